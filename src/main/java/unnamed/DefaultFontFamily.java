/*
 * A ColorPalette subclass whose only own behaviour is a fixed toString.
 */
package unnamed;

public final class DefaultFontFamily extends ColorPalette {
    @Override // java.lang.Object
    public final String toString() {
        return "FontFamily.Default";
    }
}
