/*
 * Passes each window-insets callback to a static helper chosen by mode: mode 0 casts target to Hq,
 * any other mode to l, and the insets the helper returns go back to the view.
 */
package unnamed;

import android.view.View;
import android.view.WindowInsets;

import com.inmobi.media.Hq;

public final class WindowInsetsAdapter implements View.OnApplyWindowInsetsListener {
    public final int mode;
    public final Object target;

    public WindowInsetsAdapter(Object obj, int i) {
        this.mode = i;
        this.target = obj;
    }

    @Override
    public final WindowInsets onApplyWindowInsets(View view, WindowInsets windowInsets) {
        switch (this.mode) {
            case 0:
                return Hq.a((Hq) this.target, view, windowInsets);
            default:
                return com.applovin.impl.k8.b((com.applovin.impl.sdk.l) this.target, view, windowInsets);
        }
    }
}
