/*
 * Lazy holder that runs its Function0 initializer on the first getValue call, caches the result
 * and then drops the initializer.
 */
package unnamed;

import java.io.Serializable;
import kotlin.jvm.functions.Function0;

public final class LazyValue implements Lazy, Serializable {
    public Object value;
    public Function0 initializer;

    @Override
    public final Object getValue() {
        Object obj = value;
        if (obj == ConsumerHolder.UNINITIALIZED) {
            Function0 initializer = this.initializer;
            // getClass() acts as a null check here, throwing NullPointerException if the
            // initializer is null.
            initializer.getClass();
            obj = initializer.invoke();
            value = obj;
            this.initializer = null;
        }
        return obj;
    }

    @Override
    public final String toString() {
        // getValue is only called once a value is stored, so printing never triggers
        // initialization.
        return value != ConsumerHolder.UNINITIALIZED ? String.valueOf(getValue()) : "Lazy value not initialized yet.";
    }
}
