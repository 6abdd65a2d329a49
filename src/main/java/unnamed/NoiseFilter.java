/*
 * Perturbs packed ARGB pixels. A pixel changes when random.nextFloat() is at most probability;
 * red, green and blue then each get their own random offset, while the alpha bits pass through.
 */
package unnamed;

import java.util.Random;

public final class NoiseFilter extends FixupOperation {
    public int amount;
    public float probability;
    public Random random;

    @Override
    public final int apply(int i) {
        if (this.random.nextFloat() <= this.probability) {
            i = (addNoiseToChannel((i >> 16) & 255) << 16) | ((i & 0xff000000) | (addNoiseToChannel((i >> 8) & 255) << 8)) | addNoiseToChannel(i & 255);
        }
        return i;
    }

    public final int addNoiseToChannel(int current) {
        // The offset is (u * 2 - 1) * amount, truncated, where u comes from nextFloat. With amount
        // 20, u 0.9 and channel 250, this gives 250 + 16 = 266, clamped to 255.
        current += (int) (((double) ((this.random.nextFloat() * 2.0f) - 1.0f)) * ((double) this.amount));
        if (current < 0) {
            return 0;
        }
        if (current > 255) {
            return 255;
        }
        return current;
    }

    @Override
    public final String toString() {
        return "Stylize/Add Noise...";
    }


}
