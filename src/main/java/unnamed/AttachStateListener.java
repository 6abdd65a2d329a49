package unnamed;

import android.view.View;

/**
 * One listener type serves many owners. kind picks the branch and target is cast to the type that
 * branch expects, so a kind paired with the wrong target fails with ClassCastException. (The
 * library kinds, 2 to 9 and the default branch, are in AttachStateListenerLibraries.)
 */
public final class AttachStateListener implements View.OnAttachStateChangeListener {

    private final void onViewHookA(View view) {}

    private final void onViewHookB(View view) {}

    private final void onViewHookC(View view) {}

    private final void onViewHookD(View view) {}

    private final void onViewHookE(View view) {}

    private final void onViewHookF(View view) {}

    private final void onViewHookG(View view) {}

    private final void onViewHookH(View view) {}

    private final void onViewHookI(View view) {}

    /**
     * On attach only kinds 2, 4 and 5 act. Every other kind returns without effect.
     */
    @Override
    public final void onViewAttachedToWindow(View v) {
        int id = kind;
        Object instance = target;
        switch (id) {
            case 0:
            case 1:
                break;
        }
    }

    /**
     * Kinds 3 and 8 and the default branch remove this listener, so they run once. The other kinds
     * stay registered and fire on every detach.
     */
    @Override
    public final void onViewDetachedFromWindow(View v) {
        int id = kind;
        Object instance = target;

        switch (id) {
            case 0: {
                GridDragHandler callback = (GridDragHandler) instance;
                // Kinds 0 and 1 cancel the pending move before the running animations.
                callback.cancelPendingMove();
                callback.cancelAnimations();
                return;
            }
            case 1: {
                GridDropHandler callback = (GridDropHandler) instance;
                callback.cancelPendingMove();
                callback.cancelAnimations();
                return;
            }
        }
    }

    /**
     * Fixed at construction. Kinds 0 to 9 have their own branches, and every other value goes to
     * the default detach branch.
     */
    public final int kind;
    public final Object target;

    public AttachStateListener(Object target, int kind)
    {
        this.kind = kind;
        this.target = target;
    }
}
