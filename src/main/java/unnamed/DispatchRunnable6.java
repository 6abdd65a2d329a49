/*
 * Runs one deferred UI action, picked by an integer kind and applied to a single target object.
 * Depending on the kind, it clears the home drawer fragment and moves the tutorial step forward,
 * drives the recommendation view's refresh timer, loads the search-screen banner ad, fades in a
 * shuffle ad, advances tutorial steps, or turns a pending tap into a long click. The target is
 * cast to the type that each kind expects, so a caller that pairs a kind with the wrong object
 * gets a ClassCastException. Kinds with no case do nothing.
 */
package unnamed;

import android.content.Context;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;
import androidx.preference.PreferenceGroup;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.concurrent.atomic.AtomicReference;

import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.home.MainActivity;
import jp.co.evbelio.android.launcher.home.ShuffleAdFragment;
import jp.co.evbelio.android.launcher.home.TutorialHomeFragment;
import jp.co.evbelio.android.launcher.home.widget.PlusWidgetView;
import jp.co.evbelio.android.launcher.home.widget.RecommendView;
import jp.co.evbelio.android.launcher.search.SearchActivity;

import org.json.JSONException;
import org.json.JSONObject;

public final class DispatchRunnable6 implements Runnable {
    /**
     * Object the chosen action works on; its required type depends on kind.
     */
    public final Object target;
    /**
     * Selects the switch branch in run().
     */
    public final int kind;
    public DispatchRunnable6(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }


    @Override public void run() {
        switch (kind) {
        case 1:
        {
            // Acts only while the activity is not destroyed: it removes the drawer fragment by its
            // tag, then rewrites a stored tutorial step of 4 as 7; any other step is left as it
            // is.
            final MainActivity activity = (MainActivity) target;
            int value = ActivityViewUtils.value;
            if (!activity.isDestroyed()) {
                if (!activity.isDestroyed()) {
                    ActivityUtils.removeFragmentByTag(activity.getSupportFragmentManager(), "jp.co.evbelio.android.launcher.home.drawer.DrawerFragment");
                }
                final Context applicationContext = activity.getApplicationContext();
                if (PrefUtils.getInt(applicationContext, R.string.key_home_tutorial_step, 0) == 4) {
                    PrefUtils.putInt(applicationContext, R.string.key_home_tutorial_step, 7);
                }
            }
            return;
        }

        case 3:
            throw null;

        // the RecommendView page timer (RefreshTask): its data is loaded on the first tick, then checked less often
        case 7:
        {
            final RefreshTask task = (RefreshTask) target;
            final RecommendView view = (RecommendView) task.view;
            try {
                int tick = task.tick;
                int limit = task.limit;
                // tick counts runs since the last check, and the gap between checks grows to the
                // new limit, capped at 4. Example: at limit 2, the run with tick 2 checks, sets
                // limit to 3 and tick to 1, so the next check comes three runs later.
                if (tick >= limit) {
                    if (limit < 4) {
                        limit++;
                        task.limit = limit;
                    }
                    task.tick = 0;
                    // A stop time below 1 means none is set; otherwise checks are skipped until
                    // 60000 ms have passed since it, after which it is cleared.
                    if (view.timerStopTimeStamp < 1L || System.currentTimeMillis() > view.timerStopTimeStamp + 60000L) {
                        view.timerStopTimeStamp = 0L;
                        // Stored recommendations are still current when nothing changed in the preferences
                        boolean upToDate = false;
                        if (view.hasData) {
                            final Context context = view.getContext();
                            // A null context counts as up to date; otherwise the stored JSON
                            // string must equal recommendJson, and TextUtils.equals treats two
                            // nulls as equal.
                            upToDate = context == null
                                    || TextUtils.equals(PreferenceHelper.getPrefs(context).getString(context.getString(2131887020), null), view.recommendJson);
                        }
                        if (upToDate) {
                            int defaultPage = RecommendView.DEFAULT_PAGE;
                            // With current data, the view moves to page 2 only if its page is
                            // active.
                            if (PlusWidgetView.isPageActive(view.pageIndex, view)) {
                                view.switchPage(2);
                            }
                        } else {
                            int defaultPage = RecommendView.DEFAULT_PAGE;
                            // Clearing hasData makes the next check reload even if this load
                            // cannot start; loadRecommendations is skipped while a load is already
                            // running, so loads never overlap.
                            view.hasData = false;
                            if (!view.isLoading) {
                                view.loadRecommendations();
                            }
                        }
                    }
                }
                task.tick++;
            } catch (Throwable ex) {
                int defaultPage = RecommendView.DEFAULT_PAGE;
                // Any failure while ticking cancels and drops the view's timer, so no further
                // ticks run.
                Timer timer = view.timer;
                if (timer != null) {
                    timer.cancel();
                    view.timer = null;
                }
            }
            return;
        }

        case 8:
        {
            final MultiTypeHolder holder = (MultiTypeHolder) target;
            final ViewGroup container = (ViewGroup) holder.primary;
            final SearchActivity activity = (SearchActivity) holder.secondary;
            // The banner is loaded only while the activity is alive and has an ad loader.
            if (!activity.isFinishing() && !activity.isDestroyed() && activity.adLoader != null) {
                int mode = SearchActivity.DEFAULT_STATE;
                container.setVisibility(View.VISIBLE);
                final ViewGroup.LayoutParams layoutParams = container.getLayoutParams();
                layoutParams.height = activity.getResources().getDimensionPixelSize(R.dimen.search_bar_height);
                container.setLayoutParams(layoutParams);
                container.removeAllViews();
                // getDimension returns pixels, and dividing by density gives dp; for example, 144
                // px at density 3.0 gives 48.
                int widthDp = Math.round(activity.getResources().getDimension(R.dimen.search_bar_height)
                        / activity.getResources().getDisplayMetrics().density);
                final AdCallbacks size = AdPresenter.getAdSizeForWidth(activity.getResources(), 0.0F, widthDp);
                activity.adLoader.loadAdMobBanner(activity, R.string.ad_unit_id_banner, (ViewGroup) holder.primary, size, null, null, false);
            }
            return;
        }

        case 9:
        {
            ((ShuffleAdFragment) ((MultiTypeHolder) target).secondary).fadeInAdView();
            return;
        }

        case 14:
        {
            // The highlight is hidden only if the fragment still has a view, but the tutorial
            // moves to step 3 in every case.
            final TutorialHomeFragment fragment = ((TutorialAnimatorListener) target).fragment;
            final View view3 = fragment.getView();
            if (view3 != null) {
                final View view4 = view3.findViewById(R.id.tutorial_highlight);
                if (view4 != null) {
                    view4.setVisibility(View.GONE);
                }
            }
            fragment.advanceStep(3, true);
            return;
        }

        // Moves the tutorial straight to step 8.
        case 15:
        {
            ((TutorialStepRunnable) target).fragment.advanceStep(8, true);
            return;
        }

        case 19:
        {
            final SwipeTouchHandler touchHandler = (SwipeTouchHandler) target;
            // The flag is cleared before acting, so each pending tap gives at most one long click.
            // A null view is ignored, and errors from performLongClick are swallowed.
            if (touchHandler.tapPending) {
                touchHandler.tapPending = false;
                final View host = (View) touchHandler.viewRef.get();
                if (host != null) {
                    try {
                        host.performLongClick();
                    }
                    catch (final Throwable ignored) {}
                }
            }
            return;
        }

        }
    }
}
