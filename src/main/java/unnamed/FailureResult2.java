/*
 * Failure result holding a Throwable; toString gives FAILURE followed by the throwable's message
 * in parentheses.
 */
package unnamed;

public final class FailureResult2 extends ContextUtils {
    public final Throwable throwable;

    public FailureResult2(Throwable th) {
        this.throwable = th;
    }

    @Override
    public final String toString() {
        return FipsMode.concat("FAILURE (", this.throwable.getMessage(), ")");
    }
}
