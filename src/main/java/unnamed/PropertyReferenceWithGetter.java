/*
 * Kotlin property reference with no bound receiver, built by passing an owner class, name and
 * signature straight to PropertyReference1.
 */
package unnamed;

import kotlin.jvm.internal.CallableReference;
import kotlin.jvm.internal.PropertyReference1;

public class PropertyReferenceWithGetter extends PropertyReference1 {
    public PropertyReferenceWithGetter(Class owner, String name, String signature) {
        super(CallableReference.NO_RECEIVER, owner, name, signature, 0);
    }

    @Override
    public Object get(Object obj) {
        getGetter();
        throw null;
    }
}
