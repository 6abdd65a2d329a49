package unnamed;

import android.content.Context;
import android.widget.Toast;

/**
 * Small shared helpers. showMessage shows a built message as a long toast.
 */
public final class ObjectUtils {

    private ObjectUtils() {
    }

    public static void showMessage(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }
}
