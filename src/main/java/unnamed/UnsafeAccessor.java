/*
 * Abstract base for raw memory access through sun.misc.Unsafe. Subclasses implement the typed
 * reads and writes that take an object with an offset, or a raw address. This class keeps the
 * Unsafe instance and a version number, which only chooses where hasRequiredMethods reports a
 * failed lookup. The check looks up by reflection the three offset methods and the getters and
 * setters for int, long and Object.
 */
package unnamed;

import java.lang.reflect.Field;

import sun.misc.Unsafe;

public abstract class UnsafeAccessor {
    /**
     * Chooses the branch in hasRequiredMethods: 0 and 1 have their own branches, and any other
     * value uses the default branch.
     */
    public final int version;
    public final Unsafe unsafe;

    /**
     * unsafe may be null, and hasRequiredMethods then returns false.
     */
    public UnsafeAccessor(Unsafe unsafe, int ver) {
        this.version = ver;
        this.unsafe = unsafe;
    }

    // Verifica via reflexão se o Unsafe expõe os métodos necessários
    public boolean hasRequiredMethods() {
        int i = this.version;

        Class<?> classInt = int.class;
        Class<?> classLong = long.class;

        // All three branches look up the same nine methods. They differ only in which class's
        // reportError receives the failure.
        switch (i) {
            case 0:
                Unsafe unsafe = this.unsafe;

                // A null Unsafe skips the lookups and returns false without reporting anything.
                if (unsafe != null) {
                    // getMethod throws NoSuchMethodException at the first missing signature. The
                    // catch reports it, and the branch returns false.
                    try {
                        Class<?> u = unsafe.getClass();

                        // Signatures must match exactly. For example, getInt must take Object and
                        // a primitive long, not a Long.
                        u.getMethod("objectFieldOffset", new Class[] { Field.class });
                        u.getMethod("arrayBaseOffset", new Class[] { Class.class });
                        u.getMethod("arrayIndexScale", new Class[] { Class.class });

                        u.getMethod("getInt", new Class[] { Object.class, classLong });
                        u.getMethod("putInt", new Class[] { Object.class, classLong, classInt });
                        u.getMethod("getLong", new Class[] { Object.class, classLong });
                        u.getMethod("putLong", new Class[] { Object.class, classLong, classLong });
                        u.getMethod("getObject", new Class[] { Object.class, classLong });
                        u.getMethod("putObject", new Class[] { Object.class, classLong, Object.class });
                        // Reached only when all nine lookups succeed.
                        return true;
                    } catch (Throwable throwable) {
                        UnsafeMemory.reportError(throwable);
                    }
                }
                return false;

            case 1:
                Unsafe unsafe1 = this.unsafe;

                if (unsafe1 != null) {
                    try {
                        Class<?> u1 = unsafe1.getClass();

                        u1.getMethod("objectFieldOffset", Field.class);
                        u1.getMethod("arrayBaseOffset", Class.class);
                        u1.getMethod("arrayIndexScale", Class.class);
                        u1.getMethod("getInt", Object.class, classLong);
                        u1.getMethod("putInt", Object.class, classLong, classInt);
                        u1.getMethod("getLong", Object.class, classLong);
                        u1.getMethod("putLong", Object.class, classLong, classLong);
                        u1.getMethod("getObject", Object.class, classLong);
                        u1.getMethod("putObject", Object.class, classLong, Object.class);
                        return true;
                    } catch (Throwable throwable) {
                        MemoryAccess.reportError(throwable);
                    }
                }
                return false;

            default:
                Unsafe unsafe2 = this.unsafe;

                if (unsafe2 != null) {
                    try {
                        Class<?> u2 = unsafe2.getClass();

                        u2.getMethod("objectFieldOffset", Field.class);
                        u2.getMethod("arrayBaseOffset", Class.class);
                        u2.getMethod("arrayIndexScale", Class.class);
                        u2.getMethod("getInt", Object.class, classLong);
                        u2.getMethod("putInt", Object.class, classLong, classInt);
                        u2.getMethod("getLong", Object.class, classLong);
                        u2.getMethod("putLong", Object.class, classLong, classLong);
                        u2.getMethod("getObject", Object.class, classLong);
                        u2.getMethod("putObject", Object.class, classLong, Object.class);
                        return true;
                    } catch (Throwable throwable) {
                        MemoryPoker.reportError(throwable);
                    }
                }
                return false;
        }
    }

    /**
     * Parameter order varies between members. Most writers take target, offset, value, while the
     * object readers take offset, target, so callers must follow each signature.
     */
    public abstract void putFloat(Object target, long offset, float value);

    /**
     * Shares its signature with readBoolean, loadBoolean and fetchBoolean. Each is a separate
     * abstract member that subclasses implement on their own.
     */
    public abstract boolean getBoolean(long offset, Object target);

    public abstract void putDouble(Object target, long offset, double value);

    public abstract boolean readBoolean(long offset, Object target);

    /**
     * Takes a raw address first and a byte array with an index and length second, the reverse
     * order of copyToAddress.
     */
    public abstract void copyFromAddress(long address, byte[] array, long index, long length);

    public abstract void copyToAddress(byte[] array, long index, long address, long length);

    public abstract boolean loadBoolean(long offset, Object target);

    /**
     * Works on a raw address alone, with no target object.
     */
    public abstract byte getByteAtAddress(long address);

    public abstract byte getByte(long offset, Object target);

    public abstract double getDouble(long offset, Object target);

    public abstract float getFloat(long offset, Object target);

    /**
     * Takes only a raw address, unlike getDouble and getFloat, which pair an offset with a target.
     */
    public abstract long getLong(long address);

    public abstract void putBoolean(Object target, long offset, boolean value);

    /**
     * Takes the value before the address, unlike the object writers, which put the target first.
     */
    public abstract void putByteAtAddress(byte value, long address);

    public abstract void putByte(Object target, long offset, byte value);

    public abstract void writeDouble(Object target, long offset, double value);

    public abstract void writeFloat(Object target, long offset, float value);

    /**
     * Left to subclasses. Nothing in this class ties it to the result of hasRequiredMethods.
     */
    public abstract boolean isAvailable();

    public abstract double readDouble(long offset, Object target);

    public abstract void writeByte(Object target, long offset, byte value);

    public abstract float readFloat(long offset, Object target);

    public abstract boolean fetchBoolean(long offset, Object target);

    public abstract void writeBoolean(Object target, long offset, boolean value);

    public abstract float loadFloat(long offset, Object target);

    public abstract void storeByte(Object target, long offset, byte value);

    public abstract void storeDouble(Object target, long offset, double value);

    public abstract void setDouble(Object target, long offset, double value);

    public abstract void storeFloat(Object target, long offset, float value);

    public abstract double loadDouble(long offset, Object target);
}
