/*
 * Holds shared empty values: a zero-length Object array and an EmptyMarker2 built with 0.
 */
package unnamed;

public abstract class EmptyConstants {
    public static final EmptyMarker2 EMPTY_INSTANCE;
    public static final Object[] EMPTY_ARRAY;
    
    static {
        EMPTY_ARRAY = new Object[0];
        EMPTY_INSTANCE = new EmptyMarker2(0);
    }
}
