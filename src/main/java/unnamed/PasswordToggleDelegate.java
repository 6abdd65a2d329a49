/*
 * Controls an end icon on a text field that shows only while the field or the icon has focus and
 * there is text or a suffix, and animates the icon in and out. setUp must run before any state
 * change, because animateToState uses the animators it builds. The show set runs a 0.8 to 1
 * animator together with a 0 to 1 animator, and a separate hide animator runs from 1 to 0. Text
 * callbacks drive visibility when no suffix is set, and suffix callbacks drive it when one is.
 */
package unnamed;

import android.animation.AnimatorSet;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.view.View;
import android.widget.EditText;

public final class PasswordToggleDelegate extends EndIconHandler {
    public EditText editText;
    public final ClickHandler clickListener = new ClickHandler(this, 1);
    /**
     * One focus listener instance serves both the edit text and the icon.
     */
    public final FocusHandler focusListener = new FocusHandler(this, 0);
    public AnimatorSet animatorSet;
    public final int longDuration;
    public final int shortDuration;
    public final TimeInterpolator showInterpolator;
    public final TimeInterpolator hideInterpolator;
    public ValueAnimator fadeOutAnimator;

    public PasswordToggleDelegate(TouchExplorationView touchExplorationView) {
        super(touchExplorationView);
        // Both durations read the same integer attribute, so they match whenever the theme sets
        // it; only the fallbacks differ, 100 ms versus 150 ms.
        this.shortDuration = Utf8Processor.resolveInteger(touchExplorationView.getContext(), 2130969571, 100);
        this.longDuration = Utf8Processor.resolveInteger(touchExplorationView.getContext(), 2130969571, 150);
        this.showInterpolator = UiUtils.resolveInterpolator(touchExplorationView.getContext(), 2130969580, Interpolation.LINEAR);
        this.hideInterpolator = UiUtils.resolveInterpolator(touchExplorationView.getContext(), 2130969578, Interpolation.LINEAR_OUT_SLOW_IN);
    }

    @Override
    public final void onTextChanged() {
        // With a suffix set, visibility is handled in onSuffixVisibilityChanged instead.
        if (this.endLayout.suffixText != null) {
            return;
        }
        animateToState(shouldShowEndIcon());
    }

    @Override
    public final int getContentDescriptionRes() {
        return 2131886439;
    }

    @Override
    public final int getIconRes() {
        return 2131231589;
    }

    @Override
    public final View.OnFocusChangeListener getEditTextFocusListener() {
        return this.focusListener;
    }

    @Override
    public final View.OnClickListener getIconClickListener() {
        return this.clickListener;
    }

    @Override
    public final View.OnFocusChangeListener getIconFocusListener() {
        return this.focusListener;
    }

    @Override
    public final void onEditTextAttached(EditText editText) {
        this.editText = editText;
        // Sets the starting visibility directly, with no animation.
        this.textLayout.setEndIconVisible(shouldShowEndIcon());
    }

    @Override
    public final void onSuffixVisibilityChanged(boolean z) {
        // Without a suffix, text changes drive the icon, so suffix events are ignored here.
        if (this.endLayout.suffixText == null) {
            return;
        }
        animateToState(z);
    }

    @Override
    public final void setUp() {
        // The 0.8 to 1 part uses longDuration, so with the default values the show set ends after
        // 150 ms, while its 0 to 1 part finishes at 100 ms.
        ValueAnimator ofFloat = ValueAnimator.ofFloat(0.8f, 1.0f);
        ofFloat.setInterpolator(this.hideInterpolator);
        ofFloat.setDuration(this.longDuration);
        ofFloat.addUpdateListener(new AnimatorUpdateHandler(this, 1));
        ValueAnimator ofFloat2 = ValueAnimator.ofFloat(0.0f, 1.0f);
        ofFloat2.setInterpolator(this.showInterpolator);
        ofFloat2.setDuration(this.shortDuration);
        ofFloat2.addUpdateListener(new AnimatorUpdateHandler(this, 0));
        AnimatorSet animatorSet = new AnimatorSet();
        this.animatorSet = animatorSet;
        animatorSet.playTogether(ofFloat, ofFloat2);
        this.animatorSet.addListener(new AnimatorEndHandler(this, 0));
        // Hide uses the same update kind as the 0 to 1 show part, running it backward from 1 to 0.
        ValueAnimator ofFloat3 = ValueAnimator.ofFloat(1.0f, 0.0f);
        ofFloat3.setInterpolator(this.showInterpolator);
        ofFloat3.setDuration(this.shortDuration);
        ofFloat3.addUpdateListener(new AnimatorUpdateHandler(this, 0));
        this.fadeOutAnimator = ofFloat3;
        ofFloat3.addListener(new AnimatorEndHandler(this, 1));
    }

    @Override
    public final void tearDown() {
        EditText editText = this.editText;
        if (editText != null) {
            // Posted to the edit text's message queue, so the work runs after the current pass;
            // nothing is posted if no edit text was ever attached.
            editText.post(new DeferredTask(this, 14));
        }
    }

    public final void animateToState(boolean z) {
        // Already in the requested state: jump to the end without animating.
        boolean skipAnimation = this.endLayout.isEndIconVisible() == z;
        // A show request while the show set is already running does nothing: it neither restarts
        // the set nor falls through to the hide branch.
        if (z && !this.animatorSet.isRunning()) {
            this.fadeOutAnimator.cancel();
            this.animatorSet.start();
            // Starting and then ending at once sets the end values and fires the end listeners, so
            // the icon settles without a visible animation.
            if (skipAnimation) {
                this.animatorSet.end();
                return;
            }
            return;
        }
        if (!z) {
            // Any running show is cancelled first, so the two animations never write values at the
            // same time.
            this.animatorSet.cancel();
            this.fadeOutAnimator.start();
            if (skipAnimation) {
                this.fadeOutAnimator.end();
            }
        }
    }

    public final boolean shouldShowEndIcon() {
        EditText editText = this.editText;
        if (editText != null) {
            boolean show = true;
            // Focus on either the edit text or the icon counts, so moving focus onto the icon
            // keeps it shown.
            boolean hasFocus = editText.hasFocus() || this.endIconView.hasFocus();
            boolean hasText = this.editText.getText().length() > 0;
            boolean hasSuffix = this.endLayout.suffixText != null;
            // For example, focus with empty text and no suffix gives false, while focus with empty
            // text and a suffix gives true.
            if (!hasFocus || (!hasText && !hasSuffix)) {
                show = false;
            }
            return show;
        }
        // Before an edit text is attached, the icon is always reported as hidden.
        return false;
    }
}
