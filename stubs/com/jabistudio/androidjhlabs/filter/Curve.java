// Stand-in for android-jhlabs' com.jabistudio.androidjhlabs.filter.Curve (not served by Maven
// Central): a tone curve through knots in 0..1, starting as the identity (0,0)-(1,1).
package com.jabistudio.androidjhlabs.filter;

import java.util.Arrays;

public class Curve {
    public float[] x = {0, 1};
    public float[] y = {0, 1};

    /** Adds a knot, keeping the knots sorted by x. */
    public int addKnot(float kx, float ky) {
        int pos = 0;
        while (pos < x.length && x[pos] < kx) {
            pos++;
        }
        float[] nx = new float[x.length + 1];
        float[] ny = new float[y.length + 1];
        System.arraycopy(x, 0, nx, 0, pos);
        System.arraycopy(y, 0, ny, 0, pos);
        nx[pos] = kx;
        ny[pos] = ky;
        System.arraycopy(x, pos, nx, pos + 1, x.length - pos);
        System.arraycopy(y, pos, ny, pos + 1, y.length - pos);
        x = nx;
        y = ny;
        return pos;
    }

    /** The curve sampled at 256 levels (piecewise linear between the knots), clamped to 0..255. */
    public int[] makeTable() {
        int[] table = new int[256];
        for (int i = 0; i < 256; i++) {
            float f = i / 255f;
            int k = Arrays.binarySearch(x, f);
            float v;
            if (k >= 0) {
                v = y[k];
            } else {
                k = -k - 1;
                if (k == 0) {
                    v = y[0];
                } else if (k >= x.length) {
                    v = y[x.length - 1];
                } else {
                    float t = (f - x[k - 1]) / (x[k] - x[k - 1]);
                    v = y[k - 1] + t * (y[k] - y[k - 1]);
                }
            }
            table[i] = Math.max(0, Math.min(255, Math.round(v * 255f)));
        }
        return table;
    }
}
