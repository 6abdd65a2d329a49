/*
 * Runnable that, when run, applies one of two operations to an entry on a fragment manager,
 * selected by kind.
 */
package unnamed;

public final class FragmentTask implements Runnable {

    public final int kind;

    public final androidx.fragment.app.h fragmentManager;

    public final androidx.fragment.app.a0 entry;

    public FragmentTask(androidx.fragment.app.h fragmentManager, androidx.fragment.app.a0 entry, int kind) {
        this.kind = kind;
        this.fragmentManager = fragmentManager;
        this.entry = entry;
    }

    @Override
    public final void run() {
        int i = this.kind;
        androidx.fragment.app.a0 entry = this.entry;
        androidx.fragment.app.h fragmentManager = this.fragmentManager;

        // A kind of 0 passes entry to a; any other value removes entry from both b and c.
        switch (i) {
            case 0:
                fragmentManager.a(entry);
                break;
            default:
                fragmentManager.b.remove(entry);
                fragmentManager.c.remove(entry);
                break;
        }
    }

}
