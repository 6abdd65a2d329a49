package unnamed;

// Library internals moved out of AdTrackerWrapper (the Moat ad-tracking SDK's session factory,
// nothing in the app calls it, and its reflective trackVideoAd, called only from the FiveAd SDK's
// kinds in DispatcherFiveAd). Not in the build (README, "Not in the build").

import android.view.View;

import java.util.HashMap;
import java.util.Map;

final class AdTrackerWrapperMoat {
    /**
     * Always ends in throw null, so it never returns a session.
     */
    public static AbstractListener createSession(PayloadDecoder payloadDecoder) {
        new IntStateHolder(12);
        payloadDecoder.getClass();
        new HashMap<>();
        throw null;
    }

    // Calls trackVideoAd on the wrapped tracker through reflection.
    public void trackVideoAd(HashMap map, Integer num, AdContent contentWrapper) {
        try {
            Object target = this.instance;
            try {
                ((Boolean) target.getClass().getMethod("trackVideoAd", Map.class, Integer.class, View.class)
                        .invoke(target, map, num, contentWrapper)).getClass();
                return;
            } catch (Throwable e) {
                throw new InvocationFailedException();
            }
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }
}
