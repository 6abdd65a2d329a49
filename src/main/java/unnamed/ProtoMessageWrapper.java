/*
 * Protobuf message over a Tink shaded protobuf default instance. clone delegates to the inherited
 * copy, and getDefaultInstanceForType returns the inherited defaultInstance field.
 */
package unnamed;

public final class ProtoMessageWrapper extends ProtoBase implements ProtoMessageContract
{
    public ProtoMessageWrapper(final com.google.crypto.tink.shaded.protobuf.d defaultInstance) {
        super(defaultInstance);
    }
    
    @Override
    public final Object clone() {
        return this.copy();
    }
    
    @Override
    public final com.google.crypto.tink.shaded.protobuf.d getDefaultInstanceForType() {
        return this.defaultInstance;
    }
}
