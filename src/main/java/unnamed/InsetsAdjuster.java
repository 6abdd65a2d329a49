package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

/**
 * Window insets listener that moves a view clear of the system bars (BaseActivity's
 * setTopInsetsPadding / setTopInsetsMarginForFragment / setBottomInsetsPaddingForFragment).
 * Kind 12 sets the top padding to the status bar inset, kind 11 the top margin, kind 10 the bottom
 * padding to the navigation bar inset.
 */
public final class InsetsAdjuster implements OnApplyWindowInsetsListener {
    public final int kind;

    public InsetsAdjuster(int kind) {
        this.kind = kind;
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        final Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());
        switch (this.kind) {
            case 10:
                view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), bars.bottom);
                break;
            case 11:
                final ViewGroup.LayoutParams params = view.getLayoutParams();
                if (params instanceof ViewGroup.MarginLayoutParams) {
                    ((ViewGroup.MarginLayoutParams) params).topMargin = bars.top;
                    view.setLayoutParams(params);
                }
                break;
            default:
                view.setPadding(view.getPaddingLeft(), bars.top, view.getPaddingRight(), view.getPaddingBottom());
                break;
        }
        return insets;
    }
}
