/*
 * Screen orientation categories, with UNKNOWN first at ordinal 0.
 */
package unnamed;

public enum ScreenOrientation {
    UNKNOWN,
    ANY,
    LANDSCAPE,
    PORTRAIT,
    SQUARE;
}
