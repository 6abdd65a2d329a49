package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

/**
 * Puts the navigation bar inset as a bottom panel's bottom padding and grows the panel by it, so
 * its content keeps the layout height: the height becomes the layout height plus the inset.
 */
public final class PaddingInsetsListener implements OnApplyWindowInsetsListener {
    public final int defaultHeight;

    public PaddingInsetsListener(int defaultHeight) {
        this.defaultHeight = defaultHeight;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        int bottom = insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom;
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), bottom);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = defaultHeight + bottom;
        view.setLayoutParams(params);
        return insets;
    }
}
