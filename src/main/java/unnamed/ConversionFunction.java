/*
 * A Kotlin one-argument function whose behaviour is picked by kind: kind 0 ignores its
 * ScopeArgument and returns the unit value, and any other kind maps a value to a PackedColor.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class ConversionFunction implements Function1 {
    public static final ConversionFunction IGNORE_SCOPE = new ConversionFunction(0);
    public static final ConversionFunction TO_PACKED_COLOR = new ConversionFunction(1);
    public final int kind;

    public ConversionFunction(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                ScopeArgument scope = (ScopeArgument) obj;
                return UnitValue.INSTANCE;
            default:
                // Boolean.FALSE maps to the unspecified color instead of being cast as an Integer.
                if (ObjectUtils.areEqual(obj, Boolean.FALSE)) {
                    long j = PackedColor.UNSPECIFIED;
                    return new PackedColor(j);
                }
                obj.getClass();
                // The integer goes into the high 32 bits, so 5 becomes 5 << 32 with a zero low
                // half; a non-Integer argument fails the cast.
                return new PackedColor(((long) ((Integer) obj).intValue()) << 32);
        }
    }
}
