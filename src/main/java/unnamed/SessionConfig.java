/*
 * Session state that keeps its name locally and passes every constructor argument on to
 * BaseSessionState.
 */
package unnamed;

import android.os.Bundle;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Objects;

public class SessionConfig extends BaseSessionState {
    
    public final String name;

    public SessionConfig(String name, 
            LinkedHashSet block, String str, LinkedHashMap block2, Bundle clientInfo,
            HashSet enabledExtensions, HashSet supportedTransports, LinkedHashMap transportParameters, 
            String extra2) {
        // requireNonNull throws NullPointerException for a null name before the superclass
        // constructor runs, so getName never returns null.
        super(Objects.requireNonNull(name), block, str, block2, clientInfo, 
              enabledExtensions, supportedTransports, transportParameters, extra2);
        this.name = name;
    }

    @Override
    public final String getName() {
        return this.name;
    }
}
