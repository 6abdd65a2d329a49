/*
 * Runs deferred ad work selected by kind, with every case reading target cast to the type that
 * kind expects. Kind 0 tears down a media system's items and catalog resource, and kind 23 clears
 * an ad view. Kind 26 builds a request URL from device, network, locale, location and campaign
 * state, fetches it, and stores the parsed config, metadata and accepted ads through the cache.
 * Kind 27 refreshes ad content and reposts itself on the content's handler, and kind 28 and any
 * unlisted kind dispose player content views. runKinds21And22 and runKind25 are separate entry
 * points for a bitmap load, a hidden WebView and a receiver call.
 */
package unnamed;

// Library internals moved out of a kind hub. Not in the build (README, "Not in the build").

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
 * Copies of the FiveAd-style ad SDK (media teardown, ad request passes, content refresh, player views) internals that R8 merged into unnamed.DispatchRunnable6 (moved out verbatim);
 * no app file makes these kinds. Not in the build (README, "Not in the build").
 */
final class DispatchRunnable6FiveAd implements Runnable {
    /**
     * The object each case casts to its own type. The kind-25 constructor sets it to a Receiver.
     */
    public final Object target;
    /**
     * Case selector. run() sends any kind it does not list to the player-disposal default branch,
     * whereas runKinds21And22 and runKind25 ignore kinds they do not list.
     */
    public final int kind;

    /**
     * Refreshes an AdContent and keeps reposting itself every 200 ms while work remains. A
     * successful prepare() resets remaining and pendingCount to 3. After that, with no pending
     * request and no further successful prepare, the post-decrement test passes for 3, 2 and 1 and
     * fails at 0, giving three more passes.
     */
    private void refreshAndReschedule() {
        int fetched = 0;
        // scheduled is cleared under the lock before prepare(). Without that, the flag left by the
        // post that started this pass would block the repost decided at the end.
        synchronized (((AdContent) target).lock) {
            AdContent w = (AdContent) target;
            w.scheduled = false;
            fetched = (w.prepare()) ? 1 : 0;
        }
        if (fetched != 0) {
            synchronized (((AdContent) target).lock) {
                final AdContent s = (AdContent) target;
                s.remaining = 3;
                s.pendingCount = 3;
            }
        }
        // measure() runs outside the lock. A count of zero or less leaves the previously cached
        // count in place.
        int count = ((AdContent) target).measure();
        if (count > 0) {
            ((AdContent) target).cachedCount = count;
        }
        // A null listener from callbackRef skips the notification instead of failing.
        final AdListener listener = (AdListener) ((AdContent) target).callbackRef.get();
        if (listener != null) {
            listener.onRefresh();
        }
        synchronized (((AdContent) target).lock) {
            final AdContent w = (AdContent) target;
            boolean retry = false;
            // Taking the same monitor again inside the outer synchronized block is re-entrant in
            // Java, so it does not deadlock.
            synchronized (w.lock) {
                if (w.pendingRequest != null) {
                    retry = true;
                } else {
                    retry = w.pendingCount-- > 0;
                }
            }
            if (retry) {
                final AdContent q = (AdContent) target;
                // The flag keeps this runnable from being posted twice before it runs. The repost
                // calls run(), which, with kind 27, comes back through this method.
                if (!q.scheduled) {
                    q.scheduled = true;
                    q.handler.postDelayed(this, 200L);
                }
            }
        }
    }

    // run()'s cases for these kinds
    public void run() {
        switch (kind) {
        case 0:
        {
            // Closes each child with true. Children still attached are detached from their host by
            // publicId, and their host and view references are dropped, so a repeated teardown
            // skips them.
            final MediaSystem s = (MediaSystem) target;
            for (final MediaItem t : s.children) {
                t.close(true);
                MediaHost host = t.host;
                if (host != null) {
                    host.detach(t.publicId);
                    t.host = null;
                    t.hostView = null;
                }
            }
            // The catalog's resource is released and nulled and its listener dropped, so a second
            // teardown finds nothing to release.
            CatalogTask w = s.catalog;
            ReleasableResource resource = (ReleasableResource) w.resource;
            if (resource != null) {
                resource.release();
                w.resource = null;
            }
            w.listener = null;
            return;
        }

        case 23:
        {
            final AdViewHolder holder = (AdViewHolder) target;
            // The view is read from the holder at run time, so whatever view it holds when the
            // task runs is the one cleared.
            AdViewUtils.clearContent(holder.view);
            return;
        }

        case 26:
        {
            // Up to two request passes. A pass ends the case early only when it succeeds with no
            // ad rejected by the filter. A rejected ad, or any error (recorded in lastError), lets
            // the loop run once more.
            for (int attempt = 0; attempt < 2; attempt++) {
                final AdQuery query = (AdQuery) target;
                // The campaign keys are read afresh at the start of each pass and reported in the
                // cc parameter below.
                final HashSet keys = query.campaigns.currentKeys();
                final ErrorCode internalError = ErrorCode.INTERNAL_ERROR;
                final AnalyticsUrlBuilder urlBuilder = query.urlBuilder;
                final AppInfo appInfo = urlBuilder.appInfo;
                final WindowHelper session = urlBuilder.session;
                final NetworkState networkState = session.getNetworkState();
                final Uri.Builder builder = Uri.parse("https://ad2.fivecdm.com").buildUpon();
                builder.path("ad");
                builder.appendQueryParameter("sv", "20170915");
                builder.appendQueryParameter("pv", session.getPlatformVersion());
                builder.appendQueryParameter("dt", "Android");
                builder.appendQueryParameter("dv", Build.VERSION.RELEASE);
                builder.appendQueryParameter("hw", Build.MODEL);
                final Context context = session.context;
                final String simOperatorName;
                TelephonyManager telephonyManager;
                // The operator name is sent only when READ_PHONE_STATE is granted (checkPermission
                // returns 0, PERMISSION_GRANTED) and the telephony service exists. Otherwise an
                // empty cr value is still appended.
                if (context.getPackageManager()
                        .checkPermission("android.permission.READ_PHONE_STATE", context.getPackageName()) == 0
                        && (telephonyManager = (TelephonyManager) context.getSystemService("phone")) != null) {
                    simOperatorName = telephonyManager.getSimOperatorName();
                }
                else {
                    simOperatorName = "";
                }
                builder.appendQueryParameter("cr", simOperatorName);
                // "1" on Wi-Fi, "0" on mobile data, omitted otherwise
                String wifi;
                // Network type 1 is TYPE_WIFI and type 0 is TYPE_MOBILE. Wi-Fi wins when both are
                // connected, and any Throwable from the lookup drops the parameter.
                try {
                    final ConnectivityManager connectivityManager = (ConnectivityManager) session.context.getSystemService("connectivity");
                    final NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(1);
                    final NetworkInfo mobileInfo = connectivityManager.getNetworkInfo(0);
                    if (wifiInfo != null && wifiInfo.isAvailable() && wifiInfo.getDetailedState() == NetworkInfo.DetailedState.CONNECTED) {
                        wifi = "1";
                    }
                    else if (mobileInfo != null && mobileInfo.isAvailable() && mobileInfo.getDetailedState() == NetworkInfo.DetailedState.CONNECTED) {
                        wifi = "0";
                    }
                    else {
                        wifi = null;
                    }
                }
                catch (final Throwable ex) {
                    wifi = null;
                }
                if (wifi != null) {
                    builder.appendQueryParameter("wf", wifi);
                }
                builder.appendQueryParameter("s", urlBuilder.context.getPackageName());
                builder.appendQueryParameter("i", appInfo.appId);
                builder.appendQueryParameter("sw", "" + session.getScreenWidth());
                builder.appendQueryParameter("sh", "" + session.getScreenHeight());
                final WindowManager windowManager = (WindowManager) session.context.getSystemService("window");
                final Object[] formatArgs = new Object[1];
                final DisplayMetrics metrics = new DisplayMetrics();
                windowManager.getDefaultDisplay().getMetrics(metrics);
                formatArgs[0] = metrics.density;
                // String.format without an explicit locale uses the default one, so a density of
                // 2.625 gives "2.625", or "2,625" in a locale that writes decimals with a comma.
                builder.appendQueryParameter("dpr", String.format("%.3f", formatArgs));
                final StringBuilder formats = new StringBuilder();
                for (AdFormat format : (Iterable<AdFormat>) appInfo.formats) {
                    formats.append(',');
                    formats.append(format.getName());
                }
                // Each name is prefixed with a comma and substring(1) drops the first one, so
                // formats A and B give "A,B". The format list must not be empty, since
                // substring(1) on an empty string throws StringIndexOutOfBoundsException.
                builder.appendQueryParameter("af", formats.toString().substring(1));
                final StringBuilder campaignKeys = new StringBuilder();
                boolean first = true;
                // Keys are joined as id-slot-version and separated by commas, so keys (7, 2, 1)
                // and (9, 0, 3) give "7-2-1,9-0-3". HashSet iteration order is unspecified, so the
                // order of keys in the value can vary.
                for (CampaignKey key : (HashSet<CampaignKey>) keys) {
                    if (!first) {
                        campaignKeys.append(",");
                    }
                    else {
                        first = false;
                    }
                    campaignKeys.append(key.id);
                    campaignKeys.append("-");
                    campaignKeys.append(key.slot);
                    campaignKeys.append("-");
                    campaignKeys.append(key.version);
                }
                builder.appendQueryParameter("cc", campaignKeys.toString());
                builder.appendQueryParameter("v", String.format("%.3f", Double.valueOf(session.getDensity())));
                builder.appendQueryParameter("ty", networkState.type);
                builder.appendQueryParameter("rt", "" + System.currentTimeMillis());
                // nt is added only when roaming and is absent otherwise, rather than sent as 0.
                if (networkState.roaming) {
                    builder.appendQueryParameter("nt", "1");
                }
                builder.appendQueryParameter("l", Locale.getDefault().toString());
                final Location location = (Location) ((AtomicReference) urlBuilder.settings.lastLocation).get();
                if (location != null) {
                    builder.appendQueryParameter("la", "" + location.getLatitude());
                    builder.appendQueryParameter("lo", "" + location.getLongitude());
                }
                // modes is indexed by moatMode minus one, so moatMode must be at least 1 and
                // within the array. Mapped values 1 and 2 send moat=0, 3 sends 1, 4 sends 2, and
                // any other value omits the parameter.
                switch (MoatSwitchMap.modes[ViewUtils.moatMode - 1]) {
                    case 1:
                    case 2: {
                        builder.appendQueryParameter("moat", "0");
                        break;
                    }
                    case 3: {
                        builder.appendQueryParameter("moat", "1");
                        break;
                    }
                    case 4: {
                        builder.appendQueryParameter("moat", "2");
                        break;
                    }
                    default:
                        break;
                }
                // Responses map as follows: no completed response is NETWORK_ERROR, status 403 is
                // BAD_APP_ID, and any other non-200 status is INTERNAL_ERROR. For a 200 response,
                // the body falls back from text to bytes decoded with the shared charset; a
                // missing body is INTERNAL_ERROR and an empty one NO_FILL.
                final HttpResult response = HttpClient.get(builder.toString());
                Outcome outcome;
                if (!response.completed) {
                    outcome = Outcome.error(ErrorCode.NETWORK_ERROR);
                }
                else if (response.statusCode == 403) {
                    outcome = Outcome.error(ErrorCode.BAD_APP_ID);
                }
                else if (response.statusCode != 200) {
                    outcome = Outcome.error(internalError);
                }
                else {
                    String text = (String) response.text;
                    if (text == null) {
                        final byte[] bytes = (byte[]) response.bytes;
                        if (bytes != null) {
                            text = new String(bytes, CharsetHolder.charset);
                        }
                        else {
                            text = null;
                        }
                    }
                    if (text == null) {
                        outcome = Outcome.error(internalError);
                    }
                    else if (text.isEmpty()) {
                        outcome = Outcome.error(ErrorCode.NO_FILL);
                    }
                    else {
                        try {
                            RemoteConfig parsed;
                            // A ConfigParseException is rewrapped as a JSONException carrying its
                            // stack trace, so both kinds of parse failure end in the same
                            // INTERNAL_ERROR outcome.
                            try {
                                parsed = AdConfigParser.parseRemoteConfig(new JSONObject(text));
                            }
                            catch (ConfigParseException ex) {
                                throw new JSONException(Log.getStackTraceString(ex));
                            }
                            outcome = Outcome.ok(parsed);
                        }
                        catch (final JSONException ex) {
                            final int retryLimit = AdQuery.RETRY_LIMIT;
                            outcome = Outcome.error(internalError);
                        }
                    }
                }
                Outcome result;
                // break resolved leaves with a success result. break failed, or running off the
                // end of the failed block, builds an error result from the error variable.
                resolved: {
                    Object error;
                    failed: {
                        if (!outcome.isOk) {
                            error = outcome.error;
                        }
                        else {
                            final RemoteConfig remoteConfig = (RemoteConfig) outcome.value;
                            // mediaConfig is set before the operations and cache writes, so it
                            // stays updated even when a later save fails.
                            query.mediaConfig.set(remoteConfig.mediaConfig);
                            final ArrayList operations = remoteConfig.operations;
                            if (operations != null) {
                                final int size = operations.size();
                                for (int index = 0; index < size; index++) {
                                    final OperationEntry operationEntry = (OperationEntry) operations.get(index);
                                    final int operationKind = operationEntry.kind;
                                    // Operation kind 2 records a timestamp for a campaign key in
                                    // the mutable metadata, and kind 3 removes that campaign. Any
                                    // other kind is ignored.
                                    if (operationKind == 2) {
                                        final MutableMetaData mutableMeta = query.mutableMeta;
                                        final CampaignKey campaignKey = operationEntry.campaignKey;
                                        final Long timeStamp = operationEntry.timestamp;
                                        synchronized (mutableMeta) {
                                            mutableMeta.timestamps.put(campaignKey, timeStamp);
                                        }
                                    }
                                    else if (operationKind == 3) {
                                        query.campaigns.remove(operationEntry.campaignKey);
                                    }
                                }
                            }
                            final HashMap slotMap = remoteConfig.slotMap;
                            if (slotMap != null) {
                                for (Map.Entry entry : (Set<Map.Entry>) slotMap.entrySet()) {
                                    final MutableMetaData mutableMeta = query.mutableMeta;
                                    final String key = (String) entry.getKey();
                                    final List slots = (List) entry.getValue();
                                    synchronized (mutableMeta) {
                                        // Each slot list becomes a fresh map from slot key to
                                        // value that replaces any earlier map under the same name.
                                        // When slot keys repeat, the last value wins.
                                        final HashMap hashMap = new HashMap<>();
                                        for (AdSlot slot : (List<AdSlot>) slots) {
                                            hashMap.put(slot.key, slot.value);
                                        }
                                        mutableMeta.slotTargets.put(key, hashMap);
                                    }
                                }
                            }
                            final AdCache cache = query.cache;
                            final MediaConfig mediaConfig = remoteConfig.mediaConfig;
                            // Each file is deleted before saveWithMarker writes it. Writes go
                            // media config, then metadata, then one response file per accepted ad,
                            // and the first failed save stops all later writes.
                            cache.deleteFile("media_config.json");
                            Outcome saved = cache.saveWithMarker("media_config.json", mediaConfig.jsonString.getBytes());
                            if (saved.isOk) {
                                final AdCache metaCache = query.cache;
                                final MutableMetaData mutableMeta = query.mutableMeta;
                                metaCache.deleteFile("ad_mutable_meta_data.csv");
                                saved = metaCache.saveWithMarker("ad_mutable_meta_data.csv", mutableMeta.toString().getBytes());
                                if (saved.isOk) {
                                    final ArrayList ads = remoteConfig.ads;
                                    // set when at least one ad was rejected by the filter
                                    boolean skipped = false;
                                    if (ads != null) {
                                        final int size = ads.size();
                                        for (int index = 0; index < size; index++) {
                                            final Ad ad = (Ad) ads.get(index);
                                            // A rejected ad is neither saved nor added; it only
                                            // sets skipped, which the outer loop treats as a
                                            // reason for another pass.
                                            if (!query.adFilter.accepts(ad)) {
                                                skipped = true;
                                                continue;
                                            }
                                            final byte[] bytes = ad.jsonString.getBytes();
                                            final Outcome adSaved = query.cache.saveWithMarker(AdCache.responseFileName(ad.ots), bytes);
                                            if (!adSaved.isOk) {
                                                error = adSaved.error;
                                                break failed;
                                            }
                                            // An ad joins campaigns only after its response file
                                            // is saved, so ads added before a later failure stay
                                            // in campaigns.
                                            query.campaigns.add(ad);
                                        }
                                    }
                                    // The success value is the skipped flag, not a count of ads.
                                    result = Outcome.ok(skipped);
                                    break resolved;
                                }
                            }
                            error = saved.error;
                        }
                    }
                    result = Outcome.error((ErrorCode) error);
                }
                if (result.isOk) {
                    if (!(Boolean) result.value) {
                        return;
                    }
                }
                else {
                    query.lastError.set((ErrorCode) result.error);
                }
            }
            return;
        }

        case 27:
        {
            refreshAndReschedule();
            return;
        }

        case 28:
        {
            // Disposes whichever of the fullscreen and inline content views exist, reaching the
            // controller through the handler's view wrapper. The default branch repeats this, so
            // any kind run() does not list is handled the same way.
            final PlayerScreenController controller = (PlayerScreenController) ((PlayerHandler) target).view.wrapper.controller;
            final ContentView fullscreenContent = controller.fullscreenContent;
            if (fullscreenContent != null) {
                fullscreenContent.dispose();
            }
            final ContentView inlineContent = controller.inlineContent;
            if (inlineContent != null) {
                inlineContent.dispose();
            }
            return;
        }

        default:
        {
            final PlayerScreenController controller = (PlayerScreenController) ((PlayerHandler) target).view.wrapper.controller;
            final ContentView fullscreenContent = controller.fullscreenContent;
            if (fullscreenContent != null) {
                fullscreenContent.dispose();
            }
            final ContentView inlineContent = controller.inlineContent;
            if (inlineContent != null) {
                inlineContent.dispose();
            }
            return;
        }
        }
    }

    // DispatchRunnable6.run()'s FiveAd kinds 21 and 22 (made only by DelegatingHandlerFiveAd and AdPresenterFiveAd), moved out verbatim.
    public void runKinds21And22() {
        switch (kind) {
        case 21:
        {
            // The target is a DelegatingHandler whose own target holds the load request. The
            // bitmap is loaded by slot id and request source, and the resulting asset is delivered
            // to the callback together with the same slot.
            final LoadRequest loadRequest = (LoadRequest) ((DelegatingHandler) target).target;
            final ConfigResponse result = BitmapLoader.load(loadRequest.slot.id, loadRequest.request.source);
            loadRequest.callback.deliver(loadRequest.slot, result.asset);
            return;
        }

        case 22:
        {
            // The WebView is built on the Context in target, given an empty URL and hidden. Any
            // Throwable from these steps is stored as INTERNAL_ERROR in the shared app state
            // instead of propagating.
            try {
                final WebView webView = new WebView((Context) target);
                webView.loadUrl("");
                webView.setVisibility(View.GONE);
            }
            catch (final Throwable ex) {
                AppContainer.instance.state.lastError.set(ErrorCode.INTERNAL_ERROR);
            }
            return;
        }

        }
    }

    // Kind 25 (the FiveAd player's receiver hand-off; made only by VideoAdController, the FiveAd SDK copy),
    // its constructor and its case of run(), moved verbatim
    public DispatchRunnable6FiveAd(Receiver target, String cause) {
        // Fixes kind at 25, so runKind25 is the entry point that acts on this instance.
        kind = 25;
        this.target = target;
    }

    public void runKind25() {
        switch (kind) {
        case 25:
        {
            // Throwables from receive() are caught and not rethrown, so the caller of runKind25
            // never sees them.
            try {
                ((Receiver) target).receive();
            }
            catch (final Throwable ex) {
                final int value = ViewUtils.defaultValue;
            }
            return;
        }

        }
    }
}
