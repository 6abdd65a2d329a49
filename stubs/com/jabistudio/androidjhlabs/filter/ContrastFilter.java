// Stand-in for android-jhlabs' com.jabistudio.androidjhlabs.filter.ContrastFilter (not served by
// Maven Central): each channel f in 0..1 becomes (f * brightness - 0.5) * contrast + 0.5.
package com.jabistudio.androidjhlabs.filter;

import com.jabistudio.androidjhlabs.filter.util.PixelUtils;

public class ContrastFilter {
    private float brightness = 1.0f;
    private float contrast = 1.0f;

    public void setBrightness(float brightness) {
        this.brightness = brightness;
    }

    public void setContrast(float contrast) {
        this.contrast = contrast;
    }

    public int[] filter(int[] src, int w, int h) {
        int[] table = new int[256];
        for (int i = 0; i < 256; i++) {
            float f = (i / 255f * brightness - 0.5f) * contrast + 0.5f;
            // Rounds to the nearest level, while JH Labs' transfer table truncates, so a channel
            // can differ by one level.
            table[i] = PixelUtils.clamp(Math.round(f * 255f));
        }
        int[] dst = new int[w * h];
        for (int i = 0; i < dst.length; i++) {
            int p = src[i];
            dst[i] = (p & 0xff000000) | (table[(p >> 16) & 0xff] << 16) | (table[(p >> 8) & 0xff] << 8) | table[p & 0xff];
        }
        return dst;
    }
}
