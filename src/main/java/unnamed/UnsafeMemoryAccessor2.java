/*
 * Reads and writes primitive values at an object plus an offset through sun.misc.Unsafe. Floats
 * and doubles are stored as their raw int and long bit patterns, and booleans and bytes go through
 * MemoryHelper according to the platform byte order. Each method switches on kind, but the kind-0
 * case and the default case run the same statements, so behaviour does not depend on kind. Getters
 * take (offset, object), while setters take (object, offset, value).
 */
package unnamed;

import sun.misc.Unsafe;

public final class UnsafeMemoryAccessor2 extends UnsafeAccessor
{
    /**
     * Chooses a branch in each method; both branches currently do the same thing.
     */
    public final int kind;
    
    public UnsafeMemoryAccessor2(final Unsafe unsafe, final int kind) {
        // The superclass always gets 5 as its second argument, whatever kind is.
        super(unsafe, 5);
        this.kind = kind;
    }
    
    @Override
    public final void putFloat(final Object o, final long n, final float n2) {
        switch (this.kind) {
            default: {
                // floatToIntBits maps every NaN to one canonical bit pattern, so a NaN payload is
                // not stored exactly; getFloatAcquire reverses the mapping with intBitsToFloat.
                this.unsafe.putInt(o, n, Float.floatToIntBits(n2));
                return;
            }
            case 0: {
                this.unsafe.putInt(o, n, Float.floatToIntBits(n2));
                return;
            }
        }
    }
    
    @Override
    public final boolean getBooleanAcquire(final long n, final Object o) {
        switch (this.kind) {
            default: {
                // Byte order is read from MemoryHelper.isBigEndian on every call, and the matching
                // boolean reader is used.
                if (MemoryHelper.isBigEndian) {
                    return MemoryHelper.getBooleanBigEndian(n, o);
                }
                return MemoryHelper.getBooleanLittleEndian(n, o);
            }
            case 0: {
                if (MemoryHelper.isBigEndian) {
                    return MemoryHelper.getBooleanBigEndian(n, o);
                }
                return MemoryHelper.getBooleanLittleEndian(n, o);
            }
        }
    }
    
    @Override
    public final double getDoubleVolatile(final long n, final Object o) {
        switch (this.kind) {
            default: {
                // Reads the eight bytes as a long and reinterprets them, the reverse of
                // putDoubleVolatile.
                return Double.longBitsToDouble(this.unsafe.getLong(o, n));
            }
            case 0: {
                return Double.longBitsToDouble(this.unsafe.getLong(o, n));
            }
        }
    }
    
    @Override
    public final float getFloatAcquire(final long n, final Object o) {
        switch (this.kind) {
            default: {
                return Float.intBitsToFloat(this.unsafe.getInt(o, n));
            }
            case 0: {
                return Float.intBitsToFloat(this.unsafe.getInt(o, n));
            }
        }
    }
    
    @Override
    public final void putBooleanVolatile(final Object o, final long n, final boolean b) {
        switch (this.kind) {
            default: {
                if (MemoryHelper.isBigEndian) {
                    // true is written as byte 1 and false as byte 0, using the put helper for the
                    // current byte order.
                    MemoryHelper.putByteBigEndian(o, n, b ? ((byte)1) : ((byte)0));
                }
                else {
                    MemoryHelper.putByteLittleEndian(o, n, b ? ((byte)1) : ((byte)0));
                }
                return;
            }
            case 0: {
                if (MemoryHelper.isBigEndian) {
                    MemoryHelper.putByteBigEndian(o, n, b ? ((byte)1) : ((byte)0));
                }
                else {
                    MemoryHelper.putByteLittleEndian(o, n, b ? ((byte)1) : ((byte)0));
                }
                return;
            }
        }
    }
    
    @Override
    public final void putByteVolatile(final Object o, final long n, final byte b) {
        switch (this.kind) {
            default: {
                // The byte is written with the helper that matches MemoryHelper.isBigEndian, the
                // same choice the boolean methods make.
                if (MemoryHelper.isBigEndian) {
                    MemoryHelper.putByteBigEndian(o, n, b);
                }
                else {
                    MemoryHelper.putByteLittleEndian(o, n, b);
                }
                return;
            }
            case 0: {
                if (MemoryHelper.isBigEndian) {
                    MemoryHelper.putByteBigEndian(o, n, b);
                }
                else {
                    MemoryHelper.putByteLittleEndian(o, n, b);
                }
                return;
            }
        }
    }
    
    @Override
    public final void putDoubleVolatile(final Object o, final long n, final double n2) {
        switch (this.kind) {
            default: {
                // doubleToLongBits turns every NaN into one canonical pattern before the write.
                this.unsafe.putLong(o, n, Double.doubleToLongBits(n2));
                return;
            }
            case 0: {
                this.unsafe.putLong(o, n, Double.doubleToLongBits(n2));
                return;
            }
        }
    }
}
