/*
 * Preference screen that attaches a click handler to the subscribe preference and, as an event-bus
 * subscriber, rebuilds the toolbar when an Event arrives while the screen is visible.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.preference.Preference;
import io.reactivex.rxjava3.disposables.Disposable;
import com.squareup.otto.Subscribe;
import jp.co.evbelio.android.launcher.R;

public class SubscribingPreferenceFragment extends BasePreferenceFragment {

    public Disposable disposable;

    @Override
    public final void onPreferencesReady() {
        setupToolbar();

        // Without the subscribe preference the click handler is never attached, though the toolbar
        // is already set up.
        final Preference subscribePreference = findPreference(getString(R.string.key_subscribe));
        if (subscribePreference == null) {
            return;
        }
        subscribePreference.setOnPreferenceClickListener(new MultiTypeHandler(this, 26));

    }
    public static final int DEFAULT_VALUE = 0;

    @Subscribe
    public void subscribe(@NonNull Event res) {
        // 表示中でないときは何もしない
        if (!isVisible()) {
            return;
        }

        setupToolbar();
    }
}
