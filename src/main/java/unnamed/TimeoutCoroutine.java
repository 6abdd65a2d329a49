/*
 * Lets a coroutine time out: when run, it resolves the delay for its delegate and resumes itself
 * with a TimeoutCancellationException that names the limit. The limit also appears in its debug
 * name.
 */
package unnamed;

import kotlinx.coroutines.TimeoutCancellationException;

public final class TimeoutCoroutine extends ScopedCoroutine implements Runnable {

    public final long timeMillis;

    public TimeoutCoroutine(long timeMillis, BaseContinuation uCont) {
        super(uCont, uCont.getContext());
        this.timeMillis = timeMillis;
    }

    @Override
    public final String nameString() {
        // Appends the limit to the parent name, for example "(timeMillis=5000)".
        StringBuilder sb = new StringBuilder(super.nameString());
        sb.append("(timeMillis=");
        sb.append(this.timeMillis);
        sb.append(')');
        return sb.toString();
    }

    @Override
    public final void run() {
        // The delay is resolved for the delegate before resuming, and the message gives the limit,
        // for example "Timed out waiting for 5000 ms".
        DelaySupport.resolveDelay(this.delegate);
        String message = "Timed out waiting for " + this.timeMillis + " ms";
        resumeWith(new TimeoutCancellationException(message, this));
    }
}
