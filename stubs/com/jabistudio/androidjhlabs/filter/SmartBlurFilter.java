// Stand-in for android-jhlabs' com.jabistudio.androidjhlabs.filter.SmartBlurFilter (not served by
// Maven Central): each channel becomes the mean of the neighbours within radius whose value differs
// from the centre's by less than threshold, so edges stay sharp.
package com.jabistudio.androidjhlabs.filter;

public class SmartBlurFilter {
    private int radius = 5;
    private int threshold = 10;

    public void setRadius(int radius) {
        this.radius = radius;
    }

    public void setThreshold(int threshold) {
        this.threshold = threshold;
    }

    public int[] filter(int[] src, int w, int h) {
        int[] dst = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int p = src[y * w + x];
                int out = p & 0xff000000;
                for (int shift = 16; shift >= 0; shift -= 8) {
                    int c = (p >> shift) & 0xff;
                    int sum = 0;
                    int n = 0;
                    for (int dy = Math.max(0, y - radius); dy <= Math.min(h - 1, y + radius); dy++) {
                        for (int dx = Math.max(0, x - radius); dx <= Math.min(w - 1, x + radius); dx++) {
                            int v = (src[dy * w + dx] >> shift) & 0xff;
                            if (Math.abs(v - c) < threshold) {
                                sum += v;
                                n++;
                            }
                        }
                    }
                    out |= (n == 0 ? c : sum / n) << shift;
                }
                dst[y * w + x] = out;
            }
        }
        return dst;
    }
}
