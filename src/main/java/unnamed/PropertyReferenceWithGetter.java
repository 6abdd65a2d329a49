package unnamed;

public class PropertyReferenceWithGetter extends PropertyReferenceBase {
    public PropertyReferenceWithGetter(Class owner, String name, String signature) {
        super(CallableReferenceSupport.NO_RECEIVER, owner, name, signature, 0);
    }

    /**
     * Never returns normally: getGetter() runs, then throw null raises a NullPointerException.
     */
    @Override
    public Object get(Object obj) {
        getGetter();
        throw null;
    }
}
