package unnamed;

// Library internals moved out of a kind hub. Not in the build (README, "Not in the build").

/**
 * Copies of the FiveAd-style ad SDK (the full-screen overlay's banner actions, kind 17 and the
 * default case) that R8 merged into unnamed.ActionClickListener2 (moved out verbatim); only
 * AdOverlayView2 makes this kind. Not in the build (README, "Not in the build").
 */
final class ActionClickListener2FiveAd {
    public final int action = 17;
    public final Object target = null;
    public final Object payload = null;

    public final void onClick(android.view.View view) {
        switch (action) {
            default: {
                final AdOverlayView2 holder = (AdOverlayView2) target;
                final PlayerScreenController poller = holder.callbacks;
                // Only STOP, START and DISMISS do anything. Any other banner action is ignored.
                switch (((BannerItem) payload).action) {
                    case STOP:
                        poller.release();
                        break;
                    case START:
                        // The current ad state is unboxed from the holder and passed on as a
                        // Boolean.
                        poller.finish((Boolean) holder.adState.value);
                        break;
                    case DISMISS:
                        poller.resetContent();
                        break;
                    default:
                        break;
                }
                return;
            }
        }
    }
}
