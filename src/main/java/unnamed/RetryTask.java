/*
 * Runnable that sends a request to the subclass's URL. When the response is not a pending 200, it
 * counts down from five attempts and calls retry while any remain.
 */
package unnamed;

import com.elvovia.ad.RequestSender;

public abstract class RetryTask implements Runnable {
    public int retries;
    public final BackoffTimer callback;

    public abstract String getUrl();

    public abstract void retry();

    public final void run() {
        BadgeUpdater response = RequestSender.send(this.getUrl());
        // Success needs both the pending flag and a value of 200; a success returns at once
        // without waiting on the callback.
        if(response.pending && (response.badgeDelta == 200)) {
            return;
        }

        --this.retries;
        // After the fifth failed run, retries reaches 0 and retry is not called again.
        if(this.retries > 0) {
            this.retry();
        }

        try {
            // Each failed run then waits on the callback; an interrupt ends the wait without
            // further action.
            this.callback.await();
        }
        catch(InterruptedException ignore) {
        }
    }

    public RetryTask(TaskService jobService, BackoffTimer callback) {
        this.retries = 5;

        this.callback = callback;
    }
}
