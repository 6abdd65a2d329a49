/*
 * A property reference with no bound receiver that acts as its own reflected form:
 * computeReflected returns this same instance. getDelegate forwards through getReflected(), and
 * getGetter calls getGetter on the reflected instance before returning null.
 */
package unnamed;

public final class ReflectivePropertyReference extends PropertyReferenceBase implements ReadableProperty, WritableProperty {
    public ReflectivePropertyReference(Class<?> cls, String str, String str2, int i) {
        super(CallableConstants.NO_RECEIVER, cls, str, str2, i);
    }

    @Override
    public final CallableFunction computeReflected() {
        // Reads ReflectionSupport.factory, which runs that class's static initialization and
        // throws if the factory is null, before returning this.
        ReflectionSupport.factory.getClass();
        return this;
    }

    @Override
    public final Object get(Object internalClassCookie) {
        getGetter();
        throw null;
    }

    @Override
    public final Object getDelegate(Object internalClassCookie) {
        return ((ReflectivePropertyReference) getReflected()).getDelegate(internalClassCookie);
    }

    @Override
    public final PropertyGetter getGetter() {
        ((ReflectivePropertyReference) getReflected()).getGetter();
        return null;
    }

    @Override
    public final Object invoke(Object internalClassCookie) {
        getGetter();
        throw null;
    }
}
