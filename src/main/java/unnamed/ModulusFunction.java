/*
 * Span layout in which getRowOffset returns i mod i2 (7 and 3 give 1) and getStride always returns
 * 1.
 */
package unnamed;

public final class ModulusFunction extends SpanLayoutBase {
    @Override // unnamed.SpanLayoutBase
    public final int getRowOffset(int i, int i2) {
        return i % i2;
    }

    @Override // unnamed.SpanLayoutBase
    public final int getStride(int i) {
        return 1;
    }

    public ModulusFunction(int i, boolean z) {
        super(i, z);
    }
}
