package unnamed;

import io.reactivex.rxjava3.core.CompletableObserver;
import io.reactivex.rxjava3.disposables.Disposable;

import jp.co.evbelio.android.launcher.home.diy.DiyActivity;

/**
 * After DiyActivity's drawer background refresh, posts the events that start the DIY parts, as
 * applyPreferences does when no refresh is needed.
 */
public final class LauncherMigrationHelper implements CompletableObserver {
    public final DiyActivity activity;

    public LauncherMigrationHelper(DiyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSubscribe(Disposable disposable) {
    }

    @Override
    public final void onComplete() {
        DiyActivity.postInitialEvents();
    }

    @Override
    public final void onError(Throwable e) {
        DiyActivity.postInitialEvents();
    }
}
