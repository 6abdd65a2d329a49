package unnamed;

/**
 * Message builder bound to a default instance of the shaded protobuf runtime.
 */
public final class ProtoLiteWrapper extends ProtoBase implements
    ProtoMessageContract {

  /**
   * Returns the default instance held by ProtoBase.
   */
  @Override
  public final com.google.crypto.tink.shaded.protobuf.d getDefaultInstanceForType() {
    return defaultInstance;
  }

  /**
   * Delegates to cloneMessage.
   */
  @Override
  public final Object clone() {
    return cloneMessage();
  }

  public ProtoLiteWrapper(
      final com.google.crypto.tink.shaded.protobuf.d modifier) {
    super(modifier);
  }
}
