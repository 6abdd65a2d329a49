/*
 * A FailureBase with a volatile int whose field offset is resolved once at class load, so other
 * code can update it atomically through Unsafe.
 */
package unnamed;

public final class ResumableFailure extends FailureBase {
    public static final long offset;
    private volatile int _resumed$volatile;

    static {
        try {
            offset = UnsafeAccess.UNSAFE.objectFieldOffset(ResumableFailure.class.getDeclaredField("_resumed$volatile"));
        } catch (Throwable th) {
            // Rethrows the lookup failure as it is, even a checked one, without wrapping.
            throw sneakyThrow(th);
        }
    }

    public ResumableFailure(Throwable th, boolean z) {
        super(th, z);
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable th) throws T {
        throw (T) th;
    }
}
