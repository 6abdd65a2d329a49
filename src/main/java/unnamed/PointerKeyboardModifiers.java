/*
 * Value class around one packed int: equality and hash depend on that int alone, and toString
 * passes it to Strings.wrap between a class-name prefix and a closing parenthesis.
 */
package unnamed;

public final class PointerKeyboardModifiers {
    public final int packedValue;

    public PointerKeyboardModifiers(int packedValue) {
        this.packedValue = packedValue;
    }

    public final boolean equals(Object other) {
        if (!(other instanceof PointerKeyboardModifiers)) {
            return false;
        }
        return this.packedValue == ((PointerKeyboardModifiers) other).packedValue;
    }

    public final int hashCode() {
        return Integer.hashCode(this.packedValue);
    }

    public final String toString() {
        return Strings.wrap(this.packedValue, "PointerKeyboardModifiers(packedValue=", ")");
    }
}
