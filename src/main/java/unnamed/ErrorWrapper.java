/*
 * Wraps a Throwable in a Serializable value whose equality, hash and text all follow the wrapped
 * throwable.
 */
package unnamed;

import java.io.Serializable;
import java.util.Objects;

public final class ErrorWrapper implements Serializable {
    public final Throwable throwable;

    public ErrorWrapper(Throwable throwable) {
        this.throwable = throwable;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof ErrorWrapper) {
            ErrorWrapper other = (ErrorWrapper) obj;
            // Objects.equals defers to the throwables' own equals, which for Throwable is identity
            // unless a subclass overrides it, so two wrappers usually match only when they hold
            // the same instance.
            if (Objects.equals(this.throwable, other.throwable)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.throwable.hashCode();
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("NotificationLite.Error[");
        builder.append(this.throwable);
        builder.append("]");
        return builder.toString();
    }
}
