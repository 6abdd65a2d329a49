package unnamed;

/**
 * Identifies the tag number of a field in its proto representation.
 */
public @interface ProtoField {
    /** The tag number within the proto byte representation. */
    int tag();

    /** The integer encoding to use. */
    ByteOrderMode intEncoding() default ByteOrderMode.DEFAULT;
}
