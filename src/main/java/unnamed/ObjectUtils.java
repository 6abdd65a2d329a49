package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.widget.Toast;

import java.util.Objects;

import jp.co.evbelio.android.plushome.lib.v3.util.Toaster;

/**
 * The app's short messages (toasts), dialogs and equality and late-init checks, as its callers use
 * them.
 */
public final class ObjectUtils {

    private ObjectUtils() {
    }

    public static void showMessage(Context context, CharSequence message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    public static void showMessage(Context context, int resId) {
        showMessage(context, context.getString(resId));
    }

    public static void showToast(Context context, CharSequence message) {
        Toaster.show(context, message);
    }

    public static void showToast(Context context, int resId) {
        Toaster.show(context, resId);
    }

    public static void showLongToast(Context context, CharSequence message) {
        showMessage(context, message);
    }

    public static void showError(Activity activity, int resId) {
        showMessage(activity, resId);
    }

    /**
     * Reports a failure the way the other error paths do: as a short message.
     */
    public static void logEvent(Context context, CharSequence message) {
        showMessage(context, message);
    }

    /**
     * Shows the dialog unless its activity is finishing or gone.
     */
    public static void showDialog(Activity activity, Dialog dialog) {
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            dialog.show();
        }
    }

    public static boolean areEqual(Object first, Object second) {
        return Objects.equals(first, second);
    }

    public static boolean equal(Object first, Object second) {
        return Objects.equals(first, second);
    }

    public static boolean equalsSafe(Object first, Object second) {
        return Objects.equals(first, second);
    }

    /**
     * A late-initialised property read before it was set.
     */
    public static void throwUninitializedProperty(String name) {
        throw new IllegalStateException("lateinit property " + name + " has not been initialized");
    }

    public static void throwUninitialized(String name) {
        throwUninitializedProperty(name);
    }
}
