/*
 * Runnable that, when run, writes a verbose "FragmentManager" log line saying the operation's
 * transition has completed, if FragmentManager.O(2) returns true. It then calls c on the operation
 * with the stored fragment.
 */
package unnamed;

import android.util.Log;

public final class TransitionCompletionRunner implements Runnable {
    public final int kind;
    public final androidx.fragment.app.a0 operation;
    public final androidx.fragment.app.g fragment;

    public TransitionCompletionRunner(androidx.fragment.app.a0 operation, androidx.fragment.app.g fragment, int kind) {
        this.kind = kind;
        this.operation = operation;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        androidx.fragment.app.g fragment = this.fragment;
        androidx.fragment.app.a0 operation = this.operation;
        // Both branches take the same steps, so kind does not change the outcome.
        switch (kind) {
            case 0:
                if (androidx.fragment.app.FragmentManager.O(2)) {
                    Log.v("FragmentManager", "Transition for operation " + operation + " has completed");
                }
                operation.c(fragment);
                return;
            default:
                if (androidx.fragment.app.FragmentManager.O(2)) {
                    Log.v("FragmentManager", "Transition for operation " + operation + " has completed");
                }
                operation.c(fragment);
                return;
        }
    }
}
