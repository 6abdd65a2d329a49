package jp.co.evbelio.android.launcher.tools;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import jp.co.evbelio.android.launcher.FirstRun;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** What the tool tests share: the ways in from the home (menu, tool icon), the activity the app starts, opened as Android would; views by text. */
final class Tools {
    private Tools() {
    }

    /** The activity the app asked Android to start last, created and shown. */
    static <T extends Activity> T started(Class<T> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        FirstRun.settle();
        return activity;
    }

    /** The home's launcher menu opened by the Menu key, and its entry with this title tapped (MenuJobTest). */
    static Intent menu(Activity home, String title) throws InterruptedException {
        home.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_MENU));
        FirstRun.settle();
        Thread.sleep(350); // one tap per 300 ms
        find(home.findViewById(jp.co.evbelio.android.launcher.R.id.view_menu_grid), title).performClick();
        FirstRun.settle();
        return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
    }

    /** The tool with this title put on the home page from edit mode's Tools list, as a user does (EditModeTest). */
    static void addTool(Activity home, String title) throws Exception {
        home.findViewById(2131296683).performClick(); // edit mode's Tools
        FirstRun.settle();
        find(home.getWindow().getDecorView(), title).performClick();
        FirstRun.settle();
        back((androidx.activity.ComponentActivity) home); // edit mode ends
    }

    /** A tap on the home's icon with this title; the activity it starts. */
    static <T extends Activity> T tapIcon(Activity home, String title, Class<T> type) throws InterruptedException {
        View icon = find(home.getWindow().getDecorView(), title);
        while (!icon.hasOnClickListeners()) icon = (View) icon.getParent();
        Thread.sleep(350); // one tap per 300 ms
        icon.performClick();
        FirstRun.settle();
        return started(type);
    }

    /** The shown view whose text is this one. */
    static View find(View v, String text) {
        if (!v.isShown()) return null;
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    static List<String> shown(Activity activity) {
        FirstRun.settle();
        return FirstRun.texts(activity.getWindow().getDecorView(), new ArrayList<>());
    }

    static void back(androidx.activity.ComponentActivity activity) {
        activity.getOnBackPressedDispatcher().onBackPressed();
        FirstRun.settle();
    }
}
