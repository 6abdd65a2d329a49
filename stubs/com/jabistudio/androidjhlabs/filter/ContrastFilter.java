// Stand-in for the AndroidJhLabs image-filter library (com.jabistudio.androidjhlabs, an Android
// port of JH Labs filters), which Maven Central does not serve: the members WallpaperChanger calls.
package com.jabistudio.androidjhlabs.filter;

/** Brightness and contrast of ARGB pixels: c' = ((c * brightness) - 0.5) * contrast + 0.5, alpha kept. */
public class ContrastFilter {

    private float brightness = 1;
    private float contrast = 1;

    public void setBrightness(float brightness) {
        this.brightness = brightness;
    }

    public void setContrast(float contrast) {
        this.contrast = contrast;
    }

    public int[] filter(int[] src, int width, int height) {
        int[] table = new int[256];
        for (int i = 0; i < 256; i++) {
            float f = ((i / 255f) * brightness - 0.5f) * contrast + 0.5f;
            table[i] = Math.min(255, Math.max(0, (int) (f * 255 + 0.5f)));
        }
        int[] dst = new int[width * height];
        for (int i = 0; i < dst.length; i++) {
            int rgb = src[i];
            dst[i] = (rgb & 0xff000000) | (table[(rgb >> 16) & 0xff] << 16) | (table[(rgb >> 8) & 0xff] << 8) | table[rgb & 0xff];
        }
        return dst;
    }
}
