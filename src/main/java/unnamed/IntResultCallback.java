package unnamed;

import androidx.activity.result.ActivityResultCallback;

/**
 * Result of MainActivity's POST_NOTIFICATIONS request (kind 16). The answer is kept by the
 * system, which the notification code asks again each time; nothing more is done here.
 */
public final class IntResultCallback implements ActivityResultCallback<Boolean> {

    public final int kind;

    public IntResultCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onActivityResult(Boolean granted) {
    }
}
