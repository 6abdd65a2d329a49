package jp.co.evbelio.android.launcher.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import jp.co.evbelio.android.launcher.FirstRun;
import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.theme.ThemeChangeActivity;
import jp.co.evbelio.android.launcher.wallpaper.WallpaperActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Issue #20, wallpaper: the list shows the wallpapers, one opens in detail and is applied through the theme change. */
@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {

    @Test
    public void aWallpaperIsListedShownAndApplied() throws Exception {
        WallpaperActivity wallpapers = Tools.open(FirstRun.home(), WallpaperActivity.class);
        RecyclerView list = wallpapers.findViewById(R.id.recyclerView);
        View own = list.findViewById(R.id.themes_recycler_view_image); // the app's own wallpaper
        assertNotNull(Tools.shown(wallpapers).toString(), own);
        ((View) own.getParent()).performClick();
        FirstRun.settle();
        assertNotNull(wallpapers.getSupportFragmentManager().findFragmentByTag(
                "jp.co.evbelio.android.launcher.wallpaper.WallpaperDetailFragment"));
        wallpapers.findViewById(R.id.applyWallpaperButton).performClick();
        FirstRun.settle();
        Intent change = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ThemeChangeActivity.class.getName(), change.getComponent().getClassName());
        assertEquals("wallpaper_1", change.getStringExtra("wallpaperResourceName"));
    }
}
