/*
 * Holds stand-alone static helpers: a lazy-holder factory, rounding with NaN rejection, radix and
 * character tests, last-element lookup, backward list pruning, array printing, byte-range
 * comparison, hex formatting, offset checks, saturating millisecond multiplication, duration
 * conversion and progression alignment. The class has no fields, so the helpers share no state and
 * need no call order. Failures go through small thrower helpers, after which most methods return a
 * placeholder (0 or null).
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Copies of the Kotlin standard library (lazy, math rounding, char and radix checks) internals that R8 merged into unnamed.AppHelper, unnamed.LauncherUtils, unnamed.ClampUtil (moved out verbatim); nothing in the app calls them. Not in the build (README, "Not in the build").
 */
public abstract class KotlinStdlib {

    /**
     * The holder is picked by the mode's ordinal: 0 gives a SynchronizedLazy, 1 a PublicationLazy
     * and 2 an UnsafeLazy. The last two start with the binder as initializer and value set to
     * UninitializedValue.INSTANCE. Any other ordinal goes to Branches.noMatch, and null is
     * returned if that returns.
     */
    public static LazyValue createByType(LazyMode dataType, Func0 binder) {
        UninitializedValue uninitialized = UninitializedValue.INSTANCE;
        int ordinal = dataType.ordinal();
        if (ordinal == 0) {
            return new SynchronizedLazy(binder);
        }
        if (ordinal == 1) {
            PublicationLazy publicationLazy = new PublicationLazy();
            publicationLazy.initializer = binder;
            publicationLazy.value = uninitialized;
            return publicationLazy;
        }
        if (ordinal == 2) {
            UnsafeLazy unsafeLazy = new UnsafeLazy();
            unsafeLazy.initializer = binder;
            unsafeLazy.value = uninitialized;
            return unsafeLazy;
        }
        Branches.noMatch();
        return null;
    }

    public static SynchronizedLazy createDefault(Func0 binder) {
        return new SynchronizedLazy(binder);
    }

    /**
     * NaN is refused first, and values beyond int range clamp to MIN_VALUE or MAX_VALUE. Only
     * in-range values reach Math.round, so its long result fits the cast; halves round up, so 2.5
     * gives 3 and -2.5 gives -2.
     */
    public static int roundToInt(double value) {
        if (Double.isNaN(value)) {
            Checks.failArgument("Cannot round NaN value.");
            return 0;
        } else if (value > Integer.MAX_VALUE) {
            return Integer.MAX_VALUE;
        } else if (value < Integer.MIN_VALUE) {
            return Integer.MIN_VALUE;
        } else {
            return (int) Math.round(value);
        }
    }

    /**
     * No range test is needed here or in roundToLong, because Math.round already saturates at the
     * limits of its result type.
     */
    public static int roundFloatToInt(float value) {
        if (Float.isNaN(value)) {
            Checks.failArgument("Cannot round NaN value.");
            return 0;
        } else {
            return Math.round(value);
        }
    }

    public static long roundToLong(double value) {
        if (Double.isNaN(value)) {
            Checks.failArgument("Cannot round NaN value.");
            return 0L;
        } else {
            return Math.round(value);
        }
    }

    /**
     * A blank text returns null without calling action.
     */
    public static Object invokeIfNotBlank(String text, Func1 action) {
        boolean blank = StringChecks.isBlank(text);
        if (blank) {
            return null;
        }
        return action.invoke(text);
    }

    /**
     * Only radixes 2 through 36 pass. For 37, a message is built from the radix and thrown with
     * the span 2..36.
     */
    public static void checkRadix(int radix) {
        if (2 <= radix && radix < 37) {
            return;
        }

        StringBuilder builder = MessageBuilders.startMessage(radix, "radix ", " was not in valid range ");
        RangeErrors.throwOutOfRange(new IntSpan(2, 36, 1), builder);
    }

    /**
     * Characters are compared in lower case after upper-casing, which also matches pairs whose
     * upper-case forms differ but whose lower-case forms agree.
     */
    public static final boolean charEqualsIgnoreCase(char a, char b, boolean ignoreCase) {
        if (a == b) {
            return true;
        } else if (!ignoreCase) {
            return false;
        } else {
            char char1 = Character.toUpperCase(a);
            char char2 = Character.toUpperCase(b);
            return char1 == char2 || Character.toLowerCase(char1) == Character.toLowerCase(char2);
        }
    }

    /**
     * Either test is enough, so a no-break space counts even though Character.isWhitespace rejects
     * it.
     */
    public static boolean isWhitespaceChar(char $this$isWhitespace) {
        boolean whitespace = Character.isWhitespace($this$isWhitespace);
        boolean spaceCharacter = Character.isSpaceChar($this$isWhitespace);
        return whitespace || spaceCharacter;
    }

    /**
     * The cast to T is erased, so any checked exception passes out undeclared. The return type
     * lets callers write throw rethrow(e).
     */
    static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        throw (T) th;
    }

    /**
     * Lists are read from the end. A non-list iterable is walked with next() before any hasNext(),
     * so an empty one gets no element from next().
     */
    public static Object lastElement(Iterable iterable) {
        if (iterable instanceof List) {
            List list = (List) iterable;
            if (!list.isEmpty()) {
                return StringFormatter.getFromEnd(1, list);
            }
            Preconditions2.reportEmpty();
            return null;
        }
        Iterator it = iterable.iterator();
        Object obj;
        do {
            obj = it.next();
        } while (it.hasNext());
        return obj;
    }

    /**
     * Both passes run from the back so removals never shift indexes still to visit. With six
     * items, size 3 and range 1, indexes 5 and 4 are tested and dropped if they match, then
     * indexes 2 and 1 are removed outright; index 3 is left alone.
     */
    public static void removeMatching(List list, Predicate2 predicate2, int range, int size) {
        for (int i = list.size() - 1; i > size; i--) {
            if (predicate2.apply(list.get(i))) {
                list.remove(i);
            }
        }
        for (int i = size - 1; i >= range; i--) {
            list.remove(i);
        }
    }

    /**
     * An element that is selfCollection itself prints as a marker instead of its own text, which
     * would print the collection again.
     */
    public static final String toArrayString(Object[] objectArray, int offset, int count, SelfCollection selfCollection) {
        StringBuilder bld = new StringBuilder((count * 3) + 2);
        bld.append("[");
        for (int i = 0; i < count; i++) {
            if (i > 0) bld.append(", ");
            Object elem = objectArray[offset + i];
            if (elem == selfCollection) {
                bld.append("(this Collection)");
            } else {
                bld.append(elem);
            }
        }

        return bld.append("]").toString();
    }

    /**
     * Compares i3 bytes, starting at i in bArr1 and at i2 in bArr2. A zero count returns true, and
     * a range past either array ends in an array index exception.
     */
    public static final boolean regionMatches(byte[] bArr1, int i, byte[] bArr2, int i2, int i3) {
        for (int i4 = 0; i4 < i3; i4++) {
            if (bArr1[i4 + i] != bArr2[i4 + i2]) {
                return false;
            }
        }
        return true;
    }

    /**
     * The & 0xf drops the sign-extended bits of a negative byte: -1 shifted right by 4 stays -1,
     * and the mask turns it into index 15.
     */
    public static final String byteToHex(byte value) {
        char[] digits = HexChars.DIGITS;
        char[] chars = {digits[value >> 4 & 0xf], digits[value & 0xf]};
        return new String(chars);
    }

    // Hex string without leading zeros
    public static final String intToHex(int value) {
        // Zero is answered first. The eight nibbles are laid out most significant first, and
        // leading chars equal to '0' are skipped before chars start..8 become the string.
        if (value == 0) {
            return "0";
        }
        char[] digits = HexChars.DIGITS;
        char c0 = digits[value >> 28 & 0xf];
        char c1 = digits[value >> 24 & 0xf];
        char c2 = digits[value >> 20 & 0xf];
        char c3 = digits[value >> 16 & 0xf];
        char c4 = digits[value >> 12 & 0xf];
        char c5 = digits[value >> 8 & 0xf];
        char c6 = digits[value >> 4 & 0xf];
        char c7 = digits[value & 0xf];
        char[] chars = new char[8];
        int start = 0;
        chars[0] = c0;
        chars[1] = c1;
        chars[2] = c2;
        chars[3] = c3;
        chars[4] = c4;
        chars[5] = c5;
        chars[6] = c6;
        chars[7] = c7;
        for (; start < 8 && chars[start] == '0'; start++) {}
        return StringParsing.charsToString(chars, start, 8);
    }

    /**
     * OR-ing offset and byteCount has the sign bit set if either is negative. Testing size -
     * offset rather than offset + byteCount cannot overflow: size 10, offset 8, byteCount 3 fails
     * because 2 < 3.
     */
    public static final void checkOffsetAndCount(long size, long offset, long byteCount) {
        if ((offset | byteCount) < 0L || offset > size || size - offset < byteCount) {
            throw new ArrayIndexOutOfBoundsException(StringFormatter.builderOf(size, "size=", " offset=").append(offset).append(" byteCount=")
                    .append(byteCount).toString());
        }
    }

    /**
     * Results cap at 4611686018427387903, which is 2^62 - 1.
     */
    public static final long multiplyMillisSaturated(long v, TimeUnitKind delegateUnit) {
        long multiplier;
        switch(delegateUnit.ordinal()) {
            case 2: {
                multiplier = 1L;
                break;
            }
            case 3: {
                multiplier = 1000L;
                break;
            }
            case 4: {
                multiplier = 60000L;
                break;
            }
            case 5: {
                multiplier = 3600000L;
                break;
            }
            case 6: {
                multiplier = 86400000L;
                break;
            }
            default: {
                ErrorUtils.failWith(delegateUnit, "Wrong unit for millisMultiplier: ");
                return 0L;
            }
        }

        if(v == 0L) {
            return 0L;
        }

        if(v == 1L) {
            if(multiplier <= 4611686018427387903L) {
                return multiplier;
            }

            return 4611686018427387903L;
        }

        if(multiplier == 1L) {
            if(v <= 4611686018427387903L) {
                return v;
            }

            return 4611686018427387903L;
        }

        // The sum of the two bit lengths bounds the product's length. Below 63 the product fits,
        // and above 63 it is capped. At exactly 63 the product is computed and then capped: 10^12
        // times 60000 uses 40 + 16 = 56 bits, so 6*10^16 is returned directly.
        int bits = (128 - Long.numberOfLeadingZeros(v) - Long.numberOfLeadingZeros(multiplier));
        if(bits < 63) {
            return v * multiplier;
        }

        if(bits > 63) {
            return 4611686018427387903L;
        }

        long product = v * multiplier;
        return product > 4611686018427387903L ? 4611686018427387903L : product;
    }

    public static final double convertDuration(double v, TimeUnitKind sourceUnit, TimeUnitKind targetUnit) {
        TimeUnit target = targetUnit.timeUnit;
        TimeUnit source = sourceUnit.timeUnit;
        // The ratio is how many target units one source unit makes. Seconds to milliseconds gives
        // 1000, so 1.5 becomes 1500. From a finer to a coarser unit the ratio truncates to 0, so v
        // is divided by the opposite ratio instead.
        long ratio = target.convert(1L, source);
        if(ratio > 0L) {
            return v * ((double) ratio);
        }

        return v / ((double) source.convert(1L, target));
    }

    // last element of the progression from start to end with the given step
    public static final int alignToStep(int start, int end, int step) {
        // Non-negative remainders keep end - start from overflowing. Start 1, end 10 and step 4
        // give remainders 2 and 1 and a difference of 1, so the result is 9 (1, 5, 9).
        if(step > 0) {
            if(start < end) {
                int endMod = end % step;
                if(endMod < 0) {
                    endMod += step;
                }

                int startMod = start % step;
                if(startMod < 0) {
                    startMod += step;
                }

                int diff = (endMod - startMod) % step;
                return end - (diff < 0 ? diff + step : diff);
            }

            return end;
        }

        // A zero step fails here, since positive steps returned above.
        if(step >= 0) {
            FailureThrower.illegalArgument("Step is zero.");
            return 0;
        }

        // Negative steps mirror the positive case. Start 10, end 1 and step -4 use 4 with
        // remainders 2 and 1, giving 1 + 1 = 2 (10, 6, 2).
        if(start > end) {
            int absStep = 0 - step;
            int startMod = start % absStep;
            if(startMod < 0) {
                startMod += absStep;
            }

            int endMod = end % absStep;
            if(endMod < 0) {
                endMod += absStep;
            }

            int diff = (startMod - endMod) % absStep;
            return end + (diff < 0 ? diff + absStep : diff);
        }

        return end;
    }
}
