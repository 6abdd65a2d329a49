package jp.co.evbelio.android.launcher.home;

import static org.junit.Assert.assertEquals;

import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.home.diy.DiyActivity;
import jp.co.evbelio.android.launcher.home.diy.DiyPreviewBackgroundView;
import jp.co.evbelio.android.launcher.home.diy.DiyTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The home's page count is one stored value (key_screen_page_size), whatever file names or numbers it. */
@RunWith(RobolectricTestRunner.class)
public class PageCountTest {
    @Test
    public void theDiyPreviewScrollsTheWallpaperOverTheNewHomesThreePages() throws Exception {
        DiyActivity diy = DiyTest.openDiy();
        DiyPreviewBackgroundView preview = diy.findViewById(R.id.diy_preview_background);
        assertEquals(3, preview.pageSize); // it had read 0 (no page count), so the wallpaper did not scroll by page
    }
}
