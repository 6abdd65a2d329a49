package unnamed;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.lang.ref.WeakReference;

/**
 * Follows the soft keyboard of a screen's window; the activity is held weakly. detach() puts the
 * keyboard away when the screen stops.
 */
public final class KeyboardHelper {
    public final WeakReference<BaseActivity> activityRef;

    public KeyboardHelper(BaseActivity activity) {
        this.activityRef = new WeakReference<>(activity);
    }

    public final void detach() {
        BaseActivity activity = activityRef.get();
        if (activity == null) {
            return;
        }
        View focus = activity.getCurrentFocus();
        if (focus != null) {
            InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }
}
