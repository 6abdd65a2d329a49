/*
 * Single-method callback that maps a PersistentCompositionLocalMap to a result object.
 */
package unnamed;

import androidx.compose.runtime.PersistentCompositionLocalMap;

public interface Mapper3 {
    Object map(PersistentCompositionLocalMap source);
}
