/*
 * Adapts the platform ScrollFeedbackProvider to the ScrollFeedbackListener interface. The provider
 * is created once for a NestedScrollView, and scroll-limit and scroll-progress events are passed
 * to it unchanged.
 */
package unnamed;

import android.view.ScrollFeedbackProvider;

import androidx.core.widget.NestedScrollView;

public final class ScrollFeedbackAdapter implements ScrollFeedbackListener {
    public final ScrollFeedbackProvider provider;

    public ScrollFeedbackAdapter(NestedScrollView nestedScrollView) {
        // The provider is bound to this one view for the adapter's lifetime.
        this.provider = ScrollFeedbackProvider.createProvider(nestedScrollView);
    }

    @Override
    public final void onScrollLimit(int axis, int source, int inputDeviceId, boolean isStart) {
        this.provider.onScrollLimit(axis, source, inputDeviceId, isStart);
    }

    @Override
    public final void onScrollProgress(int axis, int source, int inputDeviceId, int deltaInPixels) {
        this.provider.onScrollProgress(axis, source, inputDeviceId, deltaInPixels);
    }
}
