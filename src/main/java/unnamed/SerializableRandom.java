/*
 * Serializable RandomSource whose generating methods mostly forward to the shared
 * RandomSource.defaultSource, so an instance holds no generator state of its own.
 */
package unnamed;

import java.io.Serializable;

public final class SerializableRandom extends RandomSource implements Serializable {
    @Override
    public final int nextBits(int i) {
        return RandomSource.defaultSource.nextBits(i);
    }

    @Override
    public final double nextDouble() {
        return RandomSource.defaultSource.nextDouble();
    }

    @Override
    public final double nextUnitDouble() {
        return RandomSource.defaultSource.nextUnitDouble();
    }

    @Override
    public final int nextInt() {
        return RandomSource.defaultSource.nextInt();
    }

    @Override
    public final int nextIntInRange(int i, int i2) {
        return RandomSource.defaultSource.nextIntInRange(i, i2);
    }

    @Override
    public final long nextLong() {
        return RandomSource.defaultSource.nextLong();
    }

    public final int nextBoundedInt(int i) {
        // Bounded draws go through the java.util.Random of defaultSource, so i must be positive or
        // nextInt throws IllegalArgumentException.
        return RandomSource.defaultSource.javaRandom().nextInt(i);
    }

    @Override
    public final long nextLongInRange(long j, long j2) {
        throw null;
    }

    @Override
    public final double nextDoubleFallback() {
        throw null;
    }

    public SerializableRandom() {
        // Passes 0 to the RandomSource constructor, while generated values still come from
        // defaultSource.
        super(0);
    }
}
