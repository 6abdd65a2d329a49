/*
 * Robolectric tests of the first-run setup tutorial's Launcher activity. The import test installs
 * a second launcher's home activity and two apps, then serves that launcher's favorites through a
 * content provider. It drives the import step and picks the only launcher offered. It then checks
 * that the Realm store holds one page with the two home-page apps at their original cells, and
 * that setup goes on to start a home intent. The terms test taps the tutorial's link and checks
 * that the web container appears and loads the terms URL. Both tests first grant the network
 * permissions and make billing unbindable.
 */
package jp.co.evbelio.android.launcher.initialize;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.pm.PackageManager;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import io.realm.Realm;
import jp.co.evbelio.android.launcher.FirstRun;
import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.Launcher;
import jp.co.evbelio.android.launcher.model.Item;
import jp.co.evbelio.android.launcher.model.Page;

/** The setup tutorial's launcher import: another launcher installed, picked, and its home's apps come onto the pages. */
@RunWith(RobolectricTestRunner.class)
public class TutorialImportTest {

    /** The other launcher's settings provider: its home's favorites (a page with two apps, a dock app). */
    public static class OtherLauncherFavorites extends ContentProvider {
        @Override
        public boolean onCreate() {
            // Returning true reports the provider as loaded; it keeps no state of its own.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Every argument is ignored, so each query returns the same three rows, whatever the
            // URI or selection.
            MatrixCursor cursor = new MatrixCursor(new String[] {"title", "intent", "container", "screen", "cellX", "cellY", "itemType"});
            cursor.addRow(new Object[] {"Mail", "#Intent;component=com.example.mail/.Main;end", -100, 0, 1, 2, 0});
            cursor.addRow(new Object[] {"Maps", "#Intent;component=com.example.maps/.Main;end", -100, 0, 3, 0, 0});
            // Music's container is -101, not -100, and the final assertion expects only the two
            // -100 rows (Mail at 1,2 and Maps at 3,0) on the page.
            cursor.addRow(new Object[] {"Music", "#Intent;component=com.example.music/.Main;end", -101, 0, 0, 0, 0});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // The import only reads from this provider, so no MIME type is given and the write
            // methods below change nothing, returning null or 0 rows affected.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void aPickedLauncherHomeIsImported() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // as StartRun: the manifest's normal permissions granted at install, and no Play Store (unpaid)
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE);
        shadowOf(app).declareActionUnbindable("com.android.vending.billing.InAppBillingService.BIND");
        // another launcher, with the apps on its home, is installed
        PackageManager pm = app.getPackageManager();
        for (String a : new String[] {"com.example.launcher/.Home", "com.example.mail/.Main", "com.example.maps/.Main"}) {
            ComponentName c = ComponentName.unflattenFromString(a);
            shadowOf(pm).addActivityIfNotPresent(c);
            IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
            // Only the entry ending in "Home" gets CATEGORY_HOME; the two apps get
            // CATEGORY_LAUNCHER, so the home-category query has just this one other launcher to
            // find.
            filter.addCategory(a.endsWith("Home") ? Intent.CATEGORY_HOME : Intent.CATEGORY_LAUNCHER);
            filter.addCategory(Intent.CATEGORY_DEFAULT);
            shadowOf(pm).addIntentFilterForActivity(c, filter);
        }
        // The authority is the other launcher's package plus ".settings", the name under which the
        // import looks for its favorites.
        Robolectric.setupContentProvider(OtherLauncherFavorites.class, "com.example.launcher.settings");

        // the first run's setup tutorial, where the step shows itself when there is a launcher to import from
        Launcher launcher = Robolectric.buildActivity(Launcher.class,
                new Intent().setComponent(new ComponentName(app, Launcher.class))).setup().get();
        FirstRun.settle();
        // The import check is called directly so that the step fragment is added and can be found
        // by its TAG below.
        TutorialImportFragment.checkImportApps(launcher, null);
        FirstRun.settle();
        TutorialImportFragment step = (TutorialImportFragment) launcher.getSupportFragmentManager().findFragmentByTag(TutorialImportFragment.TAG);
        assertNotNull(step);
        step.getView().findViewById(R.id.import_button).performClick();
        FirstRun.settle();
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Exactly one launcher is listed: the one added above.
        assertEquals(1, list.getCount());
        // A real row view from the adapter is passed so that the list's click listener gets the
        // same view a tap would give.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        FirstRun.settle();
        // Settled a second time so that work posted during the first round also finishes before
        // the store is read.
        FirstRun.settle();

        List<String> titles = new ArrayList<>();
        try (Realm realm = Realm.getDefaultInstance()) {
            assertEquals(1, realm.where(Page.class).findAll().size());
            for (Item item : realm.where(Page.class).findFirst().getItems()) {
                // Each item is written as title@col,row; for example, Mail from the row with cellX
                // 1 and cellY 2 becomes "Mail@1,2".
                titles.add(item.getTitle() + "@" + item.getColIndex() + "," + item.getRowIndex());
            }
        }
        assertEquals("[Mail@1,2, Maps@3,0]", titles.toString());
        // the step done, setup goes on to the home screen
        Intent next;
        // Started intents are drained in order until one carries CATEGORY_HOME; if the queue runs
        // out first, next is null and the assertion below fails.
        while ((next = shadowOf(app).getNextStartedActivity()) != null && !next.hasCategory(Intent.CATEGORY_HOME)) {
            // what the setup started before
        }
        assertNotNull(next);
    }

    @Test
    public void aTermsLinkTappedOpensItsPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // as StartRun: the manifest's normal permissions granted at install, and no Play Store (unpaid)
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE);
        shadowOf(app).declareActionUnbindable("com.android.vending.billing.InAppBillingService.BIND");
        // the first run's setup tutorial
        Launcher launcher = Robolectric.buildActivity(Launcher.class,
                new Intent().setComponent(new ComponentName(app, Launcher.class))).setup().get();
        FirstRun.settle();
        android.view.View tutorial = launcher.getSupportFragmentManager().findFragmentByTag(TutorialFragment.class.getName()).getView();
        tutorial.findViewById(R.id.tutorial_content).performClick(); // the terms link
        FirstRun.settle();
        // The tap reveals the embedded web view rather than starting another activity.
        assertEquals(android.view.View.VISIBLE, tutorial.findViewById(R.id.web_container).getVisibility());
        android.webkit.WebView page = tutorial.findViewById(R.id.web_container).findViewById(R.id.web_view);
        // The shadow WebView records the last URL passed to it, which must be the terms string
        // resource.
        assertEquals(app.getString(R.string.url_terms_of_use), shadowOf(page).getLastLoadedUrl());
    }
}
