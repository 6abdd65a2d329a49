package unnamed;

import android.content.Context;
import android.widget.Toast;

/**
 * Small shared helpers: showMessage shows a built message as a long toast, showToast a message or
 * a string resource as a short one.
 */
public final class ObjectUtils {

    private ObjectUtils() {
    }

    public static void showMessage(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }
}
