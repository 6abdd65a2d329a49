/*
 * Chooses a ScrollFeedback for a NestedScrollView by platform level: API 35 and above wrap the
 * view in a ScrollFeedbackAdapter, and older levels use a LauncherWidgetHelper built with 7.
 */
package unnamed;

import android.os.Build;

import androidx.core.widget.NestedScrollView;

public final class EdgeEffectHolder {
    public final ScrollFeedback edgeEffectFactory;

    public EdgeEffectHolder(NestedScrollView nestedScrollView) {
        if (Build.VERSION.SDK_INT >= 35) {
            this.edgeEffectFactory = new ScrollFeedbackAdapter(nestedScrollView);
        } else {
            this.edgeEffectFactory = new LauncherWidgetHelper(7);
        }
    }
}
