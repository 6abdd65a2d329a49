package unnamed;

import java.util.List;

import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;

import jp.co.evbelio.android.launcher.BusProvider;
import jp.co.evbelio.android.launcher.home.diy.DiySelectFragment;

/**
 * Receives the theme apps DiySelectFragment reloads (ThemeLoadCallable kind 19) and hands them to the
 * selection screens as a DiyThemeListEvent; the subscription is kept in the fragment's disposable.
 */
public final class DiyThemeListObserver implements SingleObserver<List> {
    public final DiySelectFragment fragment;
    public final int kind;

    public DiyThemeListObserver(DiySelectFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onSubscribe(Disposable d) {
        this.fragment.disposable = d;
    }

    @Override
    public void onSuccess(List themes) {
        BusProvider.getInstance().post(new DiyThemeListEvent(themes));
    }

    @Override
    public void onError(Throwable e) {
    }
}
