package unnamed;

/**
 * Interpolator that delegates to {@link Interpolation#lerp} with the bounds 0.4 and 1.0.
 */
public final class AlphaInterpolator extends ScreenItemRefreshObserver {
    /**
     * The mode goes to the base class unchanged. This class only fixes the bounds.
     */
    public AlphaInterpolator(int mode) {
        super(mode);
    }

    /**
     * @param a The input float value.
     * @return The result of {@link Interpolation#lerp} for 0.4f, 1.0f and the input.
     */
    @Override
    public final float interpolate(final float a) {
        return Interpolation.lerp(0.4f, 1.0f, a);
    }

}
