// Stand-in for android-jhlabs' com.jabistudio.androidjhlabs.filter.GrayscaleFilter (not served by
// Maven Central): each pixel becomes its luminance (77 R + 151 G + 28 B) / 256, alpha kept.
package com.jabistudio.androidjhlabs.filter;

public class GrayscaleFilter {
    public int[] filter(int[] src, int w, int h) {
        int[] dst = new int[w * h];
        for (int i = 0; i < dst.length; i++) {
            int p = src[i];
            int l = (((p >> 16) & 0xff) * 77 + ((p >> 8) & 0xff) * 151 + (p & 0xff) * 28) >> 8;
            dst[i] = (p & 0xff000000) | (l << 16) | (l << 8) | l;
        }
        return dst;
    }
}
