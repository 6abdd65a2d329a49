/*
 * Declares three constants that carry no fields and no behaviour of their own.
 */
package unnamed;

public enum ByteOrderMode {
    DEFAULT,
    SIGNED,
    FIXED;

    private ByteOrderMode() {}
}
