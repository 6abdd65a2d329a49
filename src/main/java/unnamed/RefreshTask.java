package unnamed;

import android.view.View;

import io.reactivex.rxjava3.core.CompletableEmitter;
import io.reactivex.rxjava3.core.CompletableObserver;
import io.reactivex.rxjava3.core.CompletableOnSubscribe;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.TimerTask;

import jp.co.evbelio.android.launcher.BusProvider;
import jp.co.evbelio.android.launcher.Storage;
import jp.co.evbelio.android.launcher.home.diy.DiyActivity;
import jp.co.evbelio.android.launcher.home.widget.RecommendView;

/**
 * Timer tick of a home widget, handed to the main thread. With a view and a BlinkTask it runs
 * the clock's blink; with a RecommendView it runs the widget's tick (DispatchRunnable6 kind 7: the
 * first loads its list, later ones move it to its next page), unless a touch stopped the timer
 * within the last period.
 * With a DiyActivity it is a DIY background step. As the task (applyPreferences, drawer
 * background on): the drawer background in use is copied to the DIY working copy. As the observer
 * of storing the DIY background (showDiyFragment): the loading indicator goes away.
 */
public final class RefreshTask extends TimerTask implements CompletableOnSubscribe, CompletableObserver {
    public final View view;
    public final Runnable task;
    public final DiyActivity activity;
    /** The recommend timer's ticks since its last check, and the ticks until the next (DispatchRunnable6 kind 7). */
    public int tick;
    public int limit;

    public RefreshTask(View view, BlinkTask task) {
        this.view = view;
        this.task = task;
        this.activity = null;
    }

    public RefreshTask(RecommendView view) {
        this.view = view;
        this.task = null;
        this.activity = null;
    }

    public RefreshTask(DiyActivity activity) {
        this.view = null;
        this.task = null;
        this.activity = activity;
    }

    @Override
    public void subscribe(CompletableEmitter emitter) {
        Storage.copy(activity.getApplicationContext(), Storage.PATH_BACKGROUND, Storage.NAME_DRAWER_BACKGROUND, Storage.PATH_BACKGROUND, Storage.NAME_DIY_DRAWER_BACKGROUND);
        emitter.onComplete();
    }

    @Override
    public void onSubscribe(Disposable disposable) {
        activity.disposable = disposable;
    }

    @Override
    public void onComplete() {
        BusProvider.getInstance().post(new LoadingEvent(false));
    }

    @Override
    public void onError(Throwable e) {
        BusProvider.getInstance().post(new LoadingEvent(false));
    }

    @Override
    public void run() {
        if (this.task != null) {
            this.view.post(this.task);
            return;
        }
        final RecommendView recommendView = (RecommendView) this.view;
        if (System.currentTimeMillis() - recommendView.timerStopTimeStamp < 3000) {
            return;
        }
        recommendView.mainHandler.post(new DispatchRunnable6(this, 7));
    }
}
