/*
 * Resolves Moat ad-event enum constants by reflection. loadMoatEventType loads the enum class by
 * name, and getMoatEvent maps an int through GeometryUtil.toIndex and MoatEventSwitchMap.values to
 * a case number, then asks Enum.valueOf for the matching constant. Every failure, from a missing
 * class to an unknown case, reaches the caller as MoatException.
 */
package unnamed;



/**
 * Copies of the Moat ad-viewability SDK (event types) internals that R8 merged into unnamed.AdUtils (moved out verbatim); nothing in the app calls them. Not in the build (README, "Not in the build").
 */
public abstract class MoatAnalytics {

    /**
     * Catching Throwable means a missing class and a linkage error both surface as MoatException.
     */
    public static Class loadMoatEventType() throws MoatException {
        try {
            return Class.forName("com.moat.analytics.mobile.fiv.MoatAdEventType");
        } catch (Throwable unused) {
            throw new MoatException();
        }
    }

    /**
     * For example, when the switch-map slot for the converted index holds 5, AD_EVT_MID_POINT is
     * returned; each call reloads the enum class.
     */
    public static final Enum getMoatEvent(int i) throws MoatException {
        try {
            switch (MoatEventSwitchMap.values[GeometryUtil.toIndex(i)]) {
                case 1:
                    return Enum.valueOf(loadMoatEventType(), "AD_EVT_COMPLETE");
                case 2:
                    return Enum.valueOf(loadMoatEventType(), "AD_EVT_ENTER_FULLSCREEN");
                case 3:
                    return Enum.valueOf(loadMoatEventType(), "AD_EVT_EXIT_FULLSCREEN");
                case 4:
                    return Enum.valueOf(loadMoatEventType(), "AD_EVT_FIRST_QUARTILE");
                case 5:
                    return Enum.valueOf(loadMoatEventType(), "AD_EVT_MID_POINT");
                case 6:
                    return Enum.valueOf(loadMoatEventType(), "AD_EVT_PAUSED");
                case 7:
                    return Enum.valueOf(loadMoatEventType(), "AD_EVT_PLAYING");
                case 8:
                    return Enum.valueOf(loadMoatEventType(), "AD_EVT_SKIPPED");
                case 9:
                    return Enum.valueOf(loadMoatEventType(), "AD_EVT_START");
                case 10:
                    return Enum.valueOf(loadMoatEventType(), "AD_EVT_STOPPED");
                case 11:
                    return Enum.valueOf(loadMoatEventType(), "AD_EVT_THIRD_QUARTILE");
                case 12:
                    return Enum.valueOf(loadMoatEventType(), "AD_EVT_VOLUME_CHANGE");
                default:
                    // A slot value outside 1–12 lands here, and the catch below rewrites it, so
                    // callers never see this RuntimeException.
                    throw new RuntimeException();
            }
        } catch (Throwable unused) {
            // This also turns an index outside the switch map and a valueOf failure on a name the
            // loaded enum lacks into MoatException.
            throw new MoatException();
        }
    }
}
