/*
 * Declares the per-message-type operations on protobuf lite messages: create, merge from another
 * message, a stream or a byte range, write, size, compare, hash and freeze. Serialization code can
 * then handle any message type through one schema object.
 */
package unnamed;

public interface ProtoSchema {
    void writeTo(Object obj, DispatchHandler writer);

    void mergeFields(Object generatedMessageLite, Object writer);

    void makeImmutable(Object generatedMessageLite);

    boolean isInitialized(Object obj);
    Object newMessage();
    int serializedSize(com.google.crypto.tink.shaded.protobuf.d dVar);
    void mergeFromStream(Object obj, com.google.crypto.tink.shaded.protobuf.c cVar, ExtensionLookup extensionLookup);
    boolean equalsMessage(com.google.crypto.tink.shaded.protobuf.d dVar, com.google.crypto.tink.shaded.protobuf.d dVar2);
    int hashCodeOf(com.google.crypto.tink.shaded.protobuf.d dVar);
    void mergeFromBytes(Object obj, byte[] data, int offset, int limit, DecoderState decoderState);
}
