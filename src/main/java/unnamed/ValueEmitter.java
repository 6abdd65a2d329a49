/*
 * Callback that takes a value together with a Kotlin Continuation and returns an Object.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public interface ValueEmitter {
    public Object emit(Object value, Continuation continuation);
}
