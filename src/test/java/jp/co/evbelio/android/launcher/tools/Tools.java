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

/** What the tool tests share: the activity the app starts, opened as Android would; views by text. */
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

    /**
     * The tool opened from the home as its menu entry and tool item do (ViewDragCallbackUtils.launchIntent:
     * Utf8Processor.startActivityClass); the menu's grid is not shown yet (fragment_menu, issue #15).
     */
    static <T extends Activity> T open(Activity home, Class<T> type) {
        unnamed.Utf8Processor.startActivityClass(home, type, -1);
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
