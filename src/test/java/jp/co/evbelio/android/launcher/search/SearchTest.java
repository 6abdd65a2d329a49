/*
 * Tests the newer search activity as the home reaches it: the menu key opens the menu, its search
 * bar starts SearchActivity, and each test then types into, taps or feeds results to that one
 * instance. Before every test a local API server starts on port 8080 and its base address is
 * published as the api.base system property; the expected web URLs are built from the same base.
 * Helpers collect shown texts, find views by exact text, and write PNG snapshots of the window
 * under target/search. The tests cover the portal, app and suggestion matches, web search and
 * history deletion, empty input, voice input, and the settings screen's engine and history
 * switches.
 */
package jp.co.evbelio.android.launcher.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import androidx.appcompat.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.speech.RecognizerIntent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import jp.co.evbelio.android.launcher.FirstRun;
import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.home.MainActivity;

import localapi.ApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** The search screen, reached from the home screen's menu bar as a user does. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SearchTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ApiServer api;
    private ActivityController<SearchActivity> controller;

    @Before
    public void start() throws Exception {
        api = new ApiServer(8080); // the port the suggestion URL and the engines' pages name
        // Set before any screen opens; the expected URLs in the tests are built from the same
        // api.base() value.
        System.setProperty("api.base", api.base());
    }

    @After
    public void stop() {
        // Running in @After, this stops the server even when a test fails, so the next test's
        // server can take the port.
        api.stop();
    }

    /** Home -> menu key -> the menu's search bar -> SearchActivity, its field tapped. */
    private SearchActivity openSearch() throws Exception {
        SearchActivity search = searchScreen();
        // The portal test skips this tap and uses searchScreen directly; every other test taps the
        // field first.
        search.findViewById(R.id.search).performClick();
        wait(search);
        return search;
    }

    /** Home -> menu key -> the menu's search bar -> SearchActivity. */
    private SearchActivity searchScreen() throws Exception {
        MainActivity home = FirstRun.home();
        // Drains the intents the home queued, so the next one read is the search bar's.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // screens the start opened
        }
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
        FirstRun.settle();
        // performClick returns true only when the bar has a click listener, so this fails if the
        // menu showed no working bar.
        assertTrue(home.findViewById(R.id.menu_toolbar).performClick());
        Intent started = shadowOf(app).getNextStartedActivity();
        // Kept in a field so the settings test can pause, stop, restart and resume this same
        // activity.
        controller = Robolectric.buildActivity(SearchActivity.class, started).setup();
        SearchActivity search = controller.get();
        wait(search);
        return search;
    }

    /** Idles the main looper while the API stand-in answers. */
    private static void wait(Activity activity) throws InterruptedException {
        // Three rounds rather than one, so work posted while one round runs also gets its turn.
        for (int i = 0; i < 3; i++) {
            FirstRun.settle();
        }
    }

    /**
     * Every text in the activity's window, collected by FirstRun.texts into a fresh list.
     */
    private static List<String> shown(Activity activity) {
        return FirstRun.texts(activity.getWindow().getDecorView(), new ArrayList<>());
    }

    private static void type(SearchActivity search, String text, int key) throws InterruptedException {
        EditText field = search.findViewById(R.id.search);
        field.setText(text);
        wait(search);
        // A key of 0 means only set the text; any other code is sent to the field as a down then
        // an up event, then the screen is settled again.
        if (key != 0) {
            field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key));
            field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, key));
            wait(search);
        }
    }

    private static View row(View root, String text) {
        // Only a shown TextView whose whole text equals the argument matches, so hidden views with
        // the same text are passed over.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString()) && root.isShown()) return root;
        // Searches depth-first in child order, so the first match in layout order wins; returns
        // null when nothing matches.
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = row(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static ListView list(View root) {
        if (root instanceof ListView) return (ListView) root;
        // Returns the first ListView found depth-first, the root included; for a view that is not
        // a ViewGroup the loop ends at once.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            ListView found = list(((ViewGroup) root).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    /** Taps a preference's row, the list item around the title. */
    private static void tap(View title) {
        View item = title;
        // Climbs until the parent is the RecyclerView, so item ends as the list's direct child,
        // the whole preference row; the title must lie inside a RecyclerView.
        while (!(item.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            item = (View) item.getParent();
        }
        assertTrue(item.performClick());
    }

    static void save(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        // The bitmap takes the window's laid-out size; Bitmap.createBitmap throws for a zero width
        // or height, so this must run after layout.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // mkdirs creates target/search and any missing parents and does nothing if they exist; the
        // PNG is written at quality 100, and try-with-resources closes the stream.
        new File("target/search").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/search/" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Left untyped, the search screen shows its portal: the stand-in's recommended apps and the weather card, whose tap opens the weather. */
    @Test
    public void thePortalShowsTheRecommendedAppsAndTheWeatherCardOpensTheWeather() throws Exception {
        SearchActivity search = searchScreen();
        String place = app.getString(R.string.weather_retry_title);
        // Settles at most ten times and stops as soon as a row with the weather text is shown, so
        // a card that never comes fails at the assert instead of looping forever.
        for (int i = 0; i < 10 && row(search.getWindow().getDecorView(), place) == null; i++) {
            FirstRun.settle(); // the weather card comes a while after the recommend card
        }
        save(search, "00-portal");
        assertTrue(shown(search).toString(), shown(search).containsAll(List.of("Recommended", "Memo", "Clock", place)));
        ((View) row(search.getWindow().getDecorView(), place).getParent()).performClick();
        FirstRun.settle();
        assertEquals(jp.co.evbelio.android.launcher.weather.WeatherActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void typedQueryShowsMatchingAppsAndSuggestions() throws Exception {
        SearchActivity search = openSearch();
        type(search, "mail", 0);
        save(search, "01-apps");
        assertTrue(shown(search).toString(), shown(search).contains("com.example.mail.Main"));
        // The word mail must list only the mail app's row; the music app's row is filtered out.
        assertFalse(shown(search).contains("com.example.music.Main"));
        type(search, "sak", 0);
        save(search, "02-suggestions");
        assertTrue(shown(search).toString(), shown(search).contains("sakura pink")); // from the API stand-in
        // With sak no app matches, so the no-apps text shows together with the suggestions.
        assertTrue(shown(search).contains("No matching apps"));
    }

    @Test
    public void webSearchOpensTheEnginesPageAndKeepsHistoryUntilDeleted() throws Exception {
        SearchActivity search = openSearch();
        // Enter on the field sends the query to the default engine.
        type(search, "night sky", KeyEvent.KEYCODE_ENTER);
        Intent web = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        // The space in night sky reaches the URL as %20, not as a plus sign.
        assertEquals(api.base() + "/web/google?q=night%20sky", web.getDataString()); // the default engine
        // Clearing the field brings back the list where past searches show, and the word must now
        // be in it.
        type(search, "", 0);
        save(search, "03-history");
        View history = row(search.getWindow().getDecorView(), "night sky");
        assertTrue(shown(search).toString(), history != null);
        history.performLongClick(); // a history row is deleted after asking
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("[Delete night sky?, OK, Cancel]", FirstRun.texts(ask.getWindow().getDecorView(), new ArrayList<>()).toString());
        // The dialog's neutral button is the one that deletes; the checks below expect the entry
        // gone after it is pressed.
        ask.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        wait(search);
        // Setting empty text again makes the list show after the deletion.
        type(search, "", 0);
        assertNull(row(search.getWindow().getDecorView(), "night sky"));
        assertTrue(shown(search).contains("No history or suggestions"));
    }

    @Test
    public void emptyQuerySendsNothing() throws Exception {
        SearchActivity search = openSearch();
        // An empty query sent with Enter must start nothing, so the next started activity is null.
        type(search, "", KeyEvent.KEYCODE_ENTER);
        assertNull(shadowOf(app).getNextStartedActivity());
        assertTrue(shown(search).toString(), shown(search).contains("No history or suggestions"));
    }

    @Test
    public void voiceResultComesBackAsTheQuery() throws Exception {
        SearchActivity search = openSearch();
        search.findViewById(R.id.voice_search).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(search).getNextStartedActivityForResult();
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, asked.intent.getAction());
        ArrayList<String> heard = new ArrayList<>();
        heard.add("cat cafe");
        // The recognizer's answer comes back as RESULT_OK with a one-element EXTRA_RESULTS list,
        // and the screen takes that element as its query text.
        shadowOf(search).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, heard));
        wait(search);
        assertEquals("cat cafe", ((EditText) search.findViewById(R.id.search)).getText().toString());
        assertTrue(shown(search).toString(), shown(search).contains("cat cafe")); // the stand-in's suggestion
    }

    @Test
    public void settingsChangeTheEngineAndTheHistorySwitch() throws Exception {
        SearchActivity search = openSearch();
        // This button starts the settings screen for a result; the test builds that activity from
        // the same intent.
        search.findViewById(R.id.image_search).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(search).getNextStartedActivityForResult();
        // The search screen is paused and stopped while settings is in front, as Android would do.
        controller.pause().stop();
        SearchSettingActivity settings = Robolectric.buildActivity(SearchSettingActivity.class, asked.intent).setup().get();
        wait(settings);
        save(settings, "04-settings");
        tap(row(settings.getWindow().getDecorView(), "Search engine"));
        wait(settings);
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        // The touch goes through the dialog's decor view rather than performItemClick, so the
        // row's radio button handles it; both events carry time 0.
        int[] at = jp.co.evbelio.android.launcher.home.HomeDragTest.center(list(dialog.getWindow().getDecorView()).getChildAt(2)); // Bing's row
        for (int action : new int[] {android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP}) { // a finger's tap, which the row's radio took
            dialog.getWindow().getDecorView().dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, action, at[0], at[1], 0));
        }
        wait(settings);
        // Picking an engine closes the dialog without another tap.
        assertFalse(dialog.isShowing());
        tap(row(settings.getWindow().getDecorView(), "Keep search history"));
        wait(settings);
        assertTrue(shown(settings).toString(), shown(settings).contains("Bing"));
        settings.finish();
        // The search screen gets a cancelled result with no data for the same request, then is
        // restarted and resumed.
        shadowOf(search).receiveResult(asked.intent, Activity.RESULT_CANCELED, null);
        controller.restart().resume();
        search.getOnBackPressedDispatcher().onBackPressed(); // the search screen read its switches when it opened
        wait(search);
        search.findViewById(R.id.search).performClick();
        wait(search);
        type(search, "tea", KeyEvent.KEYCODE_ENTER);
        // The query now goes to Bing; because history was switched off, tea must not be in the
        // list afterwards.
        assertEquals(api.base() + "/web/bing?q=tea", shadowOf(app).getNextStartedActivity().getDataString());
        type(search, "", 0);
        assertNull(row(search.getWindow().getDecorView(), "tea")); // no history kept
    }
}
