/*
 * Holds either a string (type 0) or a byte array (type 1) together with its accessors; getString
 * checks the type before returning the string.
 */
package unnamed;

import java.util.Objects;

public final class TypedData {
    public final byte[] byteData;
    public final TypedAccessor[] accessors;
    public final int type;
    public final String stringData;

    public TypedData(byte[] data, TypedAccessor[] typedAccessors) {
        // Only the byte array is null-checked; the string constructor accepts null.
        Objects.requireNonNull(data);
        this.byteData = data;
        this.stringData = null;
        this.accessors = typedAccessors;
        this.type = 1;
    }

    public TypedData(String data, TypedAccessor[] typedAccessors) {
        this.stringData = data;
        this.byteData = null;
        this.accessors = typedAccessors;
        this.type = 0;
    }

    public final void checkType(int expectedType) {
        if (expectedType != this.type) {
            throw new IllegalStateException("Wrong data accessor type detected. " + (this.type == 0 ? "String" : this.type == 1 ? "ArrayBuffer" : "Unknown") + " expected, but got " + (expectedType == 0 ? "String" : expectedType == 1 ? "ArrayBuffer" : "Unknown"));
        }
    }

    public final String getString() {
        // Example: calling getString on data built from a byte array finds type 1 instead of 0 and
        // throws IllegalStateException.
        checkType(0);
        return this.stringData;
    }
}
