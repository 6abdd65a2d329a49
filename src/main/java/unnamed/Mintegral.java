package unnamed;



/**
 * Copies of the Mintegral SDK (com.mbridge.msdk: settings) internals that R8 merged into unnamed.AdUtils (moved out verbatim); nothing in the app calls them. Not in the build (README, "Not in the build").
 */
public abstract class Mintegral {

    public static com.mbridge.msdk.setting.g getSettingsConfig(com.mbridge.msdk.setting.i settings) {
        return settings.f(com.mbridge.msdk.foundation.controller.c.n().b());
    }

    public static void logMessage(String str, String str2, String str3) {
        com.mbridge.msdk.foundation.tools.q0.a(str3, new StringBuilder(str).append(str2).toString());
    }
}
