/*
 * An UnsafeAccessor that reads and writes fields of Java objects by offset but supports no raw
 * memory addresses: every address-based method throws UnsupportedOperationException. Byte and
 * boolean access go through MemoryAccess, which picks its fast or slow path from the static
 * useFast flag at each call. Float and double access use the held Unsafe on the 32- or 64-bit
 * integer slot with the standard bit conversions. The mode field is stored, but both branches of
 * every switch do the same thing, so instances behave alike whatever mode they get.
 */
package unnamed;

import sun.misc.Unsafe;

public final class UnsafeAccessorImpl extends UnsafeAccessor {
    public final int mode;

    public UnsafeAccessorImpl(Unsafe unsafe, int mode) {
        // The superclass receives the Unsafe and a fixed 1, whatever mode is passed.
        super(unsafe, 1);
        this.mode = mode;
    }

    @Override // unnamed.UnsafeAccessor
    public final void copyFromAddress(long address, byte[] target, long targetIndex, long length) {
        switch (this.mode) {
            case 0:
                throw new UnsupportedOperationException();
            default:
                throw new UnsupportedOperationException();
        }
    }

    @Override // unnamed.UnsafeAccessor
    public final void copyToAddress(byte[] source, long sourceIndex, long address, long length) {
        switch (this.mode) {
            case 0:
                throw new UnsupportedOperationException();
            default:
                throw new UnsupportedOperationException();
        }
    }

    @Override // unnamed.UnsafeAccessor
    public final boolean getBoolean(long offset, Object target) {
        switch (this.mode) {
            case 0:
                // A stored byte reads as true when nonzero, so any nonzero byte written elsewhere
                // counts as true, not only 1.
                return MemoryAccess.useFast ? MemoryAccess.readFast(offset, target) != 0 : MemoryAccess.readSlow(offset, target) != 0;
            default:
                return MemoryAccess.useFast ? MemoryAccess.readFast(offset, target) != 0 : MemoryAccess.readSlow(offset, target) != 0;
        }
    }

    @Override // unnamed.UnsafeAccessor
    public final byte getByteAtAddress(long address) {
        switch (this.mode) {
            case 0:
                throw new UnsupportedOperationException();
            default:
                throw new UnsupportedOperationException();
        }
    }

    @Override // unnamed.UnsafeAccessor
    public final byte getByte(long offset, Object target) {
        switch (this.mode) {
            case 0:
                // The byte is returned unchanged, through whichever path useFast selects at this
                // call.
                return MemoryAccess.useFast ? MemoryAccess.readFast(offset, target) : MemoryAccess.readSlow(offset, target);
            default:
                return MemoryAccess.useFast ? MemoryAccess.readFast(offset, target) : MemoryAccess.readSlow(offset, target);
        }
    }

    @Override // unnamed.UnsafeAccessor
    public final double getDouble(long offset, Object target) {
        switch (this.mode) {
            case 0:
                // The accessor takes (offset, target) but Unsafe takes (target, offset); the 64
                // bits read are reinterpreted, so for example 0x3FF0000000000000 reads back as
                // 1.0.
                return Double.longBitsToDouble(this.unsafe.getLong(target, offset));
            default:
                return Double.longBitsToDouble(this.unsafe.getLong(target, offset));
        }
    }

    @Override // unnamed.UnsafeAccessor
    public final float getFloat(long offset, Object target) {
        switch (this.mode) {
            case 0:
                // The same as getDouble over 32 bits: for example, bits 0x3F800000 read back as
                // 1.0f.
                return Float.intBitsToFloat(this.unsafe.getInt(target, offset));
            default:
                return Float.intBitsToFloat(this.unsafe.getInt(target, offset));
        }
    }

    @Override // unnamed.UnsafeAccessor
    public final long getLong(long address) {
        switch (this.mode) {
            case 0:
                throw new UnsupportedOperationException();
            default:
                throw new UnsupportedOperationException();
        }
    }

    /**
     * Writes exactly 1 or 0, which matches the nonzero test in getBoolean.
     */
    @Override // unnamed.UnsafeAccessor
    public final void putBoolean(Object target, long offset, boolean value) {
        switch (this.mode) {
            case 0:
                // The 1 or 0 byte goes through the same fast or slow path that getBoolean reads
                // with.
                if (MemoryAccess.useFast) {
                    MemoryAccess.writeFast(target, offset, (byte) (value ? 1 : 0));
                } else {
                    MemoryAccess.writeSlow(target, offset, (byte) (value ? 1 : 0));
                }
                break;
            default:
                if (MemoryAccess.useFast) {
                    MemoryAccess.writeFast(target, offset, (byte) (value ? 1 : 0));
                } else {
                    MemoryAccess.writeSlow(target, offset, (byte) (value ? 1 : 0));
                }
                break;
        }
    }

    @Override // unnamed.UnsafeAccessor
    public final void putByteAtAddress(byte value, long address) {
        switch (this.mode) {
            case 0:
                throw new UnsupportedOperationException();
            default:
                throw new UnsupportedOperationException();
        }
    }

    @Override // unnamed.UnsafeAccessor
    public final void putByte(Object target, long offset, byte value) {
        switch (this.mode) {
            case 0:
                if (MemoryAccess.useFast) {
                    MemoryAccess.writeFast(target, offset, value);
                } else {
                    MemoryAccess.writeSlow(target, offset, value);
                }
                break;
            default:
                if (MemoryAccess.useFast) {
                    MemoryAccess.writeFast(target, offset, value);
                } else {
                    MemoryAccess.writeSlow(target, offset, value);
                }
                break;
        }
    }

    @Override // unnamed.UnsafeAccessor
    public final void putDouble(Object target, long offset, double value) {
        switch (this.mode) {
            case 0: {
                // doubleToLongBits collapses every NaN into one bit pattern before the 64-bit
                // store, so getDouble may return a NaN whose bits differ from the one written.
                long bits = Double.doubleToLongBits(value);
                this.unsafe.putLong(target, offset, bits);
                break;
            }
            default: {
                long bits = Double.doubleToLongBits(value);
                this.unsafe.putLong(target, offset, bits);
                break;
            }
        }
    }

    /**
     * As in putDouble, floatToIntBits turns every NaN into one pattern before the 32-bit store.
     */
    @Override // unnamed.UnsafeAccessor
    public final void putFloat(Object target, long offset, float value) {
        switch (this.mode) {
            case 0: {
                int bits = Float.floatToIntBits(value);
                this.unsafe.putInt(target, offset, bits);
                break;
            }
            default: {
                int bits = Float.floatToIntBits(value);
                this.unsafe.putInt(target, offset, bits);
                break;
            }
        }
    }

    /**
     * Always reports false, as every raw-address operation here throws.
     */
    @Override // unnamed.UnsafeAccessor
    public final boolean isAvailable() {
        switch (this.mode) {
            case 0:
                return false;
            default:
                return false;
        }
    }
}
