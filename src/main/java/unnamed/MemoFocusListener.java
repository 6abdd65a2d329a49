package unnamed;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import jp.co.evbelio.android.launcher.BusProvider;
import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.plushome.lib.v3.util.Toaster;

import jp.co.evbelio.android.launcher.memo.MemoEditFragment;

/**
 * The memo field's keyboard: shown while the field has focus, hidden when it loses it. Losing
 * focus (MemoEditFragment.onStop clears it as the editor closes) saves the text (MemoSaver) and
 * tells the list (MemoChangedEvent); a failed save is toasted.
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
            Completable.create(new MemoSaver(fragment, ((EditText) view).getText().toString()))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(() -> BusProvider.getInstance().post(new MemoChangedEvent()),
                            e -> Toaster.show(view.getContext().getApplicationContext(), R.string.failed, new int[]{R.string.save, R.string.retry}));
        }
    }
}
