package unnamed;

import jp.co.evbelio.android.launcher.search.SearchPortalFragment;

/**
 * Runs one deferred call chosen by type, passing arg. payload must match that case's cast, or run
 * throws ClassCastException. Type 5 loads a search portal section (arg is its position), posted
 * with a delay. (The library types are in MultiRunnableLibraries.)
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
            case 5:
                ((SearchPortalFragment) obj).refreshSection(i2, -1);
                return;
        }
    }
}
