package unnamed;

import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

/** The window insets a view's window currently has (null before it is attached). */
public final class WindowInsetsHelper {

    private WindowInsetsHelper() {
    }

    public static WindowInsetsCompat getRootWindowInsets(View view) {
        return ViewCompat.getRootWindowInsets(view);
    }
}
