/*
 * Adds a setter to Kotlin's read-only property delegate, making it writable.
 */
package unnamed;

import kotlin.properties.ReadOnlyProperty;
import kotlin.reflect.KProperty;

public interface ValueSetter extends ReadOnlyProperty {
    void setValue(Object obj, KProperty property, Object obj2);
}
