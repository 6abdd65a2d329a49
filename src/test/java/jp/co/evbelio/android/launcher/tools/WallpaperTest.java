/*
 * Exercises the wallpaper screens with Robolectric by starting activities from the intents the app
 * records and asserting on the next ones it asks Android to start. The open helper turns the
 * set-wallpaper chooser into an explicit intent for this app, so each test that uses it begins on
 * the same WallpaperActivity. The two apply tests stop at the ThemeChangeActivity intent, and the
 * first of them also runs that activity and reads the shadow WallpaperManager. The DIY test goes
 * through DiyTest's helpers, and the last test registers an extra SET_WALLPAPER activity before
 * opening so the other-apps dialog has a row to tap.
 */
package jp.co.evbelio.android.launcher.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import jp.co.evbelio.android.launcher.FirstRun;
import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.home.MainActivity;
import jp.co.evbelio.android.launcher.home.diy.DiyActivity;
import jp.co.evbelio.android.launcher.home.diy.DiyTest;
import jp.co.evbelio.android.launcher.theme.ThemeChangeActivity;
import jp.co.evbelio.android.launcher.wallpaper.WallpaperActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Wallpaper: Android's set-wallpaper request opens the list; one opens in detail and is applied to the home screen with its blurred copy; DIY asks which screen (home, lock, both) a wallpaper goes to; another wallpaper app is picked from its menu. */
@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {

    /** The user sets a wallpaper from the home (Android's SET_WALLPAPER, as its settings ask) and picks this launcher. */
    private static WallpaperActivity open() throws Exception {
        MainActivity home = FirstRun.home();
        home.startActivity(Intent.createChooser(new Intent(Intent.ACTION_SET_WALLPAPER), null));
        // getNextStartedActivity takes the chooser off the recorded queue, so the later
        // Tools.started call gets the explicit pick and not the chooser.
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Intent pick = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The wrapped SET_WALLPAPER intent is resolved within this app's package only, and the
        // match's class name is set on it, making it explicit as if the user chose this launcher
        // in the chooser.
        ResolveInfo launcher = home.getPackageManager().resolveActivity(new Intent(pick).setPackage(home.getPackageName()), 0);
        pick.setClassName(launcher.activityInfo.packageName, launcher.activityInfo.name);
        home.startActivity(pick);
        return Tools.started(WallpaperActivity.class);
    }

    @Test
    public void aWallpaperIsListedShownAndAppliedToTheHomeScreen() throws Exception {
        WallpaperActivity wallpapers = open();
        RecyclerView list = wallpapers.findViewById(R.id.recyclerView);
        // findViewById returns the first image with this id among the list's rows; its parent is
        // the row that takes the click.
        View own = list.findViewById(R.id.themes_recycler_view_image); // the app's own wallpaper
        assertNotNull(Tools.shown(wallpapers).toString(), own);
        ((View) own.getParent()).performClick();
        FirstRun.settle();
        // The detail fragment is looked up by its class name used as the tag, so the check passes
        // only once the tap has added it.
        assertNotNull(wallpapers.getSupportFragmentManager().findFragmentByTag(
                "jp.co.evbelio.android.launcher.wallpaper.WallpaperDetailFragment"));
        wallpapers.findViewById(R.id.applyWallpaperButton).performClick();
        FirstRun.settle();
        Intent change = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ThemeChangeActivity.class.getName(), change.getComponent().getClassName());
        // Apply hands over to ThemeChangeActivity, with the wallpaper named in the
        // wallpaperResourceName extra.
        assertEquals("wallpaper_1", change.getStringExtra("wallpaperResourceName"));

        File blurred = new File(wallpapers.getDir("background", 0), "blurredBackground");
        // Deleting any leftover copy first makes the exists check below prove that this run wrote
        // it.
        blurred.delete();
        ActivityController<ThemeChangeActivity> changing = Robolectric.buildActivity(ThemeChangeActivity.class, change).setup();
        FirstRun.settle(); // it opens the theme's app first, and changes once the user is back
        // Cycling through pause, stop, restart, start and resume is the return to this activity
        // that the change waits for.
        changing.pause().stop().restart().start().resume();
        FirstRun.settle();
        WallpaperManager manager = WallpaperManager.getInstance(wallpapers);
        assertNotNull(shadowOf(manager).getBitmap(WallpaperManager.FLAG_SYSTEM));
        // A bitmap on FLAG_SYSTEM and none on FLAG_LOCK shows the wallpaper went to the home
        // screen only.
        assertNull(shadowOf(manager).getBitmap(WallpaperManager.FLAG_LOCK));
        assertTrue(blurred.exists()); // the home's blurred copy
    }

    @Test
    public void aTapOnTheDetailsPreviewAppliesTheWallpaper() throws Exception {
        WallpaperActivity wallpapers = open();
        RecyclerView list = wallpapers.findViewById(R.id.recyclerView);
        ((View) list.findViewById(R.id.themes_recycler_view_image).getParent()).performClick();
        FirstRun.settle();
        // The preview is searched inside its container so the id cannot match a view elsewhere in
        // the activity; its parent takes the click.
        View preview = wallpapers.findViewById(R.id.wallpaperPreviewContainer).findViewById(R.id.previewView);
        assertNotNull(preview); // the pager's page (ThemePreviewAdapter)
        ((View) preview.getParent()).performClick();
        FirstRun.settle();
        Intent change = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ThemeChangeActivity.class.getName(), change.getComponent().getClassName());
        assertEquals("wallpaper_1", change.getStringExtra("wallpaperResourceName"));
    }

    @Test
    public void theWallpapersTargetScreenIsChosenInDiy() throws Exception {
        DiyActivity diy = DiyTest.openDiy(); // edit mode's More, then DIY
        View root = diy.getWindow().getDecorView();
        DiyTest.tap(root, "Home screen");
        DiyTest.tap(root, "Wallpaper");
        AlertDialog choice = (AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog's texts in view order: the title, the three target rows, then the Cancel and
        // OK buttons.
        assertEquals(List.of("Change wallpaper", "Home screen", "Lock screen", "Home and lock screens", "Cancel", "OK"),
                FirstRun.texts(choice.getWindow().getDecorView(), new ArrayList<>()));
        // Position 1 of the three rows is "Lock screen"; OK then stores the choice in
        // wallpaperChangeTarget.
        choice.getListView().performItemClick(choice.getListView().getChildAt(1), 1, 1);
        choice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        FirstRun.settle();
        assertEquals(1, diy.wallpaperChangeTarget); // WallpaperChanger's lock_screen_index
    }

    @Test
    public void aWallpaperAppIsPickedFromTheList() throws Exception {
        ComponentName gallery = new ComponentName("com.example.gallery", "com.example.gallery.SetWallpaper");
        // An activity of another package with a SET_WALLPAPER filter is registered before open, so
        // the other-apps dialog has an entry for it.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(gallery);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addIntentFilterForActivity(gallery, new IntentFilter(Intent.ACTION_SET_WALLPAPER));
        WallpaperActivity wallpapers = open();
        shadowOf(wallpapers).clickMenuItem(R.id.wallpaper_other_apps);
        FirstRun.settle();
        // The dialog row is found by the activity's class name shown as its text, then climbed to
        // the ListView's direct child for performItemClick.
        View entry = Tools.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "com.example.gallery.SetWallpaper");
        while (!(entry.getParent() instanceof ListView)) entry = (View) entry.getParent();
        ListView apps = (ListView) entry.getParent();
        apps.performItemClick(entry, apps.getPositionForView(entry), 0);
        Intent picked = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The started intent keeps the SET_WALLPAPER action but is aimed at the gallery's package,
        // and the wallpaper screen finishes after handing off.
        assertEquals(Intent.ACTION_SET_WALLPAPER, picked.getAction());
        assertEquals("com.example.gallery", picked.getPackage());
        assertTrue(wallpapers.isFinishing());
    }
}
