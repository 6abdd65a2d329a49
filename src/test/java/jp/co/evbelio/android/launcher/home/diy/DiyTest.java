package jp.co.evbelio.android.launcher.home.diy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import jp.co.evbelio.android.launcher.FirstRun;
import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.home.MainActivity;
import jp.co.evbelio.android.launcher.home.edit.EditModeTest;
import jp.co.evbelio.android.launcher.home.edit.list.ListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** DIY dress-up, reached from edit mode's More: its customize list opens DiyActivity. */
@RunWith(RobolectricTestRunner.class)
public class DiyTest {

    /** The shown view whose text is the given one. */
    public static View shown(View v, String text) {
        if (v instanceof TextView && v.isShown() && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = shown(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The first view of the given class under root. */
    public static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = find(((ViewGroup) v).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    public static void tap(View root, String text) {
        View v = shown(root, text);
        if (v == null) throw new AssertionError(text + " not shown: " + FirstRun.texts(root, new ArrayList<>()));
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent(); // the row takes the tap
        v.performClick();
        FirstRun.settle();
    }

    /** Edit mode's More, then DIY in its customize list: the DIY screen as the home starts it. */
    public static DiyActivity openDiy() throws Exception {
        MainActivity home = EditModeTest.editMode();
        home.findViewById(R.id.footer_button_5).performClick(); // More
        FirstRun.settle();
        RecyclerView list = EditModeTest.fragment(home, ListFragment.CUSTOMIZE_KEY).getView().findViewById(R.id.list);
        tap(list, "DIY");
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(DiyActivity.class.getName(), started.getComponent().getClassName());
        DiyActivity diy = Robolectric.buildActivity(DiyActivity.class, started).setup().get();
        FirstRun.settle();
        return diy;
    }

    @Test
    public void diyOpensFromEditModeWithItsPartsAndPreviewsTheHome() throws Exception {
        DiyActivity diy = openDiy();
        View root = diy.getWindow().getDecorView();
        List<String> shown = FirstRun.texts(root, new ArrayList<>());
        assertTrue(shown.toString(), shown.containsAll(List.of("Home screen", "Dock", "Drawer", "Menu")));
        tap(root, "Home screen");
        // the home part's preview holds the dock with sample apps, and its own settings list
        ViewGroup dock = diy.findViewById(R.id.diy_dock_container);
        assertTrue(((ViewGroup) dock.findViewById(R.id.paged_view)).getChildCount() > 0);
        // and the home page above it shows the sample apps' cells
        assertTrue(find(root, DiyScreenPageView.class).getChildCount() > 0);
        assertTrue(FirstRun.texts(root, new ArrayList<>()).contains("Icon"));
        pressBack(diy);
        Thread.sleep(350); // the app takes one tap per 300 ms
        tap(root, "Menu"); // the menu part's preview takes the theme's menu colour (a string id was read as a colour)
        assertTrue(FirstRun.texts(root, new ArrayList<>()).contains("Icon frame"));
    }

    @Test
    public void theDockTakenOffInDiyIsGoneFromTheHomeOnceApplied() throws Exception {
        DiyActivity diy = openDiy();
        MainActivity home = EditModeTest.home;
        View root = diy.getWindow().getDecorView();
        assertEquals(View.VISIBLE, home.findViewById(R.id.bottom).getVisibility());
        tap(root, "Dock");
        tap(root, "Hide"); // the dock panel's first card takes the dock off
        assertTrue(diy.findViewById(R.id.diy_preview_background).isShown()); // the preview stays, without its dock
        assertTrue(!diy.findViewById(R.id.home_state_view).isShown());
        shadowOf(diy).clickMenuItem(R.id.action_detail); // apply: the theme change flow takes the DIY parts
        Intent apply = shadowOf(diy).getNextStartedActivity();
        assertTrue(apply.getBooleanExtra("isThemeDiyParts", false));
        Robolectric.buildActivity(jp.co.evbelio.android.launcher.theme.ThemeChangeActivity.class, apply).setup();
        FirstRun.settle();
        FirstRun.controller.pause().stop().restart().resume(); // back on the home
        FirstRun.settle();
        assertEquals(View.INVISIBLE, home.findViewById(R.id.bottom).getVisibility());
    }

    @Test
    public void theFolderPartPreviewsAFolderOfTheDrawersApps() throws Exception {
        DiyActivity diy = openDiy();
        View menu = shown(diy.getWindow().getDecorView(), "Menu");
        while (!(menu.getParent() instanceof RecyclerView)) menu = (View) menu.getParent();
        ((RecyclerView) menu.getParent()).scrollToPosition(4); // the user swipes the parts to the last, Folder
        FirstRun.settle();
        tap(diy.getWindow().getDecorView(), "Folder");
        DiyFolderFragment folder = null;
        for (androidx.fragment.app.Fragment f : diy.getSupportFragmentManager().getFragments())
            for (androidx.fragment.app.Fragment c : f.getChildFragmentManager().getFragments())
                if (c instanceof DiyFolderFragment) folder = (DiyFolderFragment) c;
        assertTrue(folder.folderItems.size() > 0); // the sample apps, not the wallpapers
        assertTrue(folder.getView().isShown());
    }

    /** The wallpaper panel's cards after the user picks the target screen (the dialog's position). */
    static RecyclerView wallpaperCards(DiyActivity diy, int target) {
        installTheme("com.example.theme"); // a theme app, found by its action, with the app's wallpapers
        View root = diy.getWindow().getDecorView();
        tap(root, "Home screen");
        tap(root, "Wallpaper");
        androidx.appcompat.app.AlertDialog choice = (androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        choice.getListView().performItemClick(choice.getListView().getChildAt(target), target, target);
        choice.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        FirstRun.settle();
        RecyclerView cards = null; // the wallpaper panel's cards: the unchanged one, then each wallpaper
        for (View v : root.getTouchables()) if (v.getParent() instanceof RecyclerView && ((RecyclerView) v.getParent()).getAdapter() instanceof unnamed.DiySelectAdapter) cards = (RecyclerView) v.getParent();
        return cards;
    }

    @Test
    public void theWallpaperPanelListsTheInstalledThemesWallpapers() throws Exception {
        assertEquals(2, wallpaperCards(openDiy(), 2).getAdapter().getItemCount()); // home and lock screens
    }

    /** The theme's wallpaper card tapped for the target screen: the lock screen's and the home screen's wallpapers then. */
    static android.graphics.Bitmap[] applyWallpaperCard(int target) throws Exception {
        DiyActivity diy = openDiy();
        RecyclerView cards = wallpaperCards(diy, target);
        cards.scrollToPosition(1); // the user swipes to the theme's wallpaper and taps it
        FirstRun.settle();
        cards.findViewHolderForAdapterPosition(1).itemView.getTouchables().get(0).performClick();
        FirstRun.settle();
        assertTrue(diy.wallpaperChanged);
        android.app.WallpaperManager manager = android.app.WallpaperManager.getInstance(diy);
        return new android.graphics.Bitmap[] {shadowOf(manager).getBitmap(android.app.WallpaperManager.FLAG_LOCK),
                shadowOf(manager).getBitmap(android.app.WallpaperManager.FLAG_SYSTEM)};
    }

    @Test
    public void aThemesWallpaperCardGoesToTheLockScreenOnly() throws Exception {
        android.graphics.Bitmap[] set = applyWallpaperCard(1); // lock screen
        org.junit.Assert.assertNotNull(set[0]);
        org.junit.Assert.assertNull(set[1]);
    }

    @Test
    public void aThemesWallpaperCardGoesToBothScreens() throws Exception {
        android.graphics.Bitmap[] set = applyWallpaperCard(2); // home and lock screens
        org.junit.Assert.assertNotNull(set[0]);
        org.junit.Assert.assertNotNull(set[1]);
    }

    @Test
    public void aThemesWallpaperCardWhoseThemeIsGoneSaysItFailed() throws Exception {
        DiyActivity diy = openDiy();
        RecyclerView cards = wallpaperCards(diy, 2);
        cards.scrollToPosition(1);
        FirstRun.settle();
        shadowOf(diy.getPackageManager()).removePackage("com.example.theme"); // the theme app uninstalled meanwhile
        cards.findViewHolderForAdapterPosition(1).itemView.getTouchables().get(0).performClick();
        FirstRun.settle();
        assertEquals(diy.getString(R.string.theme_apply_failed), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anIconCardSwipedToKeepsItsOwnIconWhenTheMailCardsLoadEnds() throws Exception {
        DiyActivity diy = openDiy();
        // the mail app the user chose (the startup apps setting keeps it so): the mail card's icon is that app's
        jp.co.evbelio.android.launcher.app.Actions.getInstance(diy).saveComponentName(diy.getString(R.string.action_mail),
                new android.content.ComponentName("com.example.mail", "com.example.mail.Main"));
        for (int i = 1; i <= 4; i++) installTheme("com.example.theme" + i);
        View root = diy.getWindow().getDecorView();
        tap(root, "Home screen");
        Thread.sleep(350); // the app takes one tap per 300 ms
        View card = shown(diy.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager()
                .findFragmentByTag(DiySelectFragment.homeTag).getView(), "Icon");
        while (!card.hasOnClickListeners()) card = (View) card.getParent();
        card.performClick(); // the icon panel: the mail card's icon loads, each theme's card has its icon ready
        RecyclerView icons = null;
        for (int i = 0; i < 200 && (icons == null || icons.getAdapter().getItemCount() < 6 || icons.findViewHolderForAdapterPosition(0) == null); i++) {
            org.robolectric.shadows.ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.MILLISECONDS); // frames, short of the load's delivery
            Thread.sleep(20);
            icons = iconCards(diy);
        }
        RecyclerView.ViewHolder mail = icons.findViewHolderForAdapterPosition(0);
        for (int i = 0; i < 4; i++) icons.scrollBy(icons.getWidth(), 0); // the user swipes on before the load ends
        unnamed.AppDrawerItem shown = (unnamed.AppDrawerItem) ((unnamed.DiySelectAdapter) icons.getAdapter()).items.get(mail.getAdapterPosition());
        assertTrue(shown.resolveInfo.activityInfo.packageName.startsWith("com.example.theme") && shown.icon != null); // the mail card's view, now a theme's
        FirstRun.settle();
        assertEquals(shown.icon, ((android.widget.ImageView) mail.itemView.findViewById(R.id.icon)).getDrawable());
    }

    /** The home's icon panel's cards, once shown. */
    static RecyclerView iconCards(DiyActivity diy) {
        androidx.fragment.app.Fragment icon = diy.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager()
                .findFragmentByTag(DiySelectFragment.class.getName() + ".Home.Icon");
        RecyclerView cards = icon == null || icon.getView() == null ? null : icon.getView().findViewById(R.id.recycler_view);
        return cards == null || cards.getAdapter() == null ? null : cards;
    }

    /** Installs a theme app, found by its action, whose drawables and strings are the app's own and whose mail icon is a badge. */
    static void installTheme(String packageName) {
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        android.content.ComponentName c = new android.content.ComponentName(packageName, packageName + ".Theme");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(c);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(c, new android.content.IntentFilter("jp.co.evbelio.launcher.THEMES"));
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(packageName).firstInstallTime = 1L;
        android.content.res.Resources own = app.getResources();
        org.robolectric.shadows.ShadowPackageManager.resources.put(packageName,
                new android.content.res.Resources(own.getAssets(), own.getDisplayMetrics(), own.getConfiguration()) {
                    @Override
                    public int getIdentifier(String name, String type, String pkg) {
                        return own.getIdentifier("action_mail".equals(name) ? "badge_alpha" : name, type, app.getPackageName());
                    }
                });
    }

    /** The texts the home page's cell of the item shows. */
    static List<String> cellTexts(MainActivity home, jp.co.evbelio.android.launcher.model.Item item) {
        return FirstRun.texts(home.findViewById(2131297276).findViewWithTag(item.getKey()), new ArrayList<>());
    }

    @Test
    public void theLabelsHiddenInDiyLeaveThePreviewAndTheHomeOnceApplied() throws Exception {
        DiyActivity diy = openDiy();
        MainActivity home = EditModeTest.home;
        jp.co.evbelio.android.launcher.model.Item mail = jp.co.evbelio.android.launcher.home.folder.FolderJobTest.addApp(home, "com.example.mail", "Mail");
        assertEquals(List.of("Mail"), cellTexts(jp.co.evbelio.android.launcher.home.folder.FolderJobTest.homeAgain(), mail));
        View root = diy.getWindow().getDecorView();
        tap(root, "Home screen");
        View page = find(root, DiyScreenPageView.class);
        assertTrue(FirstRun.texts(page, new ArrayList<>()).contains("com.example.mail.Main")); // the preview's sample cells carry their labels
        View card = shown(root, "Icon size");
        while (!(card.getParent() instanceof RecyclerView)) card = (View) card.getParent();
        ((RecyclerView) card.getParent()).scrollToPosition(6); // the user swipes the home parts to Text
        FirstRun.settle();
        tap(root, "Text");
        androidx.fragment.app.Fragment text = diy.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager()
                .findFragmentByTag(DiySelectFragment.class.getName() + ".Home.Text");
        RecyclerView styles = text.getView().findViewById(R.id.recycler_view); // its styles: none first, then the themes'
        styles.findViewHolderForAdapterPosition(0).itemView.performClick();
        FirstRun.settle();
        page = find(root, DiyScreenPageView.class);
        assertTrue(((ViewGroup) page).getChildCount() > 0);
        assertTrue(FirstRun.texts(page, new ArrayList<>()).isEmpty()); // the preview's cells without labels
        shadowOf(diy).clickMenuItem(R.id.action_detail); // apply
        Intent apply = shadowOf(diy).getNextStartedActivity();
        Robolectric.buildActivity(jp.co.evbelio.android.launcher.theme.ThemeChangeActivity.class, apply).setup();
        FirstRun.settle();
        assertTrue(cellTexts(jp.co.evbelio.android.launcher.home.folder.FolderJobTest.homeAgain(), mail).isEmpty());
    }


    static void pressBack(android.app.Activity a) {
        a.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        a.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_BACK));
        FirstRun.settle();
    }

    @Test
    public void backAndUpLeaveAPanelThenBackLeavesDiy() throws Exception {
        DiyActivity diy = openDiy();
        View root = diy.getWindow().getDecorView();
        View parts = diy.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager()
                .findFragmentByTag(DiySelectFragment.class.getName()).getView(); // the first panel: the parts
        tap(parts, "Home screen");
        assertTrue(shown(root, "Icon size") != null && !parts.isShown()); // the home panel over the hidden parts panel
        pressBack(diy);
        assertTrue(shown(root, "Icon size") == null && parts.isShown());
        Thread.sleep(350); // the app takes one tap per 300 ms
        tap(parts, "Home screen");
        shadowOf(diy).clickMenuItem(android.R.id.home); // the toolbar's up
        FirstRun.settle();
        assertTrue(shown(root, "Icon size") == null && parts.isShown() && !diy.isFinishing());
        pressBack(diy); // nothing changed: DIY closes without asking
        assertTrue(diy.isFinishing());
    }

    /** The drawer part's preview shows the drawer's page in the theme's background; its background panel's gallery card asks a picker for a picture, which is kept. */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // decodes the picked file
    public void theDrawerPartPreviewsTheDrawerAndKeepsAGalleryPicture() throws Exception {
        android.content.ComponentName gallery = new android.content.ComponentName("com.example.gallery", "com.example.gallery.Pick");
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(gallery);
        android.content.IntentFilter images = new android.content.IntentFilter(Intent.ACTION_GET_CONTENT);
        images.addCategory(Intent.CATEGORY_DEFAULT);
        images.addDataType("image/*");
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(gallery, images);
        DiyActivity diy = openDiy();
        View root = diy.getWindow().getDecorView();
        tap(root, "Drawer");
        assertTrue(((ViewGroup) diy.findViewById(R.id.drawer_paged_view)).getChildCount() > 0);
        // the preview's page takes the theme's drawer_background_wide, as the drawer does
        View page = (View) diy.findViewById(R.id.diy_drawer_tabs).getParent().getParent();
        assertTrue(((jp.co.evbelio.android.launcher.home.drawer.DrawerRelativeLayout) page).wideBackground != null);
        tap(root, "Background");
        RecyclerView cards = null; // the background panel's cards: the gallery's first
        for (View v : root.getTouchables()) if (v.getParent() instanceof RecyclerView && ((RecyclerView) v.getParent()).getAdapter() instanceof unnamed.DiySelectAdapter) cards = (RecyclerView) v.getParent();
        cards.findViewHolderForAdapterPosition(0).itemView.getTouchables().get(0).performClick();
        FirstRun.settle();
        org.robolectric.shadows.ShadowActivity.IntentForResult asked = shadowOf(diy).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, asked.intent.getAction());
        java.io.File picture = new java.io.File(diy.getCacheDir(), "picked.png");
        android.graphics.Bitmap picked = android.graphics.Bitmap.createBitmap(48, 80, android.graphics.Bitmap.Config.ARGB_8888);
        picked.eraseColor(0xFF33AA55);
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(picture)) {
            picked.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(diy).receiveResult(asked.intent, android.app.Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(picture)));
        FirstRun.settle();
        assertTrue(new java.io.File(diy.getDir("background", 0), "diyDrawerBackground").exists());
        jp.co.evbelio.android.launcher.home.drawer.DrawerRelativeLayout preview = find(root, jp.co.evbelio.android.launcher.home.drawer.DrawerRelativeLayout.class);
        assertEquals(0xFF33AA55, preview.wideBackground.getPixel(0, 0)); // the preview wears the picture
        shadowOf(diy).clickMenuItem(R.id.action_detail); // apply
        Robolectric.buildActivity(jp.co.evbelio.android.launcher.theme.ThemeChangeActivity.class, shadowOf(diy).getNextStartedActivity()).setup();
        FirstRun.settle();
        MainActivity home = jp.co.evbelio.android.launcher.home.folder.FolderJobTest.homeAgain();
        FirstRun.tap(home.findViewById(R.id.bottom), "jp.co.evbelio.android.launcher/jp.co.evbelio.android.launcher.ACTION_DRAWER");
        FirstRun.settle();
        View drawer = home.getSupportFragmentManager().findFragmentByTag("jp.co.evbelio.android.launcher.home.drawer.DrawerFragment").requireView();
        assertEquals(0xFF33AA55, ((jp.co.evbelio.android.launcher.home.drawer.DrawerRelativeLayout) drawer).wideBackground.getPixel(0, 0)); // and so does the drawer
    }
}
