package unnamed;

import android.content.Context;
import android.content.res.Resources;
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

import jp.co.evbelio.android.launcher.home.MainActivity;
import jp.co.evbelio.android.launcher.home.ShuffleAdFragment;
import jp.co.evbelio.android.launcher.home.TutorialHomeFragment;
import jp.co.evbelio.android.launcher.home.widget.PlusWidgetView;
import jp.co.evbelio.android.launcher.home.widget.RecommendView;
import jp.co.evbelio.android.launcher.search.SearchActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Kind 2 of unnamed.DispatchRunnable6, which no file makes (moved out verbatim): the banner sized to
 * a request's width and density, loaded into its container. Its request holder (BannerRequest,
 * read by TaggedHandler as HolderParams) is in no file. Not in the build (README, "Not in the build").
 */
final class DispatchRunnable6Unmade {
    public final Object target = null;
    public final int kind = 0;

    public void run() {
        switch (kind) {
        case 2:
        {
            final BannerRequest r = (BannerRequest) target;
            final AdRequest adReq = r.adRequest;
            final ViewGroup container = r.container;
            final BaseActivity activity = r.activity;
            int value = ActivityUtils2.value;
            // Nothing is shown or loaded once the activity is destroyed or no loader is present.
            if (!activity.isDestroyed() && adReq.adSource.loader != null) {
                final AdCallbacks cb = AdPresenter.getAdSizeForWidth(r.resources, r.density, r.padding);
                final ViewGroup.LayoutParams p = container.getLayoutParams();
                int h = cb.resolveHeight(r.minHeight);
                // A non-positive ad height falls back to the preset height.
                if (h > 0) {
                    p.height = h;
                } else {
                    p.height = r.fallbackHeight;
                }
                container.setLayoutParams(p);
                container.setVisibility(View.VISIBLE);
                adReq.adSource.loader.loadAdMobBanner(activity, 2131888182, container, cb, new TaggedHandler(this, 3), null, false);
            }
            return;
        }

        }
    }

    // round 9 (hubs4a): run()'s case 7 (the RecommendView page timer): no file makes kind 7 (RefreshTask posts
    // RecommendView.switchPage itself) and the tick/limit counters it reads are in no file; moved verbatim
    public void runKind7() {
        switch (kind) {
        case 7:
        {
            final RefreshTask task = (RefreshTask) target;
            final RecommendView view = (RecommendView) task.view;
            try {
                int tick = task.tick;
                int limit = task.limit;
                // The check fires when the tick reaches the limit, and the limit then grows by one
                // up to 4. With a limit of 2 the check fires on the third run; it raises the limit
                // to 3, the next fires three runs later, and from then on it fires every 4 runs.
                if (tick >= limit) {
                    if (limit < 4) {
                        limit++;
                        task.limit = limit;
                    }
                    task.tick = 0;
                    // The work runs only when no stop time is set or more than 60 seconds have
                    // passed since it.
                    if (view.timerStopTimeStamp < 1L || System.currentTimeMillis() > view.timerStopTimeStamp + 60000L) {
                        view.timerStopTimeStamp = 0L;
                        // Stored recommendations are still current when nothing changed in the preferences
                        boolean upToDate = false;
                        if (view.hasData) {
                            final Context context = view.getContext();
                            // A missing context counts as up to date, so no reload is started.
                            upToDate = context == null
                                    || TextUtils.equals(PreferenceHelper.getPrefs(context).getString(context.getString(2131887020), null), view.recommendJson);
                        }
                        if (upToDate) {
                            int defaultPage = RecommendView.DEFAULT_PAGE;
                            if (PlusWidgetView.isPageActive(view.pageIndex, view)) {
                                view.switchPage(2);
                            }
                        } else {
                            int defaultPage = RecommendView.DEFAULT_PAGE;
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
                // Any failure cancels the timer and drops it, so no further ticks run.
                Timer timer = view.timer;
                if (timer != null) {
                    timer.cancel();
                    view.timer = null;
                }
            }
            return;
        }

        }
    }
}
