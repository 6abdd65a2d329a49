/*
 * Runs the search screen: it wires the keyword field and search buttons, shows results for a voice
 * or query extra, and places ads. onCreate reads the restored portal flag and a preference. Only
 * when the flag is false and the preference is true does it collapse the portal ad area and focus
 * the keyword field. In every other case it loads portal ads and posts a Dispatcher after a
 * network-dependent delay. Between onStart and onStop the activity is on the event bus, so a
 * ClearEvent can tear down every ad view and the AdPresenter. showPortal and showSearchResults
 * swap fragments in R.id.fragment_container under the two tags below.
 */
package jp.co.evbelio.android.launcher.search;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.squareup.picasso.Picasso;

import java.lang.ref.WeakReference;
import java.util.Locale;

import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.picasso.PicassoManager;

import unnamed.DispatchWrapper;
import unnamed.ConnectivityMonitor;
import androidx.fragment.app.FragmentManager;
import unnamed.ColorHolder;
import unnamed.FragmentFactory;
import unnamed.ActivityUtils;
import unnamed.Dispatcher;
import unnamed.ToolbarActivity;
import unnamed.ActionClickListener2;
import unnamed.LauncherActionHandler;
import unnamed.PrefUtils;
import unnamed.BundleUtils;
import unnamed.MultiTypeHolder;
import unnamed.NetworkUtils;
import unnamed.ClickHandler;
import unnamed.WeakClickListener;
import unnamed.Utf8Processor;
import unnamed.FocusRequestListener;
import unnamed.UiUtils;
import jp.co.evbelio.android.launcher.Clearable;
import unnamed.ClearEvent;
import unnamed.SearchBarController;
import unnamed.AdPresenter;
import unnamed.GuideConfig;
import unnamed.AdCallbacks;
import unnamed.SearchNavigator;
import jp.co.evbelio.android.launcher.BusProvider;
import unnamed.ToggleClickListener;
import unnamed.ActivityViewUtils;
import unnamed.ConfigHolder2;
import com.squareup.otto.Subscribe;

/**
 * Search entry point Activity.
 */
public class SearchActivity extends ToolbarActivity implements Clearable {

    /**
     * Tag of the results fragment; showPortal checks it so it does not attach the portal over
     * results that are already showing.
     */
    private static final String FRAGMENT_TAG_SEARCH = "jp.co.evbelio.android.launcher.search.SearchFragment";
    /**
     * Tag of the portal fragment; onSaveInstanceState checks it and SearchNavigator receives it
     * when showing results.
     */
    private static final String FRAGMENT_TAG_PORTAL = "jp.co.evbelio.android.launcher.search.SearchPortalFragment";

    public static final int DEFAULT_STATE = 0;
    /**
     * Bundle keys written in onSaveInstanceState and read back in onCreate.
     */
    private static final String KEY_PORTAL = "showPortal";
    private static final String KEY_URL = "urlRequested";

    /**
     * One key serves two roles: the ad config name and the Picasso tag that onPause, onResume and
     * onDestroy pause, resume and cancel.
     */
    private static final String GUIDE_ACTIVITY = SearchActivity.class.getName();

    // Loads and holds the ads shown on this screen.
    public AdPresenter adLoader;

    /**
     * Taken from the "appSearch" launch extra and passed to the keyword listeners and to
     * SearchNavigator.
     */
    public boolean appSearch;
    /**
     * Set once onStart has sent the search request and kept across recreation, so the request is
     * not sent again while a search URL is stored.
     */
    public boolean urlRequested;

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Intent itt = getIntent();
        appSearch = BundleUtils.getBoolean("appSearch", false, itt.getExtras());

        // Defaults to false when there is no saved state, so a fresh launch never counts as having
        // shown the portal.
        final boolean becameForeground = BundleUtils.getBoolean(KEY_PORTAL, false, savedInstanceState);
        urlRequested = BundleUtils.getBoolean(KEY_URL, false, savedInstanceState);

        final Context app = getApplicationContext();
        final boolean newSetting = PrefUtils.getBooleanRes(app, R.string.pref_key_search_by, R.bool.pref_def_search_by);

        if (becameForeground || !newSetting) {
            GuideConfig newConfig = new GuideConfig(app, GUIDE_ACTIVITY);
            newConfig.enabled = true;
            newConfig.type = 0;
            Resources resources = app.getResources();
            ThreadLocal cache = ColorHolder.cache;
            newConfig.color = resources.getColor(R.color.button_ad, null);

            adLoader = new AdPresenter(app, newConfig);
            adLoader.scheduleLoad(app, R.string.ad_unit_portal);
        }
        setContentView(R.layout.activity_search);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setInsetsListener(findViewById(R.id.container));

        final ConfigHolder2 forceActionBar = new ConfigHolder2(this);
        forceActionBar.setEnabled(true);

        setupSearchViews();

        // The voice keyword wins over SearchManager.QUERY, and the query is used only when the
        // voice keyword is empty. With both empty, no results fragment is shown.
        final String speechResultText = itt.getStringExtra("voiceSearchKeyword");
        if (TextUtils.isEmpty(speechResultText)) {
            final String query = itt.getStringExtra(SearchManager.QUERY);
            if (!TextUtils.isEmpty(query)) {
                showSearchResults(query);
            }
        } else {
            showSearchResults(speechResultText);
        }

        if (!becameForeground && newSetting) {
            // Portal is not shown: collapse the ad area and focus the keyword field.
            FrameLayout adContainer = findViewById(R.id.ad_container);
            if (adContainer != null) {
                ViewGroup.LayoutParams params = adContainer.getLayoutParams();
                params.height = 0;
                adContainer.setLayoutParams(params);
            }

            final EditText keyword = findViewById(R.id.search);
            keyword.requestFocus();
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

            loadAd();
            // Returning here skips the portal ads, the delayed Dispatcher, the back callback and
            // the locale check, which run only on the portal path.
            return;
        }

        final Context util = getApplicationContext();
        // Offline, the ad area is collapsed to zero height rather than hidden, and no portal or
        // banner ad is requested.
        if (!NetworkUtils.isNetworkAvailable(util)) {
            // Hide ad for offline.
            FrameLayout adContainer = findViewById(R.id.ad_container);
            ViewGroup.LayoutParams lps = adContainer.getLayoutParams();
            lps.height = 0;
            adContainer.setLayoutParams(lps);
        } else {
            if (adLoader == null) {
                adLoader = new AdPresenter(util, GUIDE_ACTIVITY);
            }
            ViewGroup adNetworkContainer = findViewById(R.id.ad_container);
            final MultiTypeHolder callback = new MultiTypeHolder(this, adNetworkContainer, false, 8);
            adLoader.loadAd(this, R.string.ad_unit_portal, adNetworkContainer, AdCallbacks.PORTAL_SIZE, callback);
            loadAd();
        }

        // The delay is read from resources and depends on the connection type, Wi-Fi or otherwise.
        // new Handler() binds to this thread's looper, so the Dispatcher runs on the main thread
        // after that delay.
        ConnectivityMonitor.start(app);
        int timeout;
        if (ConnectivityMonitor.isWifi()) {
            timeout = app.getResources().getInteger(R.integer.portal_timeout_wifi);
        } else {
            timeout = app.getResources().getInteger(R.integer.portal_timeout_3g);
        }
        new Handler().postDelayed(new Dispatcher(this, itt, false, 12), timeout);

        Utf8Processor.addBackCallback(this, this, new LauncherActionHandler(this, 19));

        final String defaultLocale = Locale.getDefault().getLanguage();
        final String localeId = defaultLocale == null ? Locale.ENGLISH.getLanguage() : defaultLocale;
        // Any language code other than Japanese, for example "en", collapses this section to zero
        // height, while "ja" keeps it.
        if (!localeId.contains(Locale.JAPANESE.getLanguage())) {
            final View ids = findViewById(R.id.section_yahoo);
            ViewGroup.LayoutParams lps = ids.getLayoutParams();
            lps.height = 0;
            ids.setLayoutParams(lps);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (adLoader != null) {
            // Nulling the presenter after destroyAll makes a later loadAd build a fresh one
            // instead of reusing the destroyed one.
            adLoader.destroyAll();
            adLoader = null;
        }
        PicassoManager.getInstance().cancelTag(GUIDE_ACTIVITY);
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Picasso.get() can throw IllegalStateException. It is swallowed so pausing the tag never
        // fails the lifecycle call, and onResume does the same.
        try {
            final Picasso instance = Picasso.get();
            instance.pauseTag(GUIDE_ACTIVITY);
        } catch (final IllegalStateException ex) {
            // Do nothing.
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        try {
            final Picasso instance = Picasso.get();
            instance.resumeTag(GUIDE_ACTIVITY);
        } catch (final IllegalStateException ex) {
            // Do nothing.
        }
    }

    @Override
    public final void onSaveInstanceState(final Bundle outState) {
        final FragmentManager fragmentManager = getSupportFragmentManager();
        // Saving whether the portal is attached makes a recreated activity take the portal path in
        // onCreate.
        final boolean showingIndex = ActivityUtils.isFragmentAdded(fragmentManager, FRAGMENT_TAG_PORTAL);
        outState.putBoolean(KEY_PORTAL, showingIndex);
        outState.putBoolean(KEY_URL, urlRequested);
        super.onSaveInstanceState(outState);
    }

    @Override
    public final void onStart() {
        super.onStart();

        // Registration matches the unregister in onStop, so ClearEvent is delivered only while the
        // activity is started.
        BusProvider.getInstance().register(this);

        final Context context = getApplicationContext();
        final String pref = PrefUtils.getString(context,
            R.string.pref_key_search_url, "");
        // The request is sent when it has not been sent yet, or when no search URL is stored. For
        // example, urlRequested=true with an empty stored URL still sends again. It needs the
        // SearchBarController that setupSearchViews caches.
        if (!urlRequested || TextUtils.isEmpty(pref)) {
            final SearchBarController fragment = (SearchBarController) getCachedFragment(SearchBarController.class);
            if (fragment != null) {
                fragment.sendSearchRequest(context);
                urlRequested = true;
            }
        }
    }

    @Override
    public final void onActivityResult(final int requestCode,
                                 final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 12 forwards the data to voice search only when RESULT_OK. Code 1 rebuilds the
        // search views whatever the result.
        if (requestCode == 12 &&
                resultCode == RESULT_OK) {
            VoiceSearchController.startSearch(this, data);
        } else if (requestCode == 1) {
            setupSearchViews();
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        BusProvider.getInstance().unregister(this);
    }

    /**
     * Reuses the cached SearchBarController or creates and caches one, so onStart and
     * showSearchResults can find it. The listeners hold the activity only through a WeakReference.
     * It runs from onCreate and again after request code 1.
     */
    public final void setupSearchViews() {
        final Context app = getApplicationContext();
        SearchBarController fragment = (SearchBarController) getCachedFragment(SearchBarController.class);
        if (fragment == null) {
            fragment = new SearchBarController(this);
            putCachedFragment(SearchBarController.class.getName(), fragment);
        }

        final WeakReference<SearchActivity> activityRef = new WeakReference<>(this);
        final WeakClickListener clickListener = new WeakClickListener(fragment, activityRef, appSearch);
        final FocusRequestListener focusListener = new FocusRequestListener(fragment, activityRef, appSearch);

        final EditText frag = findViewById(R.id.search);

        frag.setOnClickListener(clickListener);
        frag.setOnFocusChangeListener(focusListener);
        frag.setVisibility(View.VISIBLE);

        final View tv = findViewById(R.id.keyword_spacer);
        tv.setVisibility(View.GONE);

        findViewById(R.id.voice_search).setOnClickListener(new ToggleClickListener(this, 0));
        findViewById(R.id.image_search).setOnClickListener(new ActionClickListener2(11, this, app));
        findViewById(R.id.keyword_spacer).setOnClickListener(new ToggleClickListener(this, 1));
    }

    /**
     * Offline, it hides the banner wrapper and returns before any ad request. Online, it styles
     * and hides ads_button, builds the presenter if none exists with the same config as onCreate,
     * and requests a screen-sized banner into ads_no_picasso.
     */
    public final void loadAd() {
        final Context app = getApplicationContext();
        final View view = findViewById(R.id.ads_button);
        if (!NetworkUtils.isNetworkAvailable(app)) {
            View banner = findViewById(R.id.ads_container);
            if (banner != null) {
                banner.setVisibility(View.GONE);
            }
            return;
        }
        if (view != null) {
            final ClickHandler actionListener = new ClickHandler(this, 26);
            UiUtils.styleAsButton(view, actionListener);
            view.setVisibility(View.GONE);
        }
        if (adLoader == null) {
            final GuideConfig newConfig = new GuideConfig(app, GUIDE_ACTIVITY);
            newConfig.enabled = true;
            newConfig.type = 0;
            Resources resources = app.getResources();
            ThreadLocal cache = ColorHolder.cache;
            newConfig.color = resources.getColor(R.color.button_ad, null);
            adLoader = new AdPresenter(app, newConfig);
        }
        AdCallbacks adSize = AdPresenter.getAdSizeForScreen(getResources(), AdCallbacks.DEFAULT);
        final ViewGroup adContainer = findViewById(R.id.ads_no_picasso);
        final DispatchWrapper listener = new DispatchWrapper(this, view, app, false, 26);
        adLoader.loadAdMobBanner(this, R.string.ad_unit_banner, adContainer, adSize, listener, null, false);
    }

    /**
     * Show search portal fragment and invoke search fragment if necessary.
     *
     * @param itt     Launch intent
     * @param showing If true, the portal is only shown while no search fragment is added
     */
    public final void showPortal(final Intent itt, final boolean showing) {
        final int apiLevel = ActivityViewUtils.apiLevel;
        // Returns without touching fragments once the activity is destroyed.
        if (isDestroyed()) {
            return;
        }

        final FragmentManager fragmentManager = getSupportFragmentManager();
        // Reads as !showing || (!stateSaved && !searchAdded). With showing=false the portal is
        // always attached; with showing=true it is attached only when state is not saved and no
        // results fragment is present.
        if (!showing || !fragmentManager.isStateSaved() &&
                !ActivityUtils.isFragmentAdded(fragmentManager, FRAGMENT_TAG_SEARCH)) {
            final FragmentFactory portalFragment = new FragmentFactory(18);
            portalFragment.attach(fragmentManager, R.id.fragment_container, FRAGMENT_TAG_PORTAL);

            final String speechResultText = itt.getStringExtra("voiceSearchKeyword");
            if (!TextUtils.isEmpty(speechResultText)) {
                showSearchResults(speechResultText);
            }
        }
    }

    /**
     * Puts the query into the keyword field when the bar controller exists, then shows the results
     * fragment. The same slide-fade pair serves for both enter and pop.
     */
    public final void showSearchResults(final String query) {
        final int apiLevel = ActivityViewUtils.apiLevel;
        if (isDestroyed()) {
            return;
        }

        SearchBarController barFragment = (SearchBarController) getCachedFragment(SearchBarController.class);
        if (barFragment != null) {
            final EditText frag = findViewById(R.id.search);
            frag.setText(query);
        }

        final FragmentManager fm = getSupportFragmentManager();

        final SearchNavigator test = new SearchNavigator(appSearch);
        test.show(fm, R.id.fragment_container, FRAGMENT_TAG_SEARCH,
            R.anim.slide_fade_first_in, R.anim.slide_fade_first_out,
            R.anim.slide_fade_first_in, R.anim.slide_fade_first_out,
            FRAGMENT_TAG_PORTAL);
    }

    @Override
    public final void clear() {
    }

    /**
     * Hides and empties both ad containers and releases the presenter, so a later loadAd starts
     * from a new AdPresenter.
     */
    @Subscribe
    public void subscribe(@NonNull final ClearEvent ev) {
        View customAdWrapper = findViewById(R.id.ads_container);
        if (customAdWrapper != null) {
            customAdWrapper.setVisibility(View.GONE);
        }
        ViewGroup customAdContainer = findViewById(R.id.ads_no_picasso);
        if (customAdContainer != null) {
            customAdContainer.removeAllViews();
        }
        ViewGroup webContainer = findViewById(R.id.ad_container);
        if (webContainer != null) {
            webContainer.setVisibility(View.GONE);
            webContainer.removeAllViews();
        }

        if (adLoader != null) {
            adLoader.destroyAll();
            adLoader = null;
        }
    }
}
