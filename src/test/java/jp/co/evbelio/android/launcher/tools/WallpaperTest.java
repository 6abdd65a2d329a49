package jp.co.evbelio.android.launcher.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import jp.co.evbelio.android.launcher.FirstRun;
import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.theme.ThemeChangeActivity;
import jp.co.evbelio.android.launcher.wallpaper.WallpaperActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Issue #20, wallpaper: the list shows the wallpapers, one opens in detail and is applied through the theme change; another wallpaper app is picked from its menu. */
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

    @Test
    public void aWallpaperAppIsPickedFromTheList() throws Exception {
        ComponentName gallery = new ComponentName("com.example.gallery", "com.example.gallery.SetWallpaper");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(gallery);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addIntentFilterForActivity(gallery, new IntentFilter(Intent.ACTION_SET_WALLPAPER));
        WallpaperActivity wallpapers = Tools.open(FirstRun.home(), WallpaperActivity.class);
        shadowOf(wallpapers).clickMenuItem(R.id.wallpaper_other_apps);
        FirstRun.settle();
        View entry = Tools.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "com.example.gallery.SetWallpaper");
        while (!(entry.getParent() instanceof ListView)) entry = (View) entry.getParent();
        ListView apps = (ListView) entry.getParent();
        apps.performItemClick(entry, apps.getPositionForView(entry), 0);
        Intent picked = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SET_WALLPAPER, picked.getAction());
        assertEquals("com.example.gallery", picked.getPackage());
        assertTrue(wallpapers.isFinishing());
    }
}
