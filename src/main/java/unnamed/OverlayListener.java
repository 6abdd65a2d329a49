/*
 * Keeps a view in the scene root's overlay while a visibility transition animates, and takes it
 * out again. A reverse start adds the view and tags the start view with it. A forward end, the
 * one-argument end and a transition resume remove it. Pause and resume detach and re-attach the
 * view. hasOverlay records whether removal is still due, so the transition-resume path removes it
 * only once.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewGroup;

public final class OverlayListener extends AnimatorListenerAdapter implements TransitionCallback {
    public final View overlayView;
    public final ViewGroup sceneRoot;
    public final VisibilityTransition transition;
    /**
     * Starts true; removeFromOverlay clears it and a reverse start sets it again.
     */
    public boolean hasOverlay = true;
    public final View startView;

    public OverlayListener(VisibilityTransition visibilityTransition, ViewGroup viewGroup, View view, View view2) {
        this.transition = visibilityTransition;
        this.sceneRoot = viewGroup;
        this.overlayView = view;
        this.startView = view2;
    }

    public final void removeFromOverlay() {
        // Clearing the tag drops the start view's link to the overlay copy that was set at reverse
        // start.
        this.startView.setTag(R.id.save_overlay_view, null);
        this.sceneRoot.getOverlay().remove(this.overlayView);
        this.hasOverlay = false;
    }

    @Override // unnamed.TransitionCallback
    public final void onTransitionStart(SceneTransition sceneTransition) {
    }

    @Override // unnamed.TransitionCallback
    public final void onTransitionCancel() {
    }

    @Override // unnamed.TransitionCallback
    public final void onTransitionEnd(SceneTransition sceneTransition) {
        // Unregisters itself so that a finished transition sends no further callbacks here.
        sceneTransition.removeListener(this);
    }

    @Override // unnamed.TransitionCallback
    public final void onTransitionPause() {
    }

    @Override // unnamed.TransitionCallback
    public final void onTransitionResume(SceneTransition sceneTransition) {
        // Guarded so that the tag clear and overlay removal happen only while the view is still
        // marked as added.
        if (this.hasOverlay) {
            removeFromOverlay();
        }
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animator, boolean z) {
        // z is the reverse flag: a reverse end leaves the overlay in place and a forward end
        // removes it.
        if (z) {
            return;
        }
        removeFromOverlay();
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationPause(Animator animator) {
        // Pause only detaches the view; the tag and hasOverlay stay as they are, so resume can put
        // it back.
        this.sceneRoot.getOverlay().remove(this.overlayView);
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationResume(Animator animator) {
        View view = this.overlayView;
        // A detached view is re-added. If it already has a parent, the transition is cancelled
        // rather than adding the view.
        if (view.getParent() == null) {
            this.sceneRoot.getOverlay().add(view);
        } else {
            this.transition.cancel();
        }
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationStart(Animator animator, boolean z) {
        // Only a reverse start puts the view into the overlay.
        if (z) {
            this.startView.setTag(R.id.save_overlay_view, this.overlayView);
            this.sceneRoot.getOverlay().add(this.overlayView);
            this.hasOverlay = true;
        }
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animator) {
        removeFromOverlay();
    }
}
