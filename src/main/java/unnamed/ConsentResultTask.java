package unnamed;

/**
 * Hands a consent check's answer to its callback on the thread it is posted to: kind 0 tells the
 * callback ads may be loaded, kind 1 that they may not.
 */
public final class ConsentResultTask implements Runnable {
    public final AdConsentCheckCallback callback;
    public final int kind;

    public ConsentResultTask(AdConsentCheckCallback callback, int kind) {
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public void run() {
        callback.onResult(kind == 0);
    }
}
