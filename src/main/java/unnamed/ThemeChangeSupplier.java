package unnamed;

import android.content.Context;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableSource;
import io.reactivex.rxjava3.functions.Supplier;

import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.theme.ThemeChangeActivity;

/**
 * First step of the theme change flow: stamps the change time, which the activity's 5-second
 * debounce reads before starting another change and the home's theme-review prompt counts from.
 */
public final class ThemeChangeSupplier implements Supplier<CompletableSource> {
    public final ThemeChangeActivity activity;
    public final Context context;

    public ThemeChangeSupplier(ThemeChangeActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public final CompletableSource get() {
        return Completable.fromAction(() -> PrefUtils.putLong(context, R.string.key_change_theme_timestamp, System.currentTimeMillis()));
    }
}
