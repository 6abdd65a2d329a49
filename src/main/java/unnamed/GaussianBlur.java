package unnamed;

/**
 * Last step of the wallpaper blur: scales the colours by brightness (1 keeps them) and, unless
 * preserveAlpha, makes every pixel opaque. Returns a new array.
 */
public final class GaussianBlur {
    public float brightness = 1f;
    public boolean preserveAlpha = true;

    public final int[] blur(int width, int height, int[] pixels) {
        int[] out = new int[width * height];
        for (int i = 0; i < out.length; i++) {
            int rgb = pixels[i];
            int a = preserveAlpha ? (rgb >>> 24) : 0xff;
            int r = Math.min(255, (int) (((rgb >> 16) & 0xff) * brightness));
            int g = Math.min(255, (int) (((rgb >> 8) & 0xff) * brightness));
            int b = Math.min(255, (int) ((rgb & 0xff) * brightness));
            out[i] = (a << 24) | (r << 16) | (g << 8) | b;
        }
        return out;
    }
}
