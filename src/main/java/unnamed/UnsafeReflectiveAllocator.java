/*
 * Creates instances by invoking a stored Method with a null receiver, the requested class and
 * Object.class. Types for which ConstructorChecks returns an error message are reported through
 * ErrorHelper and yield null instead.
 */
package unnamed;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class UnsafeReflectiveAllocator extends InstanceAllocator {
    public final Method newInstance;

    public UnsafeReflectiveAllocator(Method newInstance) {
        this.newInstance = newInstance;
    }

    @Override
    public final Object allocate(Class type) throws IllegalAccessException, InvocationTargetException {
        String instantiationError = ConstructorChecks.getInstantiationError(type);
        if (instantiationError != null) {
            ErrorHelper.report("UnsafeAllocator is used for non-instantiable type: " + instantiationError);
            return null;
        }
        return this.newInstance.invoke(null, type, Object.class);
    }
}
