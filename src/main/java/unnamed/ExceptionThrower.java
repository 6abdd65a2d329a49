/*
 * Static helpers that each build one specific throwable and throw it, plus a cast helper and an
 * implementation of the w3.b callback. Most of the throwing helpers create the exception inside a
 * try block and rethrow it through sneakyThrow, so a checked type such as GeneralSecurityException
 * leaves a method that declares no throws clause. The null-subfield and assertion helpers throw
 * unchecked types directly.
 */
package unnamed;

import android.icu.number.LocalizedNumberFormatter;

import com.google.android.gms.internal.measurement.zzaeg;
import com.google.android.gms.internal.measurement.zzaeh;
import com.google.android.gms.internal.play_billing.zzhb;

import java.security.GeneralSecurityException;

public final class ExceptionThrower implements com.applovin.impl.w3.b {
    /**
     * Plain cast, so a value of any other type fails here with ClassCastException.
     */
    public static LocalizedNumberFormatter asNumberFormatter(Object value) {
        return (LocalizedNumberFormatter) value;
    }

    public static void throwMeasurementError() {
        try {
            throw new zzaeg();
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    public static void throwNullSubfield(int index, Object obj) {
        // obj is asked for its text while the message is built, so a null obj ends in
        // NullPointerException before the IllegalStateException exists.
        String errorMessage = "Source subfield " + index + " is present but null: " + obj.toString();
        throw new IllegalStateException(errorMessage);
    }

    public static void throwSecurityError(String message) {
        try {
            throw new GeneralSecurityException(message);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    public static void throwAssertion(String message, Throwable cause) {
        throw new AssertionError(message, cause);
    }

    public static void throwBillingError(String message) {
        try {
            throw new zzhb(message);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    public static void throwMeasurementMessageError(String message) {
        try {
            throw new zzaeh(message);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    @Override
    public Object a(Object value) {
        // value must be a Long or null; it is cast and passed to y3.b, and that result is returned
        // as is.
        return com.applovin.impl.y3.b((Long) value);
    }

    /**
     * Erasure makes the cast to T a no-op, so the original throwable propagates unchanged while
     * the compiler treats it as unchecked. The RuntimeException return type only lets callers
     * write throw sneakyThrow(t), so the compiler sees that branch end; it never returns.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable ex) throws T {
        throw (T) ex;
    }
}
