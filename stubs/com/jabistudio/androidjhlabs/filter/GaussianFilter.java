// Stand-in for the AndroidJhLabs image-filter library (com.jabistudio.androidjhlabs, an Android
// port of JH Labs filters), which Maven Central does not serve: the members WallpaperChanger calls.
package com.jabistudio.androidjhlabs.filter;

/** Gaussian blur of ARGB pixels: a separable kernel of the given radius, edges clamped. */
public class GaussianFilter {

    protected float radius = 2;

    public void setRadius(float radius) {
        this.radius = radius;
    }

    public float getRadius() {
        return radius;
    }

    public int[] filter(int[] src, int width, int height) {
        float[] kernel = makeKernel(radius);
        int[] tmp = new int[src.length];
        int[] dst = new int[src.length];
        convolve(kernel, src, tmp, width, height, true);
        convolve(kernel, tmp, dst, width, height, false);
        return dst;
    }

    private static void convolve(float[] kernel, int[] in, int[] out, int width, int height, boolean horizontal) {
        int cols2 = kernel.length / 2;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                float a = 0, r = 0, g = 0, b = 0;
                for (int k = -cols2; k <= cols2; k++) {
                    float f = kernel[k + cols2];
                    int ix = horizontal ? Math.min(Math.max(x + k, 0), width - 1) : x;
                    int iy = horizontal ? y : Math.min(Math.max(y + k, 0), height - 1);
                    int rgb = in[iy * width + ix];
                    a += f * ((rgb >>> 24) & 0xff);
                    r += f * ((rgb >> 16) & 0xff);
                    g += f * ((rgb >> 8) & 0xff);
                    b += f * (rgb & 0xff);
                }
                out[y * width + x] = (clamp(a) << 24) | (clamp(r) << 16) | (clamp(g) << 8) | clamp(b);
            }
        }
    }

    private static int clamp(float c) {
        return Math.min(255, Math.max(0, (int) (c + 0.5f)));
    }

    /**
     * Every one of the 2r+1 taps keeps its Gaussian weight here, while JH Labs zeroes taps farther
     * out than radius, so for radius 2.5 the taps at ±3 count here but not there.
     */
    private static float[] makeKernel(float radius) {
        int r = (int) Math.ceil(radius);
        float[] kernel = new float[r * 2 + 1];
        float sigma = radius / 3;
        float total = 0;
        for (int i = -r; i <= r; i++) {
            float v = sigma > 0 ? (float) Math.exp(-(i * i) / (2 * sigma * sigma)) : (i == 0 ? 1 : 0);
            kernel[i + r] = v;
            total += v;
        }
        for (int i = 0; i < kernel.length; i++) {
            kernel[i] /= total;
        }
        return kernel;
    }
}
