package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

import com.squareup.otto.Subscribe;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.List;

/**
 * The apps-to-launch screen: one StartupAppListPreference per action. A row tapped before its
 * list is in posts an Event (BasePreferenceFragment); the launcher activities are then read once
 * into launcherActivities, and the row gets the apps of its action (StartupAppListLoader).
 */
public class StartupAppSettingsFragment extends BasePreferenceFragment {

    public List launcherActivities;

    /** The app list on its way (StartupAppListLoader), dropped when the screen goes. */
    public io.reactivex.rxjava3.disposables.Disposable loading;

    @Override
    public void onDestroy() {
        if (loading != null) {
            loading.dispose();
        }
        super.onDestroy();
    }

    @Override
    public final void onPreferencesReady() {
        setupToolbar();
    }

    @Subscribe
    public void subscribe(@NonNull Event event) {
        Context context = ContextUtils.fromFragment(this);
        if (context == null) {
            return;
        }
        Single.create(new StartupAppListLoader(this, context, event)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new StartupAppListLoader(this, event, context));
    }
}
