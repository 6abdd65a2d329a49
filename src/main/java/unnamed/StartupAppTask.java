package unnamed;

import android.content.Context;

import io.reactivex.rxjava3.core.CompletableObserver;
import io.reactivex.rxjava3.disposables.Disposable;

import jp.co.evbelio.android.launcher.setting.StartupAppListPreference;

/**
 * Ends a start-up app choice (ChoiceDialogListener kind 1) once the background step finished:
 * the dialog is closed and the chosen row applied; after a failure the dialog is closed and
 * nothing is applied.
 */
public final class StartupAppTask implements CompletableObserver {
    public final StartupAppListPreference preference;
    public final Context context;
    public final ComponentAdapter adapter;
    public final int which;

    public StartupAppTask(StartupAppListPreference preference, Context context, ComponentAdapter adapter, int which) {
        this.preference = preference;
        this.context = context;
        this.adapter = adapter;
        this.which = which;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onComplete() {
        preference.onDialogChoice(adapter, which, true);
    }

    @Override
    public void onError(Throwable e) {
        preference.onDialogChoice(adapter, which, false);
    }
}
