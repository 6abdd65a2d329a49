/*
 * Runs one of several Google Play services measurement steps picked by kind, with the operands
 * held in first and second and cast per case. Kind 22 parses a message payload and calls a
 * registered callback at most once when any registry entry matches it. Kind 26 sends a package
 * name to a referrer service, logs problems and then throws. Kind 28 looks up app data by id and
 * hands it to one of two methods, and every other kind calls E on a zzlj. The only constructor
 * shown sets up kind 26.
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
 * Copies of Google Play services (ListenerHolder, measurement zz* runnables) internals that R8 merged into unnamed.Dispatcher (moved out verbatim);
 * no app file makes these kinds. Not in the build (README, "Not in the build").
 */
final class DispatcherPlayServices {
    /**
     * Only 22, 26 and 28 have their own case; any other value, 0 included, goes to the default
     * branch, which needs second to be a zzlj and first a Boolean.
     */
    public int kind;
    /**
     * Per kind: the ListenerHolder for 22, the zzbs referrer service for 26, the zzah for 28, the
     * Boolean for the default.
     */
    public Object first;
    /**
     * Per kind: the ProtoMessage for 22, the zzhj for 26, the zzjd for 28, the zzlj for the
     * default.
     */
    public Object second;

    /**
     * Stores its zzbs argument in first and its first zzhj argument in second, matching the casts
     * in case 26.
     */
    public DispatcherPlayServices(zzhj zzhj, zzbs zzbs, zzhj zzhj2) {
        this.kind = 26;
        this.first = zzbs;
        this.second = zzhj;
    }

    // run()'s cases for these kinds
    public final void run() {
        switch (this.kind) {
            case 22: {
                ListenerHolder app = (ListenerHolder)this.first;
                ProtoMessage message = (ProtoMessage)second;
                ListenerHolder.ListenerKey key = app.b;
                // With no listener key the case returns before any parsing.
                if (key != null) {
                    ListenerRegistration registration = (ListenerRegistration) key.a;
                    zzpl appState;
                    try {
                        byte[] payload = message.payload;
                        zzadf registry = zzadf.b;
                        int schemaVersion = ProtoDefaults.VALUE;
                        // The payload is parsed with zzadf.c; a zzaeh from parsing ends the case
                        // quietly, with no callback and nothing logged.
                        appState = zzpl.z(payload, zzadf.c);
                    } catch (zzaeh e) {
                        return;
                    }

                    // window makes sure the callback fires at most once per message, even when
                    // several registered entries match.
                    boolean window = false;
                    // The list is a CopyOnWriteArrayList, so the loop walks a snapshot taken when
                    // it starts; entries added or removed meanwhile do not change this pass.
                    for (zzqc zzqc : (CopyOnWriteArrayList<zzqc>) ((zzqe) registration.registry).f) {
                        // The match test runs for every entry, even after the callback has fired.
                        // For example, with three entries where the second and third match, zza is
                        // called once, at the second.
                        if (zzqc.a((zzaef) appState.y()) && !window) {
                            ((zzqm) registration.callback).zza();
                            window = true;
                        }
                    }
                }
                return;
            }
            case 26: {
                zzhj forbiddenError = (zzhj) second;
                zzic data = forbiddenError.b.a;
                zzhz localeInfoList = data.g;
                zzic.m(localeInfoList);
                localeInfoList.n();
                Bundle localeList = new Bundle();
                // The Bundle carries one string, forbiddenError.a, under the key package_name.
                localeList.putString("package_name", forbiddenError.a);
                zzbs referrerService = (zzbs) this.first;

                // A null response or an exception from the referrer service is only logged;
                // neither stops the steps that follow.
                try {
                    // Only a null return is treated as a problem; any non-null response is
                    // discarded without being read.
                    if (referrerService.l0(localeList) == null) {
                        zzgu goldfishPipeName = data.f;
                        zzic.m(goldfishPipeName);
                        goldfishPipeName.f.a("Install Referrer Service returned a null response");
                    }
                } catch (Exception networkInfo) {
                    zzgu activeNetworkInfo = data.f;
                    zzic.m(activeNetworkInfo);
                    // The exception's message is passed along with the fixed text; the exception
                    // itself is not rethrown.
                    activeNetworkInfo.f.b(networkInfo.getMessage(), "Exception occurred while retrieving the Install Referrer");
                }

                // The same zzic.m and n calls as at the start of the case run again before the
                // throw.
                zzhz location = data.g;
                zzic.m(location);
                location.n();
                // This case always ends by throwing, after the referrer call and the logging
                // above.
                throw new IllegalStateException("Unexpected call on client side");
            }
            case 28: {
                zzjd mAction = (zzjd) second;
                zzpg pMotion = mAction.a;
                // pMotion.W() runs before either branch, whatever h.zza() returns.
                pMotion.W();
                zzah exceptionMessage = (zzah) this.first;
                // Both branches look up the app by f and do nothing when the lookup returns null.
                if (exceptionMessage.h.zza() == null) {
                    // Here h.zza() returned null, so a found app goes to b0.
                    String appId = exceptionMessage.f;
                    Preconditions.g(appId);
                    zzr appInfo = pMotion.Q(appId);
                    if (appInfo != null) {
                        pMotion.b0(exceptionMessage, appInfo);
                    }

                    return;
                }

                // h.zza() returned a non-null value, so a found app goes to a0 instead; the id
                // check and lookup match the branch above.
                String appId = exceptionMessage.f;
                Preconditions.g(appId);
                zzr appInfo = pMotion.Q(appId);
                if (appInfo != null) {
                    pMotion.a0(exceptionMessage, appInfo);
                }

                return;
            }
            // Reached by every kind other than 22, 26 and 28; E receives first cast to Boolean,
            // together with true.
            default:
                ((zzlj)second).E((Boolean)this.first, true);
        }
    }
}
