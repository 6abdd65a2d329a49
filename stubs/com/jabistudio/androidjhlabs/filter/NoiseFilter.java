// Stand-in for android-jhlabs' com.jabistudio.androidjhlabs.filter.NoiseFilter (not served by
// Maven Central): adds gaussian noise of the given amount to each channel of a share (density,
// 0..1; 1 or more = every pixel) of the pixels.
package com.jabistudio.androidjhlabs.filter;

import com.jabistudio.androidjhlabs.filter.util.PixelUtils;

import java.util.Random;

public class NoiseFilter {
    private final Random random = new Random();
    private int amount = 25;
    private float density = 1.0f;

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setDensity(float density) {
        this.density = density;
    }

    public int[] filter(int[] src, int w, int h) {
        int[] dst = new int[w * h];
        for (int i = 0; i < dst.length; i++) {
            int p = src[i];
            if (random.nextFloat() <= density) {
                int r = PixelUtils.clamp(((p >> 16) & 0xff) + (int) (random.nextGaussian() * amount));
                int g = PixelUtils.clamp(((p >> 8) & 0xff) + (int) (random.nextGaussian() * amount));
                int b = PixelUtils.clamp((p & 0xff) + (int) (random.nextGaussian() * amount));
                p = (p & 0xff000000) | (r << 16) | (g << 8) | b;
            }
            dst[i] = p;
        }
        return dst;
    }
}
