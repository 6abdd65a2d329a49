/*
 * Completion observer for the theme change: success and failure both hide the footer's progress,
 * but only success marks the change as done and shows the message, and only while the activity is
 * alive.
 */
package jp.co.evbelio.android.launcher.theme;

import android.content.Context;
import android.util.Log;

import io.reactivex.rxjava3.core.CompletableObserver;
import io.reactivex.rxjava3.disposables.Disposable;

/** The end of ThemesChangeActivity's change, on the main thread: the footer's progress goes and the message shows. */
final class ThemeChangeObserver implements CompletableObserver {
    private final ThemesChangeActivity activity;

    ThemeChangeObserver(ThemesChangeActivity activity, Context context) {
        this.activity = activity;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onComplete() {
        ThemesChangeActivity.hideFooter(activity);
        activity.isCompleted = true;
        activity.themeApplied = true;
        // The change may end after the screen was closed; the flags above are still set, but the
        // message is skipped.
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            activity.showCompleteMessage();
        }
    }

    @Override
    public void onError(Throwable e) {
        ThemesChangeActivity.hideFooter(activity);
        Log.e("ThemeChangeObserver", "Theme change failed", e);
    }
}
