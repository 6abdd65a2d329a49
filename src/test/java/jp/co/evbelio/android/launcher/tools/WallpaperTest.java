package jp.co.evbelio.android.launcher.tools;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import jp.co.evbelio.android.launcher.FirstRun;
import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.wallpaper.WallpaperActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Issue #20, wallpaper: the list shows the wallpapers and one opens in detail (applying it is not joined yet). */
@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {

    @Test
    public void aWallpaperIsListedAndShown() throws Exception {
        WallpaperActivity wallpapers = Tools.open(FirstRun.home(), WallpaperActivity.class);
        RecyclerView list = wallpapers.findViewById(R.id.recyclerView);
        View own = list.findViewById(R.id.themes_recycler_view_image); // the app's own wallpaper
        assertNotNull(Tools.shown(wallpapers).toString(), own);
        ((View) own.getParent()).performClick();
        FirstRun.settle();
        assertNotNull(wallpapers.getSupportFragmentManager().findFragmentByTag(
                "jp.co.evbelio.android.launcher.wallpaper.WallpaperDetailFragment"));
        assertTrue(wallpapers.findViewById(R.id.applyWallpaperButton).isShown());
    }
}
