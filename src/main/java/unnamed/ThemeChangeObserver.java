package unnamed;

import android.content.Context;

import io.reactivex.rxjava3.core.CompletableObserver;
import io.reactivex.rxjava3.disposables.Disposable;

import jp.co.evbelio.android.launcher.theme.ThemeChangeActivity;

/**
 * End of the theme change flow, on the main thread: the loading closes and the timed loading
 * (ads, then the message) follows; a failure closes the loading and shows the message at once.
 * kind is the flow (0 whole theme, 1 DIY parts); both end the same way.
 */
public final class ThemeChangeObserver implements CompletableObserver {
    public final ThemeChangeActivity activity;
    public final Context context;
    public final int kind;

    public ThemeChangeObserver(ThemeChangeActivity activity, Context context, int kind) {
        this.activity = activity;
        this.context = context;
        this.kind = kind;
    }

    @Override
    public final void onSubscribe(Disposable d) {
    }

    @Override
    public final void onComplete() {
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        activity.hideLoading();
        activity.showLoadingWithTimeout();
    }

    @Override
    public final void onError(Throwable e) {
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        activity.hideLoading();
        activity.showFallbackMessage();
    }
}
