package unnamed;

// Library internals moved out of AdTrackerWrapper (the Moat ad-tracking SDK's session factory;
// nothing in the app calls it). Not in the build (README, "Not in the build").

import java.util.HashMap;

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
}
