// Stand-in for the AndroidJhLabs image-filter library (com.jabistudio.androidjhlabs, an Android
// port of JH Labs filters), which Maven Central does not serve: the members WallpaperChanger calls.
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
