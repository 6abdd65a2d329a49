/*
 * Maps a name string through BitmapLoader.resolveName, using the resolver held by the
 * ContextSource.
 */
package unnamed;

import java.util.List;
import java.util.function.UnaryOperator;

public final class ResolveNameFunction implements UnaryOperator {
    public final ContextSource contextSource;

    public ResolveNameFunction(ContextSource contextSource) {
        this.contextSource = contextSource;
    }

    @Override
    public final Object apply(Object obj) {
        String str = (String) obj;
        // getClass() makes a null input fail with NullPointerException before resolving.
        str.getClass();
        List list = ads_mobile_sdk.z1.D0;
        // The resolver is read and cast to ResolverSource on each call, so a resolver of another
        // type fails here with ClassCastException.
        return BitmapLoader.resolveName((ResolverSource) this.contextSource.resolver, str);
    }
}
