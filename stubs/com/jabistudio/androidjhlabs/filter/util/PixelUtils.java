// Stand-in for android-jhlabs' com.jabistudio.androidjhlabs.filter.util.PixelUtils (not served by
// Maven Central): only the member the app calls.
package com.jabistudio.androidjhlabs.filter.util;

public class PixelUtils {
    /** Clamps a channel value to 0..255. */
    public static int clamp(int c) {
        if (c < 0) {
            return 0;
        }
        return c > 255 ? 255 : c;
    }
}
