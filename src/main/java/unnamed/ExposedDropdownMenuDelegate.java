/*
 * Drives the dropdown end icon of a text input layout: it attaches to an AutoCompleteTextView,
 * shows or hides its popup on clicks, focus and accessibility events, and animates the open and
 * close transitions. setUpAnimators must run before attachEditText or any toggle, because it
 * creates both animators and fetches the AccessibilityManager those methods use. dropdownShown
 * tracks the expected popup state, while touchedDropdown and lastTouchTime let a toggle that
 * closely follows an already handled one be dropped.
 */
package unnamed;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.SystemClock;
import android.text.InputType;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.Spinner;

import com.google.android.material.textfield.TextInputLayout;

public final class ExposedDropdownMenuDelegate extends EndIconBehavior {
    /**
     * Both durations read the same theme attribute and differ only in their fallbacks: 67 for
     * opening and 50 for closing, in milliseconds as passed to setDuration.
     */
    public final int openDuration;
    public final int closeDuration;
    public final TimeInterpolator showInterpolator;
    public final DelegateClickListener endIconClickListener;
    public final DelegateFocusListener focusChangeListener;
    public final DelegateTouchListener touchExplorationListener;
    public AutoCompleteTextView autoCompleteView;
    public AccessibilityManager accessibilityManager;
    public ValueAnimator openAnimator;
    public ValueAnimator closeAnimator;
    public boolean dropdownShown;
    public boolean hasPendingTouch;
    public boolean touchedDropdown;
    /**
     * Starts at Long.MAX_VALUE, so the first toggle sees a negative elapsed time and clears
     * touchedDropdown instead of being dropped.
     */
    public long lastTouchTime = Long.MAX_VALUE;

    public ExposedDropdownMenuDelegate(EndIconHost host) {
        super(host);
        this.openDuration = MaterialAttributes.getIntThemeAttribute(host.getContext(), 2130969571, 67);
        this.closeDuration = MaterialAttributes.getIntThemeAttribute(host.getContext(), 2130969571, 50);
        this.showInterpolator = MaterialAttributes.resolveMotionEasing(host.getContext(), 2130969580, Interpolation.linear);
        this.endIconClickListener = new DelegateClickListener(this, 15);
        this.focusChangeListener = new DelegateFocusListener(this, 1);
        this.touchExplorationListener = new DelegateTouchListener(this);
    }

    @Override
    public final int getStyleResId() {
        return 2131886592;
    }

    @Override
    public final int getIconResId() {
        return 2131231586;
    }

    @Override
    public final View.OnFocusChangeListener getFocusChangeListener() {
        return this.focusChangeListener;
    }

    @Override
    public final View.OnClickListener getClickListener() {
        return this.endIconClickListener;
    }

    @Override
    public final AccessibilityManager.TouchExplorationStateChangeListener getTouchExplorationListener() {
        return this.touchExplorationListener;
    }

    @Override
    public final boolean isDropdownOpen() {
        return this.dropdownShown;
    }

    @Override
    public final void attachEditText(EditText editText) {
        // A plain EditText is rejected through Logger5.fail, and nothing is attached.
        if (!(editText instanceof AutoCompleteTextView)) {
            Logger5.fail("EditText needs to be an AutoCompleteTextView if an Exposed Dropdown Menu is being used.");
        } else {
            this.autoCompleteView = (AutoCompleteTextView) editText;
            AutoCompleteTextView dropdownView = (AutoCompleteTextView) editText;
            dropdownView.setOnTouchListener(new DropdownTouchListener(this, 1));
            dropdownView.setOnDismissListener(new DropdownDismissListener(this));
            dropdownView.setThreshold(0);
            TextInputLayout parent = this.textInputLayout;
            parent.setErrorIconDrawable(null);
            // Because of the short-circuit, the AccessibilityManager is read only for input type
            // 0, and in that case it must already have been set by setUpAnimators.
            if (editText.getInputType() == 0 && this.accessibilityManager.isTouchExplorationEnabled()) {
                this.editText.setImportantForAccessibility(2);
            }

            parent.setEndIconVisible(true);
        }
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(NodeInfoWrapper info) {
        // A field that ActionBarHelper reports as not editable is announced with the Spinner class
        // name, and hint text is dropped once it is showing.
        if (!ActionBarHelper.isEditable(this.autoCompleteView)) {
            info.setClassName(Spinner.class.getName());
        }

        if (info.isShowingHintText()) {
            info.setHintText(null);
        }
    }

    @Override
    public final void onAccessibilityEvent(AccessibilityEvent event) {
        // Only a non-editable field reacts. Event type 1, or a focus event as described below,
        // toggles the popup and then records the touch, so a toggle arriving within the next 300
        // ms is dropped.
        if (this.accessibilityManager.isEnabled() && !ActionBarHelper.isEditable(this.autoCompleteView)) {
            // Focus events only count while the popup is expected to be open but is not showing.
            boolean focusedWhileClosed = (event.getEventType() == 32768 || event.getEventType() == 8) && this.dropdownShown && !this.autoCompleteView.isPopupShowing();
            if (event.getEventType() == 1 || focusedWhileClosed) {
                toggleDropdown();
                touchedDropdown = true;
                lastTouchTime = SystemClock.uptimeMillis();
            }
        }

    }

    @Override
    public final boolean isValidInputType(int inputType) {
        return inputType != InputType.TYPE_NULL;
    }

    @Override
    public final void setUpAnimators() {
        // The open animator runs from 0 to 1 and the close animator from 1 to 0, with the same
        // interpolator and update handler; only the close animator gets the state listener.
        ValueAnimator animator = ValueAnimator.ofFloat(0.0F, 1.0F);
        TimeInterpolator interpolator = this.showInterpolator;
        animator.setInterpolator(interpolator);
        animator.setDuration(openDuration);
        animator.addUpdateListener(new AnimatorUpdateHandler(this, 1));
        openAnimator = animator;
        animator = ValueAnimator.ofFloat(1.0F, 0.0F);
        animator.setInterpolator(interpolator);
        animator.setDuration(closeDuration);
        animator.addUpdateListener(new AnimatorUpdateHandler(this, 1));
        closeAnimator = animator;
        animator.addListener(new AnimatorStateListener(this, 3));
        Context serviceContext = this.context;
        AccessibilityManager manager = (AccessibilityManager) serviceContext.getSystemService(Context.ACCESSIBILITY_SERVICE);
        this.accessibilityManager = manager;
    }

    @Override
    public final void tearDown() {
        AutoCompleteTextView view = this.autoCompleteView;
        // The view is null when attachEditText never accepted a field, so teardown then does
        // nothing.
        if (view != null) {
            view.setOnTouchListener(null);
            this.autoCompleteView.setOnDismissListener(null);
        }

    }

    @Override
    public final void onPopupDismiss() {
        // With touch exploration on, an editable field that has lost focus has its popup dismissed
        // explicitly. The runnable is posted in every case, so it runs on a later pass of the
        // view's message queue.
        if (this.accessibilityManager.isTouchExplorationEnabled() && ActionBarHelper.isEditable(this.autoCompleteView) && !this.editText.hasFocus()) {
            this.autoCompleteView.dismissDropDown();
        }

        this.autoCompleteView.post(new DropdownRunnable(this, 23));
    }

    public final void setDropdownShown(boolean shown) {
        // An unchanged state returns early, so repeated calls with the same value start no
        // animation.
        if (this.dropdownShown != shown) {
            this.dropdownShown = shown;
            this.openAnimator.cancel();
            this.closeAnimator.start();
        }

    }

    public final void toggleDropdown() {
        if (this.autoCompleteView != null) {
            // A toggle within 300 ms after a recorded touch is swallowed once.
            long now = SystemClock.uptimeMillis();
            long lastTouch = this.lastTouchTime;
            // Example: with a touch recorded at 1000 ms, a toggle at 1200 ms keeps the flag, so it
            // is dropped and the flag cleared; a toggle at 1400 ms clears the flag first and does
            // toggle. A negative difference, as with the initial Long.MAX_VALUE, also clears it.
            if (now - lastTouch < 0L || now - lastTouch > 300L) {
                this.touchedDropdown = false;
            }

            if (!this.touchedDropdown) {
                this.setDropdownShown(this.dropdownShown ^ true);
                if (this.dropdownShown) {
                    this.autoCompleteView.requestFocus();
                    this.autoCompleteView.showDropDown();
                } else {
                    AutoCompleteTextView view = this.autoCompleteView;
                    view.dismissDropDown();
                }
            } else {
                this.touchedDropdown = false;
            }
        }

    }
}
