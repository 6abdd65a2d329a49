/*
 * Binder interface whose DESCRIPTOR is the literal with every '$' turned into '.'.
 */
package unnamed;

import android.os.IInterface;

public interface ICustomTabsService
        extends IInterface {
    static final String DESCRIPTOR = "android$support$customtabs$ICustomTabsService".replace('$', '.');
}
