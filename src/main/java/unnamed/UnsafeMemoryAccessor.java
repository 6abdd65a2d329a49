/*
 * Reads and writes primitive values at raw offsets through sun.misc.Unsafe. Floats and doubles
 * travel as their int and long bit patterns, and bytes and booleans go through UnsafeHelper,
 * chosen by its bigEndian flag. Each switch has identical branches, so variant does not change any
 * result here.
 */
package unnamed;

import sun.misc.Unsafe;

public final class UnsafeMemoryAccessor extends UnsafeAccessor {
  public final int variant;

  public UnsafeMemoryAccessor(Unsafe unsafe, int variant) {
    // The superclass receives 3, and variant is stored separately.
    super(unsafe, 3);
    this.variant = variant;
  }

  @Override
  public final void putDouble(Object target, long offset, double value) {
    switch (variant) {
      case 0: {
        // doubleToLongBits turns every NaN into one canonical bit pattern, so NaN payloads are not
        // kept.
        long fieldValue = Double.doubleToLongBits(value);
        unsafe.putLong(target, offset, fieldValue);
        return;
      }
      default: {
        long fieldValue = Double.doubleToLongBits(value);
        unsafe.putLong(target, offset, fieldValue);
        return;
      }
    }
  }

  @Override
  public final void putByte(Object target, long offset, byte value) {
    switch (variant) {
      case 0:
        if (UnsafeHelper.bigEndian) {
          UnsafeHelper.putByteBigEndian(target, offset, value);
        } else {
          UnsafeHelper.putByteLittleEndian(target, offset, value);
        }
        return;
      default:
        if (UnsafeHelper.bigEndian) {
          UnsafeHelper.putByteBigEndian(target, offset, value);
        } else {
          UnsafeHelper.putByteLittleEndian(target, offset, value);
        }
        return;
    }
  }

  @Override
  public final boolean getBoolean(long offset, Object target) {
    switch (variant) {
      case 0:
        // The helper is chosen by byte order; getters take the offset first and setters take it
        // second.
        return UnsafeHelper.bigEndian
            ? UnsafeHelper.getBooleanBigEndian(offset, target)
            : UnsafeHelper.getBooleanLittleEndian(offset, target);
      default:
        return UnsafeHelper.bigEndian
            ? UnsafeHelper.getBooleanBigEndian(offset, target)
            : UnsafeHelper.getBooleanLittleEndian(offset, target);
    }
  }

  @Override
  public final void putBoolean(Object target, long offset, boolean value) {
    switch (variant) {
      case 0:
        if (UnsafeHelper.bigEndian) {
          // A boolean is stored as one byte: 1 for true, 0 for false.
          UnsafeHelper.putByteBigEndian(target, offset, value ? (byte) 1 : (byte) 0);
        } else {
          UnsafeHelper.putByteLittleEndian(target, offset, value ? (byte) 1 : (byte) 0);
        }
        return;
      default:
        if (UnsafeHelper.bigEndian) {
          UnsafeHelper.putByteBigEndian(target, offset, value ? (byte) 1 : (byte) 0);
        } else {
          UnsafeHelper.putByteLittleEndian(target, offset, value ? (byte) 1 : (byte) 0);
        }
        return;
    }
  }

  @Override
  public final float getFloat(long offset, Object target) {
    switch (variant) {
      case 0:
        // This reverses putFloat, so the int written by floatToIntBits reads back as the same
        // float; 1.0f is stored as 0x3F800000.
        return Float.intBitsToFloat(unsafe.getInt(target, offset));
      default:
        return Float.intBitsToFloat(unsafe.getInt(target, offset));
    }
  }

  @Override
  public final void putFloat(Object target, long offset, float value) {
    switch (variant) {
      case 0:
        unsafe.putInt(target, offset, Float.floatToIntBits(value));
        return;
      default:
        unsafe.putInt(target, offset, Float.floatToIntBits(value));
        return;
    }
  }

  @Override
  public final double getDouble(long offset, Object target) {
    switch (variant) {
      case 0:
        // Reads eight bytes as a long and reinterprets them, so the slot must have been written as
        // a long or a double.
        return Double.longBitsToDouble(unsafe.getLong(target, offset));
      default:
        return Double.longBitsToDouble(unsafe.getLong(target, offset));
    }
  }
}
