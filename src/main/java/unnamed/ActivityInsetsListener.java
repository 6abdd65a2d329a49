package unnamed;

import android.app.Activity;
import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

/**
 * Window insets listener of an activity's root view (BaseActivity.setInsetsListener). Kind 1 pads
 * the root by the system bars and display cutout, for activities whose content is laid out under
 * the bars (Launcher adds FLAG_LAYOUT_IN_SCREEN | FLAG_LAYOUT_NO_LIMITS).
 */
public final class ActivityInsetsListener implements OnApplyWindowInsetsListener {
    public final int kind;
    public final Activity activity;

    public ActivityInsetsListener(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        final Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());
        view.setPadding(bars.left, bars.top, bars.right, bars.bottom);
        return insets;
    }
}
