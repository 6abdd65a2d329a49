// Stand-in for android-jhlabs' com.jabistudio.androidjhlabs.filter.util.AndroidUtils (the Android
// port of the JH Labs image filters, not served by Maven Central): only the member the app calls.
package com.jabistudio.androidjhlabs.filter.util;

import android.graphics.Bitmap;

public class AndroidUtils {
    /** The bitmap's ARGB pixels, row by row. */
    public static int[] bitmapToIntArray(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        return pixels;
    }
}
