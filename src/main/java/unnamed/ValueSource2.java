/*
 * Value source with a direct getter and a resolve that takes a Kotlin Continuation.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public interface ValueSource2 extends ValueSourceBase {

    Object getValue();

    Object resolve(Continuation c);

}
