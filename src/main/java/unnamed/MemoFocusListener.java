package unnamed;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import jp.co.evbelio.android.launcher.memo.MemoEditFragment;

/**
 * The memo field's keyboard: shown while the field has focus, hidden when it loses it.
 */
public final class MemoFocusListener implements View.OnFocusChangeListener {
    public final MemoEditFragment fragment;
    public final int kind;

    public MemoFocusListener(MemoEditFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        InputMethodManager manager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (hasFocus) {
            manager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        } else {
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
