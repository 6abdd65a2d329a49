/*
 * Runs one of two deferred actions picked by kind. Kind 19 sets up video tracking for the
 * VideoAdController in second: it needs a tracking config on the ad held by the LayoutTarget in
 * first, live AdContent behind the controller's webView reference and a media player on that
 * content. It then builds a tracker by reflection from classes loaded by name, stores it on the
 * controller and hands it a map of placeholder-filled key/value pairs plus a duration; a missing
 * class or failed reflective call ends the case quietly through TrackingException. Kind 24 removes
 * the loading view in second from the window manager held by the PanelHolder in first, then clears
 * the holder's reference to it.
 */
package unnamed;

// Library internals moved out of a kind hub. Not in the build (README, "Not in the build").

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import androidx.work.ListenableWorker;
import androidx.work.impl.workers.ConstraintTrackingWorker;
import com.google.android.gms.common.api.internal.ListenerHolder;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.measurement.zzadf;
import com.google.android.gms.internal.measurement.zzaef;
import com.google.android.gms.internal.measurement.zzaeh;
import com.google.android.gms.internal.measurement.zzbs;
import com.google.android.gms.internal.measurement.zzpl;
import com.google.android.gms.internal.measurement.zzqc;
import com.google.android.gms.internal.measurement.zzqe;
import com.google.android.gms.internal.measurement.zzqm;
import com.google.android.gms.internal.playcore_hsdp.zza;
import com.google.android.gms.internal.playcore_hsdp.zzc;
import com.google.android.gms.measurement.internal.zzah;
import com.google.android.gms.measurement.internal.zzgu;
import com.google.android.gms.measurement.internal.zzhj;
import com.google.android.gms.measurement.internal.zzhz;
import com.google.android.gms.measurement.internal.zzic;
import com.google.android.gms.measurement.internal.zzjd;
import com.google.android.gms.measurement.internal.zzlj;
import com.google.android.gms.measurement.internal.zzpg;
import com.google.android.gms.measurement.internal.zzr;
import com.squareup.picasso.Picasso;
import io.realm.Realm;
import java.lang.reflect.Method;
import java.util.AbstractList;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutionException;
import java.util.logging.Level;
import jp.co.evbelio.android.launcher.BlurredBackgroundView;
import jp.co.evbelio.android.launcher.Launcher;
import jp.co.evbelio.android.launcher.SwipedAdGroup;
import jp.co.evbelio.android.launcher.home.ContainerView;
import jp.co.evbelio.android.launcher.home.GridPageView;
import jp.co.evbelio.android.launcher.home.LoopingPagedView;
import jp.co.evbelio.android.launcher.home.ShuffleAdBackgroundView;
import jp.co.evbelio.android.launcher.home.dock.DockFragment;
import jp.co.evbelio.android.launcher.home.drawer.DrawerFragment;
import jp.co.evbelio.android.launcher.model.Bar;
import jp.co.evbelio.android.launcher.model.Item;
import jp.co.evbelio.android.launcher.search.SearchActivity;
import jp.co.evbelio.android.launcher.search.SearchFragment;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;

/**
 * Copy of FiveAd SDK internals (video ad tracking beacons for VideoAdController, itself an SDK copy)
 * that R8 merged into unnamed.Dispatcher as run()'s kind 19 (moved out verbatim); no app file makes
 * that kind. Not in the build (README, "Not in the build").
 */
final class DispatcherFiveAd {
    /**
     * Selects the case in run().
     */
    public int kind;
    /**
     * Input whose type depends on kind: a LayoutTarget for kind 19, a PanelHolder for kind 24.
     */
    public Object first;
    /**
     * Input whose type depends on kind: a VideoAdController for kind 19, the View to remove for
     * kind 24.
     */
    public Object second;

    // run()'s case for this kind
    public final void run() {
        switch (this.kind) {
            case 19: {
                // The ad's tracking config; its config field holds the ConfigHolder2 whose first,
                // second and third are read below as partner code, entry list and format type.
                ActionHandler2 a = ((LayoutTarget) first).ad.trackingConfig;
                // Both the config and its config field must be present, otherwise the case does
                // nothing.
                if (a != null && (ConfigHolder2) a.config != null) {
                    // A null result from the controller's webView reference means there is no
                    // content to track and the case ends.
                    AdContent b = (AdContent)((VideoAdController) second).webView.get();
                    if (b != null) {
                        MediaPlayer mediaPlayer;
                        // The player is read under the content's lock and only the local copy is
                        // used afterwards, so it cannot change partway through the checks below.
                        synchronized(b.lock) {
                            mediaPlayer = b.mediaPlayer;
                        }

                        // Without a media player nothing is tracked.
                        if (mediaPlayer != null) {
                            ConfigHolder2 thumbsCount = (ConfigHolder2) ((LayoutTarget) first).ad.trackingConfig.config;

                            Object object;
                            try {
                                // The factory comes from a static create method found by name; any
                                // failure leaves object null, which is handled below.
                                object = Class.forName("com.moat.analytics.mobile.fiv.MoatFactory").getMethod("create").invoke((Object)null);
                            } catch (Throwable e) {
                                object = null;
                            }

                            // Reflective failures below are turned into TrackingException and
                            // dropped by the empty catch at the end; other runtime errors, such as
                            // a null entry list, are not caught there.
                            try {
                                VideoAdController COLOR_SPACE_NUM = ((VideoAdController) second);
                                // The partner code is the only argument to the plugin's
                                // constructor.
                                String partnerCode = (String) thumbsCount.first;
                                Class[] parameterTypes = new Class[]{String.class};
                                Object[] arguments = new Object[]{partnerCode};
                                Object count_64;
                                try {
                                    // Built through its single-String constructor; a failure
                                    // leaves count_64 null, which is rejected after the method
                                    // lookup.
                                    count_64 = Class.forName("com.moat.analytics.mobile.fiv.ReactiveVideoTrackerPlugin").getConstructor(parameterTypes).newInstance(arguments);
                                } catch (Throwable e) {
                                    count_64 = null;
                                }

                                Class pathLastSeg;
                                try {
                                    // The plugin type is needed as the parameter type for the
                                    // createCustomTracker lookup.
                                    pathLastSeg = Class.forName("com.moat.analytics.mobile.fiv.MoatPlugin");
                                } catch (Throwable e) {
                                    // If the plugin type cannot be loaded, tracking setup stops
                                    // here.
                                    throw new TrackingException();
                                }

                                CustomTrackerWrapper tracker;
                                try {
                                    // If the factory is null, getClass() throws
                                    // NullPointerException, and the catch below turns it into
                                    // TrackingException, so a missing factory also ends the case.
                                    Method GRADIENT_TRANSLATOR = object.getClass().getMethod("createCustomTracker", pathLastSeg);
                                    if (count_64 == null) {
                                        // Thrown inside the try, so it is rewrapped by the same
                                        // catch.
                                        throw new TrackingException();
                                    }
                                    Object customTracker = GRADIENT_TRANSLATOR.invoke(object, count_64);
                                    // The reflective tracker is kept behind a wrapper so later
                                    // calls on it are typed.
                                    tracker = new CustomTrackerWrapper(customTracker);
                                } catch (Throwable exc) {
                                    throw new TrackingException();
                                }
                                // Stored on the controller first; the trackVideoAd call below
                                // reads it back from there.
                                COLOR_SPACE_NUM.moatTracker = tracker;

                                // Each entry's key and value both go through the controller's
                                // placeholder replacement; when two entries produce the same key,
                                // the later one wins through HashMap.put.
                                HashMap DAY_TO_LOG = new HashMap();
                                ArrayList entries = (ArrayList) thumbsCount.second;
                                // An empty entry list gives an empty map, and tracking still goes
                                // ahead.
                                int size = entries.size();
                                for (int index = 0; index < size; index++) {
                                    KeyValue CUSTOM_TAB = (KeyValue) entries.get(index);
                                    String tropFrame = VideoAdController.replacePlaceholders((VideoAdController) this.second, CUSTOM_TAB.key);
                                    String menuRect = VideoAdController.replacePlaceholders((VideoAdController) this.second, CUSTOM_TAB.value);
                                    DAY_TO_LOG.put(tropFrame, menuRect);
                                }

                                int i = b.videoDuration;
                                // A positive videoDuration such as 30000 is boxed and used; 0 or a
                                // negative value falls back to the ad's defaultDuration.
                                Integer duration = i > 0 ? Integer.valueOf(i) : ((LayoutTarget) first).ad.defaultDuration;
                                ((VideoAdController) second).moatTracker.trackVideoAd(DAY_TO_LOG, duration, b);
                                FormatType launchActionId = (FormatType) thumbsCount.third;
                                // Only the Impression format sends the controller's event 9 at
                                // once; other formats send nothing here.
                                if (launchActionId == FormatType.Impression) {
                                    ((VideoAdController) second).dispatchMoatEvent(9, null);
                                }
                            } catch (TrackingException e) {
                            }
                        }
                    }
                }

                return;
            }
            // case 24 (made only by PanelHolder, the loading panel's hideLoading), moved here the same way
            case 24: {
                // Holder owning the window manager and the loadingView reference.
                PanelHolder panelHolder = (PanelHolder) this.first;
                View vsyncPeriodns = (View)second;
                // Logged before removal, so the log line appears even when removal fails.
                Log.i("HsdpLoadingPanel", "hideLoading");

                try {
                    // A null parent means the view is not attached, so removeView is skipped.
                    if (vsyncPeriodns.getParent() != null) {
                        ((WindowManager)panelHolder.windowManager).removeView(vsyncPeriodns);
                    }
                } catch (RuntimeException e) {
                    // A RuntimeException from removal is logged and swallowed, so the reference
                    // below is still cleared.
                    Log.e("HsdpLoadingPanel", "Error removing view from WindowManager", e);
                }

                // Cleared whether or not the view was attached or removal failed.
                panelHolder.loadingView = null;
                return;
            }
        }
    }
}
