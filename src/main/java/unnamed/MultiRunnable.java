package unnamed;

/**
 * Runs one deferred call chosen by type, passing arg. payload must match that case's cast, or run
 * throws ClassCastException. (Every type is a library's, and they are in MultiRunnableLibraries:
 * no app file constructs one.)
 */
public final class MultiRunnable implements Runnable {
    public final int arg;
    public final int type;
    public final Object payload;

    public MultiRunnable(int i, int i2, Object obj) {
        this.type = i2;
        this.payload = obj;
        this.arg = i;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.type;
        int i2 = this.arg;
        Object obj = this.payload;
        switch (i) {
        }
    }
}
