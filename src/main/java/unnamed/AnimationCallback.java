/*
 * Animation listener whose behaviour depends on which constructor made it. Kind 0 makes a view
 * visible when its animation starts and applies a stored visibility when it ends, unless the
 * animation was cancelled first. Kind 1 follows a whole AnimationGroup: it forwards the group's
 * start to the group listener once, counts end callbacks, and forwards the end only after every
 * animation in the group has ended. It then resets itself so the group can be started again.
 */
package unnamed;

public final class AnimationCallback extends AnimationListenerAdapter {
    public final int kind;
    public final Object target;
    /**
     * Kind 0: set by onCancel so that onAnimationEnd skips the final visibility. Kind 1: marks
     * that the group's start has already been forwarded.
     */
    public boolean animationAlreadyEnded;
    /**
     * Kind 0: the visibility value applied at the end. Kind 1: how many animations in the group
     * have ended so far.
     */
    public int micotedStage;

    public AnimationCallback(AnimationGroup animationGroup) {
        this.kind = 1;
        this.target = animationGroup;
        this.animationAlreadyEnded = false;
        this.micotedStage = 0;
    }

    public AnimationCallback(VisibilityTarget visibilityTarget, int i) {
        this.kind = 0;
        this.target = visibilityTarget;
        this.micotedStage = i;
        this.animationAlreadyEnded = false;
    }

    @Override
    public void onCancel() {
        switch (this.kind) {
            case 0:
                this.animationAlreadyEnded = true;
                return;
            default:
                return;
        }
    }

    @Override
    public final void onAnimationStart() {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 0:
                ((VisibilityTarget) obj).view.setVisibility(0);
                return;
            default:
                if (this.animationAlreadyEnded) {
                    return;
                }
                this.animationAlreadyEnded = true;
                AnimationListener listener = ((AnimationGroup) obj).listener;
                if (listener != null) {
                    listener.onAnimationStart();
                    return;
                }
                return;
        }
    }

    @Override
    public final void onAnimationEnd() {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 0:
                if (this.animationAlreadyEnded) {
                    return;
                }
                ((VisibilityTarget) obj).view.setVisibility(this.micotedStage);
                return;
            default:
                AnimationGroup animationGroup = (AnimationGroup) obj;
                // Example with a group of 3: the first two ends only raise the count to 1 and 2.
                // The third makes it 3, which equals the size, so the listener's end fires and the
                // count, flag and started are reset.
                int i2 = this.micotedStage + 1;
                this.micotedStage = i2;
                if (i2 == animationGroup.animations.size()) {
                    AnimationListener listener = animationGroup.listener;
                    if (listener != null) {
                        listener.onAnimationEnd();
                    }
                    this.micotedStage = 0;
                    this.animationAlreadyEnded = false;
                    animationGroup.started = false;
                    return;
                }
                return;
        }
    }
}
