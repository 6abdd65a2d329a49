package unnamed;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import jp.co.evbelio.android.launcher.R;

/**
 * Memory-release widget helpers: icon size and the used-memory share shown by its bar and text.
 */
public final class MemoryViewUtils {
    /** Dimension of the widget icon. */
    public static final int iconPixelsId = R.dimen.default_icon_size;

    public static void applyIconSize(Context context, ImageView icon, int sizePixels) {
        final ViewGroup.LayoutParams params = icon.getLayoutParams();
        params.width = sizePixels;
        params.height = sizePixels;
        icon.setLayoutParams(params);
    }

    /**
     * Reads the free memory now and shows the used share on the bar. Returns that share in percent.
     */
    public static int updateProgress(Context context, AppHelper2 appHelper, ProgressBar progressBar) {
        final MemoryMonitor monitor = MemoryMonitor.INSTANCE;
        monitor.updateAvailableMemory(context, true);
        final int percentage = 100 - monitor.lastPercent;
        progressBar.setProgress(percentage);
        return percentage;
    }

    public static void updateUsageText(Context context, AppHelper2 appHelper, TextView textView, int percentage) {
        textView.setText(percentage + "%");
    }
}
