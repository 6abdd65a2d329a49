package unnamed;

import android.content.Context;
import android.widget.Toast;

/** Short messages to the user. */
public final class NodeUtils {

    private NodeUtils() {
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showMessage(Context context, String message) {
        showToast(context, message);
    }

    public static void showMessageText(Context context, String message) {
        showToast(context, message);
    }

    public static void showMessage(Context context, int messageResId) {
        showToast(context, context.getString(messageResId));
    }
}
