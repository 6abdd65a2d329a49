/*
 * Represents a closed channel result that carries the close cause, which may be null. Two
 * instances are equal when their causes are equal, and a null cause hashes to 0, so equal values
 * hash alike.
 */
package unnamed;

import kotlinx.coroutines.channels.ChannelResult;

public final class ClosedState extends ChannelResult.Failed {
    public final Throwable cause;

    public ClosedState(Throwable cause) {
        this.cause = cause;
    }

    @Override
    public final String toString() {
        return "Closed(" + this.cause + ")";
    }

    @Override
    public final int hashCode() {
        Throwable cause = this.cause;
        return cause != null ? cause.hashCode() : 0;
    }

    @Override
    public final boolean equals(Object other) {
        if (other instanceof ClosedState) {
            if (ObjectUtils.areEqual(this.cause, ((ClosedState) other).cause)) {
                return true;
            }
        }

        return false;
    }
}
