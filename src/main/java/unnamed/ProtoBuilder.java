/*
 * Builder over a Tink-shaded protobuf message: clone delegates to copyBuilder, and
 * getDefaultInstanceForType returns the inherited default instance.
 */
package unnamed;

public final class ProtoBuilder extends ProtoBase implements ProtoMessageContract {
    public ProtoBuilder(com.google.crypto.tink.shaded.protobuf.d patternMatcher) {
        super(patternMatcher);
    }

    @Override
    public final Object clone() {
        return copyBuilder();
    }

    @Override
    public final com.google.crypto.tink.shaded.protobuf.d getDefaultInstanceForType() {
        return this.defaultInstance;
    }
}
