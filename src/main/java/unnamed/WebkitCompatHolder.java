/*
 * Shared WebkitConverter, created once when the class first loads.
 */
package unnamed;

public abstract class WebkitCompatHolder {

    public static final WebkitConverter INSTANCE;

    static {
        INSTANCE = new WebkitConverter(WebViewFeatures.factory.getWebkitToCompatConverter());
    }
}
