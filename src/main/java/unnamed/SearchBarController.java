/*
 * Drives a search bar for an activity held only weakly. It animates the app bar between expanded
 * and collapsed positions, requests the search result URL over the network, and opens a query in a
 * Custom Tab once that URL is stored in preferences. collapseSearchBar writes scrollOffset and
 * hasSavedOffset, and expandSearchBar reads them to restore the app bar; the single animator field
 * is reused, so starting an animation cancels the running one. When no URL is stored yet,
 * handleSearchCompletion parks the request in pendingFragment and sets searchPending instead of
 * launching. clear cancels the animation and detaches the search field's listeners.
 */
package unnamed;

import jp.co.evbelio.android.launcher.RemoteConfigController;
import jp.co.evbelio.android.launcher.Clearable;
import jp.co.evbelio.android.launcher.DisplayInfo;
import android.animation.ValueAnimator;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.FirebaseApp;
import androidx.browser.customtabs.CustomTabsIntent;
import com.google.android.material.appbar.AppBarLayout;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import jp.co.evbelio.android.launcher.search.SearchActivity;
import androidx.fragment.app.FragmentManager;
import jp.co.evbelio.android.launcher.R;

public final class SearchBarController implements Clearable {

    public static final int DEFAULT_STATE = 0;

    /**
     * Weak so this controller does not keep the activity from being collected; each read of it
     * here is checked with ActivityViewUtils.isUnavailable before use.
     */
    public final WeakReference activityRef;

    /**
     * Offset in pixels recorded on collapse; it starts at -1 and is used only while hasSavedOffset
     * is true.
     */
    public int scrollOffset;

    public boolean hasSavedOffset;

    /**
     * Set by handleSearchCompletion when a search arrives before any search URL is stored.
     */
    public boolean searchPending;

    /**
     * The deferred request saved alongside searchPending: its fragment manager, query text and
     * flag.
     */
    public WallpaperLoader pendingFragment;

    /**
     * The one app bar animation that may run; animateAppBarOffset replaces it and clear cancels
     * it.
     */
    public ValueAnimator animator;

    public SearchBarController(BaseActivity baseActivity) {
        this.activityRef = new WeakReference(baseActivity);
        this.scrollOffset = -1;
        this.hasSavedOffset = false;
        this.searchPending = false;
        this.pendingFragment = null;
    }

    /**
     * Builds the referrer sent with searches: the app's own search_referrer string, prefixed by a
     * theme string and an underscore when the resolved resource package defines one. Example:
     * theme string "x" and base string "y" give "x_y"; a missing holder, missing Resources, empty
     * package name, unknown identifier or empty theme string gives just "y".
     */
    public static String getSearchReferrer(Context context) {
        AppHelper2 appHelper = AppHelper2.getInstance(context);
        MultiTypeHolder resourceSource = appHelper.resolveResourceSource(R.string.key_parts_type_base, true);
        String resourceName = ((Context) appHelper.primary).getString(R.string.theme_res_search_referrer);
        String string = "";
        if (resourceSource != null && (Resources) resourceSource.secondary != null && !TextUtils.isEmpty((String) resourceSource.primary)) {
            // The theme string is looked up by name in the other package's Resources, and
            // getIdentifier returns 0 when no such string exists there.
            int identifier = ((Resources) resourceSource.secondary).getIdentifier(resourceName, "string", (String) resourceSource.primary);
            if (identifier != 0) {
                string = ((Resources) resourceSource.secondary).getString(identifier);
            }
        }
        String string2 = context.getString(R.string.search_referrer);
        if (TextUtils.isEmpty(string)) {
            return string2;
        }
        StringBuilder sb = new StringBuilder();
        sb.append(string);
        sb.append("_");
        sb.append(string2);
        return sb.toString();
    }

    /**
     * Returns at once if the activity is gone. If a search result fragment is already in the back
     * stack, it calls ActivityUtils.popBackStackTo with that tag instead of adding another;
     * otherwise it shows the search fragment in fragment_container with enter and exit animations,
     * passing z to SearchNavigator.
     */
    public static void showSearchFragment(WeakReference weakReference, boolean z) {
        BaseActivity baseActivity = (BaseActivity) weakReference.get();
        if (ActivityViewUtils.isUnavailable(baseActivity)) {
            return;
        }
        FragmentManager backStackHost = baseActivity.getSupportFragmentManager();
        if (ActivityUtils.hasFragment(backStackHost, "jp.co.evbelio.android.launcher.search.SearchResultFragment")) {
            ActivityUtils.popBackStackTo(backStackHost, "jp.co.evbelio.android.launcher.search.SearchResultFragment");
        } else {
            new SearchNavigator(z).show(backStackHost, R.id.fragment_container, "jp.co.evbelio.android.launcher.search.SearchFragment", R.anim.search_enter, R.anim.search_exit, R.anim.search_enter, R.anim.search_exit, "jp.co.evbelio.android.launcher.search.SearchPortalFragment");
        }
    }

    /**
     * Shows the expanded bar views and animates the app bar from its current top to 0, or, if
     * collapseSearchBar saved an offset, to top minus scrollOffset. Example: top -120 with a saved
     * scrollOffset of -40 animates to -80.
     */
    public final void expandSearchBar(BaseActivity baseActivity) {
        EditText editText = (EditText) baseActivity.findViewById(R.id.search);
        // Focus is cleared only when the field is empty, so a field holding typed text keeps its
        // focus.
        if (TextUtils.isEmpty(editText.getText().toString())) {
            editText.clearFocus();
        }
        baseActivity.findViewById(R.id.search_bar_hidden_view).setVisibility(View.GONE);
        baseActivity.findViewById(R.id.search_voice).setVisibility(View.VISIBLE);
        baseActivity.findViewById(R.id.search_bar_shown_view).setVisibility(View.VISIBLE);
        baseActivity.findViewById(R.id.search_bar_shown_view2).setVisibility(View.VISIBLE);
        CoordinatorLayout coordinatorLayout = (CoordinatorLayout) baseActivity.findViewById(R.id.search_coordinator);
        AppBarLayout appBarLayout = (AppBarLayout) baseActivity.findViewById(R.id.main_app_bar);
        AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) ((CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams()).getBehavior();
        View viewFindViewById = baseActivity.findViewById(R.id.search_result_list);
        // Without a CoordinatorLayout behavior the views still change visibility, but no offset
        // animation runs.
        if (behavior != null) {
            int integer = baseActivity.getResources().getInteger(R.integer.duration_medium);
            if (this.hasSavedOffset) {
                animateAppBarOffset(coordinatorLayout, appBarLayout, behavior, viewFindViewById, appBarLayout.getTop(), appBarLayout.getTop() - this.scrollOffset, integer);
            } else {
                animateAppBarOffset(coordinatorLayout, appBarLayout, behavior, viewFindViewById, appBarLayout.getTop(), 0.0f, integer);
            }
        }
    }

    /**
     * Hides the expanded bar views, records where the app bar should return on the next expand,
     * and animates the app bar up by its full scroll range.
     */
    public final void collapseSearchBar(BaseActivity baseActivity) {
        baseActivity.findViewById(R.id.search_bar_hidden_view).setVisibility(View.VISIBLE);
        baseActivity.findViewById(R.id.search_voice).setVisibility(View.GONE);
        baseActivity.findViewById(R.id.search_bar_shown_view).setVisibility(View.GONE);
        baseActivity.findViewById(R.id.search_bar_shown_view2).setVisibility(View.GONE);
        CoordinatorLayout coordinatorLayout = (CoordinatorLayout) baseActivity.findViewById(R.id.search_coordinator);
        AppBarLayout appBarLayout = (AppBarLayout) baseActivity.findViewById(R.id.main_app_bar);
        // With no result list on screen the saved offset is dropped, so the next expand animates
        // to 0.
        if (((RecyclerView) baseActivity.findViewById(R.id.search_result_list)) == null) {
            this.scrollOffset = 0;
            this.hasSavedOffset = false;
        } else {
            // Recorded before the animation starts, so getTop() still gives the position before
            // collapsing.
            recordScrollOffset(baseActivity, appBarLayout);
        }
        AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) ((CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams()).getBehavior();
        View viewFindViewById = baseActivity.findViewById(R.id.search_content);
        if (behavior != null) {
            int integer = baseActivity.getResources().getInteger(R.integer.duration_medium);
            // The target is minus the total scroll range, for example a range of 200 animates from
            // the current top to -200.
            animateAppBarOffset(coordinatorLayout, appBarLayout, behavior, viewFindViewById, appBarLayout.getTop(), -appBarLayout.getTotalScrollRange(), integer);
        }
    }

    /**
     * Asks the API host for the search result URL, sending the common device parameters plus the
     * chosen engine, which falls back to search_engine_default, and the referrer from
     * getSearchReferrer. The stored search URL, possibly empty, goes to SearchResponseCallback
     * together with a new SearchResultUrlHolder, and the reply is handled there.
     */
    public final void sendSearchRequest(Context context) {
        String url = NetworkClient.buildHttpsUrl(context.getString(R.string.api_host_d), context.getString(R.string.path_get_search_result_url));
        String string = context.getString(R.string.search_engine_default);
        String string2 = PreferenceHelper.getPreferences(context).getString(context.getString(R.string.key_search_engine), string);
        String searchReferrer = getSearchReferrer(context);
        HashMap params = NetworkClient.commonParams(context, DisplayInfo.getInstance(context).displayMetrics);
        params.put("engine", string2);
        params.put("ref", searchReferrer);
        String string3 = PreferenceHelper.getPreferences(context).getString(context.getString(R.string.pref_key_search_url), "");
        NetworkClient.getInstance(context).get2(url, params, new SearchResponseCallback(this, new SearchResultUrlHolder(), context, string3, 0));
    }

    @Override
    public final void clear() {
        // The animator is cancelled first, before the activity check, so an animation stops even
        // when the activity is already gone.
        ValueAnimator valueAnimator = this.animator;
        if (valueAnimator != null) {
            valueAnimator.cancel();
        }
        BaseActivity baseActivity = (BaseActivity) this.activityRef.get();
        if (ActivityViewUtils.isUnavailable(baseActivity)) {
            return;
        }
        View viewFindViewById = baseActivity.findViewById(R.id.search);
        // The instanceof check also covers a missing view, since null is not an instance of
        // EditText.
        if (viewFindViewById instanceof EditText) {
            EditText editText = (EditText) viewFindViewById;
            editText.setOnClickListener(null);
            editText.setOnFocusChangeListener(null);
        }
    }

    /**
     * scrollOffset = -((search bar height - toolbar height) + app bar top - bottom inset).
     * Example: heights of 160 and 56 px, top 0 and inset 24 give -(104 + 0 - 24) = -80, which
     * expandSearchBar later turns into a target of top + 80.
     */
    public final void recordScrollOffset(BaseActivity baseActivity, AppBarLayout appBarLayout) {
        Resources resources = baseActivity.getResources();
        DisplayInfo.getInstance(baseActivity.getApplicationContext());
        this.scrollOffset = -((resources.getDimensionPixelSize(R.dimen.search_bar_height) - resources.getDimensionPixelSize(R.dimen.toolbar_height)) + appBarLayout.getTop() - BaseActivity.getBottomInset(baseActivity));
        this.hasSavedOffset = true;
    }

    /**
     * Animates the app bar offset from f to f2 over i milliseconds and does nothing when the two
     * are equal. Any earlier animation is cancelled first, so two animators never drive the
     * behavior at once. AppBarOffsetUpdater receives every animated value and
     * AppBarAnimationEndListener is told of the end; both get the same views and behavior.
     */
    public final void animateAppBarOffset(CoordinatorLayout coordinatorLayout, AppBarLayout appBarLayout, AppBarLayout.Behavior behavior, View view, float f, float f2, int i) {
        if (f == f2) {
            return;
        }
        ValueAnimator valueAnimator = this.animator;
        if (valueAnimator != null) {
            valueAnimator.cancel();
            this.animator = null;
        }
        ValueAnimator valueAnimatorOfFloat = ValueAnimator.ofFloat(f, f2);
        this.animator = valueAnimatorOfFloat;
        valueAnimatorOfFloat.setDuration(i);
        this.animator.addUpdateListener(new AppBarOffsetUpdater(f, behavior, coordinatorLayout, appBarLayout, view));
        this.animator.addListener(new AppBarAnimationEndListener(coordinatorLayout, appBarLayout, behavior, view));
        this.animator.start();
    }

    /**
     * Runs a search for query str. Without a stored search URL it defers the request and stops the
     * search field from taking focus. Otherwise it logs a search event, logs a purchase event
     * valued by the web_search_cpq_average remote config value, builds the URL from the template
     * and query, and opens it in a Custom Tab with an action button. If z is set, a
     * DelayedSearchTask is then posted after the short duration.
     */
    public final void handleSearchCompletion(Context context, androidx.fragment.app.FragmentManager tVar, String str, boolean z) {
        String urlTemplate = PreferenceHelper.getPreferences(context).getString(context.getString(R.string.pref_key_search_url), "");
        if (TextUtils.isEmpty(urlTemplate)) {
            // No search URL yet: remember the request until one is available.
            this.searchPending = true;
            WallpaperLoader wallpaperLoader = new WallpaperLoader();
            wallpaperLoader.owner = tVar;
            wallpaperLoader.target = str;
            wallpaperLoader.registered = z;
            this.pendingFragment = wallpaperLoader;
            BaseActivity baseActivity = (BaseActivity) this.activityRef.get();
            // The field is made non-focusable only when the activity is still usable, is a
            // SearchActivity and has a search view; in every case the request stays parked.
            if (!ActivityViewUtils.isUnavailable(baseActivity) && (baseActivity instanceof SearchActivity)) {
                SearchActivity searchActivity = (SearchActivity) baseActivity;
                EditText editText = (EditText) searchActivity.findViewById(R.id.search);
                if (editText != null) {
                    editText.setFocusable(false);
                    editText.setFocusableInTouchMode(false);
                    return;
                }
                return;
            }
            return;
        }
        String string = context.getString(R.string.search_engine_default);
        // The engine falls back to search_engine_default when the user has not chosen one.
        String string2 = PreferenceHelper.getPreferences(context).getString(context.getString(R.string.key_search_engine), string);
        Bundle bundle = new Bundle();
        bundle.putString(context.getString(R.string.analytics_key_name), string2);
        bundle.putString(context.getString(R.string.event_param_search_referrer), getSearchReferrer(context));
        LauncherHelper.logEventWithBundle(context, R.string.event_search, bundle);
        // Read before the analytics instance is resolved; the value becomes the purchase event's
        // value field.
        double d = RemoteConfigController.getInstance().getDouble("web_search_cpq_average");
        FirebaseAnalytics firebaseAnalytics = null;
        if (context instanceof AnalyticsHost) {
            AnalyticsHost analyticsHost = (AnalyticsHost) context;
            firebaseAnalytics = analyticsHost.firebaseAnalytics;
            // Create and cache the instance lazily when analytics is enabled.
            if (firebaseAnalytics == null && analyticsHost.analyticsEnabled) {
                try {
                    FirebaseApp.initializeApp(analyticsHost);
                    firebaseAnalytics = FirebaseAnalytics.getInstance(analyticsHost);
                } catch (Throwable ignored) {
                }
                analyticsHost.firebaseAnalytics = firebaseAnalytics;
            }
        } else {
            // A context that is not an AnalyticsHost gets a new lookup on every call with nothing
            // cached.
            int defaultState = AnalyticsHost.DEFAULT_STATE;
            try {
                FirebaseApp.initializeApp(context);
                firebaseAnalytics = FirebaseAnalytics.getInstance(context);
            } catch (Throwable ignored) {
            }
        }
        // Both lookup paths swallow any Throwable, so the purchase event is skipped when no
        // instance could be obtained.
        if (firebaseAnalytics != null) {
            Bundle bundle2 = new Bundle();
            bundle2.putString("currency", "JPY");
            bundle2.putDouble("value", d);
            FirebaseAnalytics analyticsClient = firebaseAnalytics;
            analyticsClient.logEvent("purchase", bundle2);
        }
        String searchUrl = FipsMode.buildUrl(urlTemplate, str);
        BaseActivity baseActivity2 = (BaseActivity) this.activityRef.get();
        // Nothing is opened when the activity is gone, but the delayed task below is still posted
        // when z is set.
        if (!ActivityViewUtils.isUnavailable(baseActivity2)) {
            String string3 = baseActivity2.getResources().getString(R.string.search_shortcut_label);
            Bitmap bitmapDecodeResource = BitmapFactory.decodeResource(baseActivity2.getResources(), R.drawable.search_shortcut_icon);
            // From API 31 a PendingIntent must declare mutability.
            int i = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_IMMUTABLE : 0;
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            intent.setData(Uri.parse(searchUrl));
            // The action button opens the same search URL through a plain VIEW intent with request
            // code 0.
            PendingIntent activity = PendingIntent.getActivity(baseActivity2, 0, intent, i);
            CustomTabsIntent customTabBuilder = new CustomTabsIntent.Builder().build();
            Intent intent2 = customTabBuilder.intent;
            intent2.putExtra("android.support.customtabs.extra.ENABLE_URLBAR_HIDING", true);
            Bundle bundle3 = new Bundle();
            bundle3.putInt("android.support.customtabs.customaction.ID", 0);
            bundle3.putParcelable("android.support.customtabs.customaction.ICON", bitmapDecodeResource);
            bundle3.putString("android.support.customtabs.customaction.DESCRIPTION", string3);
            bundle3.putParcelable("android.support.customtabs.customaction.PENDING_INTENT", activity);
            intent2.putExtra("android.support.customtabs.extra.ACTION_BUTTON_BUNDLE", bundle3);
            intent2.putExtra("android.support.customtabs.extra.TINT_ACTION_BUTTON", false);
            CustomTabsIntent customTab = customTabBuilder;
            // A device with no app able to open the tab throws ActivityNotFoundException, which is
            // swallowed, so the search then shows nothing.
            try {
                customTab.launchUrl(baseActivity2, Uri.parse(searchUrl));
            } catch (ActivityNotFoundException unused) {
            }
        }
        if (z) {
            // new Handler() binds to the calling thread's Looper, so this method must run on a
            // thread that has one.
            new Handler().postDelayed(new DelayedSearchTask(this, context, str), context.getResources().getInteger(R.integer.duration_short));
        }
    }
}
