/*
 * For kind 2, takes a banner request's activity, ad request and container and, only while the
 * activity is not destroyed and the ad source has a loader, sizes the container from an ad size
 * computed from the request's resources, density and padding. It then shows the container and asks
 * the loader to load a banner into it. run() does nothing for any other kind.
 */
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
 * Kind 2 of unnamed.DispatchRunnable6, which no file makes (built: 1, 7, 8, 9, 14, 15, 19) (moved out verbatim): the banner sized to
 * a request's width and density, loaded into its container. Its request holder (BannerRequest,
 * read by TaggedHandler as HolderParams) is in no file. Not in the build (README, "Not in the build").
 */
final class DispatchRunnable6Unmade {
    /**
     * The object run() acts on; kind 2 casts it to BannerRequest.
     */
    public final Object target = null;
    /**
     * Selects the case in run(); only 2 has a case here.
     */
    public final int kind = 0;

    public void run() {
        switch (kind) {
        case 2:
        {
            final BannerRequest r = (BannerRequest) target;
            final AdRequest adReq = r.adRequest;
            final ViewGroup container = r.container;
            final BaseActivity activity = r.activity;
            int value = ActivityViewUtils.value;
            // If the activity is destroyed or no loader is set, the container's size and
            // visibility stay untouched and nothing loads.
            if (!activity.isDestroyed() && adReq.adSource.loader != null) {
                final AdCallbacks cb = AdPresenter.getAdSizeForWidth(r.resources, r.density, r.padding);
                final ViewGroup.LayoutParams p = container.getLayoutParams();
                // A non-positive height from the ad size falls back to the request's
                // fallbackHeight. For example, resolveHeight returning 0 sets fallbackHeight
                // instead.
                int h = cb.resolveHeight(r.minHeight);
                if (h > 0) {
                    p.height = h;
                } else {
                    p.height = r.fallbackHeight;
                }
                // The params are written back so the new height takes effect, and the container is
                // made visible before the load starts.
                container.setLayoutParams(p);
                container.setVisibility(View.VISIBLE);
                // The same ad size object that set the height goes to the loader, with a
                // TaggedHandler built on this runnable with tag 3.
                adReq.adSource.loader.loadAdMobBanner(activity, 2131888182, container, cb, new TaggedHandler(this, 3), null, false);
            }
            return;
        }

        }
    }
}
