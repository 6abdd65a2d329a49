/*
 * Implements the raw RxJava Function type, so one instance can map values of any type without
 * changing them.
 */
package unnamed;

import io.reactivex.rxjava3.functions.Function;

/**
 * Returns its argument.
 */
public final class IdentityFunction implements Function {
    @Override
    public Object apply(Object t) {
        return t;
    }
}
