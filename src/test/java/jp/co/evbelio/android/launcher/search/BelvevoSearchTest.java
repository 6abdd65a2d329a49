/*
 * Drives the older search activity after the home has been set up. A word typed and sent with the
 * search button must start a view of the search URL resource, filled with "launcher" and the word.
 * The popup menu's second row must flip the search-history setting. The second test turns history
 * on through that row and sends a word. It then puts the screen through stop and restart, as if
 * the browser had been in front, and expects the word in the screen's list. Each test first drains
 * the activities the home started, so the next started activity it reads is the one the search
 * caused.
 */
package jp.co.evbelio.android.launcher.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import java.util.ArrayList;

import jp.co.belvevo.android.zuckswidget.search.BelvevoSearchActivity;
import jp.co.belvevo.android.zuckswidget.search.R;
import jp.co.belvevo.android.zuckswidget.search.Settings;
import jp.co.evbelio.android.launcher.FirstRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The older search screen, started by an explicit intent as Android starts a declared activity. */
@RunWith(RobolectricTestRunner.class)
public class BelvevoSearchTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void queryMenuAndHistorySetting() throws Exception {
        FirstRun.home();
        // Reads and discards queued started intents until none is left. Without this,
        // getNextStartedActivity below would return an intent the home queued rather than the
        // search's.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // screens the start opened
        }
        Intent intent = new Intent().setClassName(app, BelvevoSearchActivity.class.getName());
        assertTrue(app.getPackageManager().resolveActivity(intent, 0) != null); // declared
        BelvevoSearchActivity search = Robolectric.buildActivity(BelvevoSearchActivity.class, intent).setup().get();
        FirstRun.settle();
        ((EditText) search.findViewById(R.id.belvevo_search_editText)).setText("cats");
        search.findViewById(R.id.belvevo_search_btn).performClick();
        FirstRun.settle();
        // The expected data string comes from the same string resource, with "launcher" as its
        // first argument and the typed word as its second.
        assertEquals(app.getString(R.string.belvevo_search_url, "launcher", "cats"), shadowOf(app).getNextStartedActivity().getDataString());
        search.findViewById(R.id.belvevo_search_menu_btn).performClick();
        FirstRun.settle();
        android.widget.PopupWindow menu = shadowOf(app).getLatestPopupWindow();
        // The popup's texts are collected in view order, so the two rows must appear in exactly
        // this order, with no other text in the menu.
        assertEquals("[Delete search history, Keep search history]", FirstRun.texts(menu.getContentView(), new ArrayList<>()).toString());
        ListView rows = menu.getContentView().findViewById(R.id.belvevo_search_listview);
        // The setting is read before the tap, with false when nothing is stored, so the assert
        // after the tap checks a flip rather than a fixed value.
        boolean kept = Settings.getBoolean(app, Settings.Search.HISTORY_ENABLED, false);
        // Position and id 1 pick the second of the two rows listed above.
        rows.performItemClick(rows.getChildAt(1), 1, 1); // the history switch of its settings
        assertEquals(!kept, Settings.getBoolean(app, Settings.Search.HISTORY_ENABLED, false));
    }

    @Test
    public void keptHistoryListsTheSearchedWord() throws Exception {
        FirstRun.home();
        while (shadowOf(app).getNextStartedActivity() != null) {
            // screens the start opened
        }
        Intent intent = new Intent().setClassName(app, BelvevoSearchActivity.class.getName());
        org.robolectric.android.controller.ActivityController<BelvevoSearchActivity> screen =
                Robolectric.buildActivity(BelvevoSearchActivity.class, intent).setup();
        BelvevoSearchActivity search = screen.get();
        FirstRun.settle();
        search.findViewById(R.id.belvevo_search_menu_btn).performClick(); // the menu's "Keep search history"
        FirstRun.settle();
        ListView rows = shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.belvevo_search_listview);
        rows.performItemClick(rows.getChildAt(1), 1, 1);
        // This passes only if the setting started off or unset, since one tap on this row flips
        // it.
        assertTrue(Settings.getBoolean(app, Settings.Search.HISTORY_ENABLED, false)); // history is kept now
        search.findViewById(R.id.belvevo_search_menu_btn).performClick(); // the menu closes
        FirstRun.settle();
        ((EditText) search.findViewById(R.id.belvevo_search_editText)).setText("cats");
        search.findViewById(R.id.belvevo_search_btn).performClick();
        FirstRun.settle();
        assertEquals(app.getString(R.string.belvevo_search_url, "launcher", "cats"), shadowOf(app).getNextStartedActivity().getDataString());
        // Pausing and stopping, then restarting and resuming the same controller, keeps the same
        // activity, so search and its views stay valid for the check that follows.
        screen.pause().stop(); // the browser is in front
        screen.restart().start().resume(); // back on the search screen
        FirstRun.settle();
        ListView history = search.findViewById(R.id.belvevo_search_listview);
        // The list's texts are the failure message, so a failing run shows what the history list
        // held instead of cats.
        assertTrue(FirstRun.texts(history, new ArrayList<>()).toString(), FirstRun.texts(history, new ArrayList<>()).contains("cats"));
    }
}
