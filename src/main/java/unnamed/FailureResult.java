/*
 * Serializable wrapper around a non-null Throwable; two wrappers are equal when
 * ObjectUtils.areEqual matches their throwables.
 */
package unnamed;

import java.io.Serializable;

public final class FailureResult implements Serializable {
    public final Throwable throwable;
    public FailureResult(Throwable throwable) {
        // getClass throws NullPointerException on null, so a wrapper never holds a null throwable
        // and hashCode can call it directly.
        throwable.getClass();
        this.throwable = throwable;
    }

    @Override
    public final boolean equals(Object oth) {
        return (oth instanceof FailureResult) && ObjectUtils.areEqual(this.throwable, ((FailureResult) oth).throwable);
    }

    @Override
    public final int hashCode() {
        return throwable.hashCode();
    }

    @Override
    public final String toString() {
        return "Failure(" + this.throwable + ")";
    }
}
