/*
 * Location search screen, shown when no location is saved. onViewCreated logs the visit, creates a
 * KeyboardHelper, attaches a text watcher and a search-location click handler, and shows the
 * progress wrapper. When the device is online it also loads an AdMob banner styled by a
 * GuideConfig into ad_container. onStart and onStop pair bus registration, keyboard layout
 * tracking and progress-wrapper visibility. SearchResult events from the bus write their text into
 * the search field.
 */
package jp.co.evbelio.android.launcher.weather;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import jp.co.evbelio.android.launcher.R;

import unnamed.ActivityViewUtils;
import unnamed.AdCallbacks;
import unnamed.AdPresenter;
import unnamed.BaseActivity;
import unnamed.ClickDispatcher2;
import unnamed.ColorHolder;
import androidx.appcompat.app.AlertDialog;
import jp.co.evbelio.android.launcher.BusProvider;
import com.squareup.otto.Subscribe;
import unnamed.GuideConfig;
import unnamed.HostActivity;
import unnamed.KeyboardHelper;
import unnamed.LauncherHelper;
import unnamed.LayoutListener;
import unnamed.NetworkUtils;
import unnamed.PrefsFragment;
import unnamed.SearchResult;
import unnamed.SearchTextWatcher;

public class WeatherSearchFragment extends PrefsFragment {

    public static final int DEFAULT_INDEX = 0;
    public AlertDialog progressDialog = null;
    public AdPresenter hintView = null;
    public boolean hasSearched = false;
    public KeyboardHelper keyboardHelper = null;

    public WeatherSearchFragment() {
        super();
    }

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.weather_search, container, false);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        // The dialog is dismissed only if it is showing, but the reference is cleared in every
        // case.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        progressDialog = null;

        if (hintView != null) {
            hintView.destroyAll();
            hintView = null;
        }
    }

    @Override
    public final void onStart() {
        super.onStart();

        // Registration happens before the early return so that it always matches the unconditional
        // unregister at the top of onStop.
        BusProvider.getInstance().register(this);

        HostActivity activity = getHostActivity();
        if (activity == null || getView() == null) {
            return;
        }

        EditText search = activity.findViewById(R.id.search);
        // Each start clears the field and focuses it, so the user returns to an empty query.
        search.setText("");
        search.requestFocus();

        if (keyboardHelper != null) {
            // The activity held by the helper is used only if it is neither finishing nor
            // destroyed. Otherwise no layout listener is added.
            BaseActivity activity2 = keyboardHelper.activityRef.get();
            if (ActivityViewUtils.isFinishingOrDestroyed(activity2)) {
                activity2 = null;
            }

            if (activity2 != null) {
                Window window = activity2.getWindow();
                View decorView = window.getDecorView();
                decorView.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutListener(keyboardHelper, 9));
            }
        }

        // Shown while the fragment is started and hidden in onStop, whereas WeatherActivity hides
        // it when it creates the screen.
        activity.findViewById(R.id.progress_wrapper).setVisibility(View.VISIBLE);
    }

    @Override
    public final void onStop() {
        super.onStop();
        BusProvider.getInstance().unregister(this);

        HostActivity activity = getHostActivity();
        if (activity == null) {
            return;
        }

        if (keyboardHelper != null) {
            // detach pairs with the global layout listener added in onStart.
            keyboardHelper.detach();
        }

        activity.findViewById(R.id.progress_wrapper).setVisibility(View.GONE);
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        BaseActivity activity = getHostActivity();
        if (activity == null) {
            return;
        }

        Context host = activity.getApplicationContext();

        LauncherHelper.logEvent(host, R.string.event_open_weather_search);

        keyboardHelper = new KeyboardHelper(activity);
        activity.findViewById(R.id.progress_wrapper).setVisibility(View.VISIBLE);

        EditText search = activity.findViewById(R.id.search);
        search.addTextChangedListener((new SearchTextWatcher(this, 3)));

        View search2 = activity.findViewById(R.id.search_location);
        search2.setOnClickListener((new ClickDispatcher2(this, 24)));

        // Offline, no banner is set up: ad_container stays empty and hintView stays null, so
        // onDestroy has nothing to release.
        if (NetworkUtils.isOnline(host, null)) {
            String key = "jp.co.evbelio.android.launcher.weather.WeatherSearchFragment";
            GuideConfig config = new GuideConfig(host, key);
            config.enabled = true;
            Resources res = host.getResources();

            ThreadLocal cache = ColorHolder.cache;
            int bgColor = res.getColor(R.color.background_blue_light, null);
            config.backgroundColor = bgColor;

            res = host.getResources();
            int fgColor = res.getColor(R.color.text_highlight, null);
            config.textColor = fgColor;

            ViewGroup container = view.findViewById(R.id.ad_container);
            // hintView is created only when the layout contains ad_container.
            if (container != null) {
                hintView = new AdPresenter(host, config);
                AdCallbacks callbacks = AdPresenter.getAdSizeForScreen(activity.getResources(), AdCallbacks.DEFAULT_STYLE);
                hintView.loadAdMobBanner(activity, R.string.setting_ad_unit_id, container, callbacks, null, null, true);
            }
        }
    }

    /**
     * Called by the Otto bus between onStart and onStop. The search field is replaced with the
     * event's text, which also fires the attached text watcher.
     */
    @Subscribe
    public void subscribe(@NonNull SearchResult event) {
        HostActivity activity = getHostActivity();
        if (activity == null) {
            return;
        }

        EditText search = activity.findViewById(R.id.search);
        search.setText(event.text);
    }

}
