package unnamed;



/**
 * Copies of AndroidX DynamicAnimation (FloatPropertyCompat: getValue/setValue) internals that R8 merged into unnamed.LauncherUtils (moved out verbatim); nothing in the app calls them. Not in the build (README, "Not in the build").
 */
public abstract class AndroidxDynamicAnimation {

    public abstract float getValue(Object target);

    public abstract void setValue(Object target, float value);
}
