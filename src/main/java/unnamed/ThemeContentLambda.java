/*
 * Holds eight theme and content values captured at construction and, when invoked with a compose
 * scope, hands them all with a computed flag value to AppHelper.renderSurface, so one themed
 * surface render can be stored and run later. It returns b45.a after every call.
 */
package unnamed;

public final class ThemeContentLambda implements ComposeInvoker {

    public final sv1 themeState;
    public final ContextFilter iconResources;
    public final boolean darkTheme;
    public final gf4 colorScheme;
    public final z30 typography;
    public final ShapeSet shapeSet;
    public final kg3 localeConfig;
    public final ContentSlot contentSlot;


    @Override
    public final Object invoke(Object object, Object integer) {
        // The first argument must be a ComposeScope or the cast throws; the second argument is
        // never read.
        ComposeScope composeScope = (ComposeScope) object;
        // The flags come from a fixed constant on every call rather than from the caller, so each
        // invocation renders with the same flag value.
        int changedFlags = NetworkUtils.updateFlags(805306369);
        AppHelper.renderSurface(this.themeState, this.iconResources,
                this.darkTheme, this.colorScheme, this.typography, this.shapeSet,
                this.localeConfig, this.contentSlot, composeScope, changedFlags);
        return b45.a;
    }

    public ThemeContentLambda(sv1 themeState, ContextFilter iconResources, boolean darkTheme, gf4 colorScheme, z30 typography, ShapeSet shapeSet, kg3 localeConfig, ContentSlot contentSlot, int i) {
        this.themeState = themeState;
        this.iconResources = iconResources;
        this.darkTheme = darkTheme;
        this.colorScheme = colorScheme;
        this.typography = typography;
        this.shapeSet = shapeSet;
        this.localeConfig = localeConfig;
        this.contentSlot = contentSlot;
    }
}
