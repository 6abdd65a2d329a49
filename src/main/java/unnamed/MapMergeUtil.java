/*
 * Merges protobuf map fields. An empty new map returns the current map unchanged; otherwise an
 * immutable current map is copied first and then receives newValue's entries.
 */
package unnamed;

import com.google.protobuf.MapFieldLite;

public final class MapMergeUtil {
    public static MapFieldLite mergeMaps(
            Object currentValue,
            Object newValue
    ) {
        MapFieldLite currentMap = (MapFieldLite) currentValue;
        MapFieldLite newMap = (MapFieldLite) newValue;

        if (!newMap.isEmpty()) {
            if (!currentMap.isMutable()) {
                currentMap = currentMap.mutableCopy();
            }
            currentMap.mergeFrom(newMap);
        }

        return currentMap;
    }
}
