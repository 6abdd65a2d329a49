package unnamed;

// Library internals moved out of a class R8 merged under an app name. Not in the build (README, "Not in the build").

/**
 * Jetpack Compose animation's easing constants (the standard cubic curves and a pool), moved out
 * verbatim from unnamed.Constants, whose name the app's own statics use (DockItemView calls
 * Constants.themesActivityName). Not in the build (README, "Not in the build").
 */
abstract class ConstantsComposeAnimation {

    public static final EasingCurve PRIMARY = new EasingCurve(0.4F, 0.2F);

    public static final CoreSupport POOL;

    static {
        // These two curves are built and discarded. Only PRIMARY and POOL are kept.
        new EasingCurve(0.0F, 0.2F);
        new EasingCurve(0.4F, 1.0F);
        POOL = new CoreSupport(16);
    }
}
