/*
 * Wraps Toaster.show in static helpers: the three string methods all end in the same showToast
 * call, and the int overload passes a string resource id straight to Toaster.
 */
package unnamed;

import android.content.Context;

import jp.co.evbelio.android.plushome.lib.v3.util.Toaster;

/** Short messages to the user. */
public final class NodeUtils {

    private NodeUtils() {
    }

    public static void showToast(Context context, String message) {
        Toaster.show(context, message);
    }

    public static void showMessage(Context context, String message) {
        showToast(context, message);
    }

    public static void showMessageText(Context context, String message) {
        showToast(context, message);
    }

    public static void showMessage(Context context, int messageResId) {
        Toaster.show(context, messageResId);
    }
}
