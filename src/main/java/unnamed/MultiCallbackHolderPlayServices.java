/*
 * Holds one target object and a kind number; each constructor stores a different target, and every
 * method casts target to the type it needs, so a method works only on an instance built by the
 * matching constructor. The session methods share the measurement prefs: onSessionTick and
 * checkForegroundSession set startNewSession when the prefs report expiry and then call
 * startSession, which stores the new session id and logs its events. accept switches on the kind
 * to send a binder call and settle the task. writeMessage and writeMessageField write a
 * length-delimited header and then let the schema write the body through this holder. The consent
 * constructor wires providers into the delegate that getBinder later reads.
 */
package unnamed;

// Library internals moved out of a kind hub. Not in the build (README, "Not in the build").

import android.app.ActivityManager;
import androidx.core.util.Pair;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.SeekBar;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.common.internal.BaseGmsClient;
import com.google.android.gms.common.internal.service.zab;
import com.google.android.gms.common.internal.service.zaj;
import com.google.android.gms.common.internal.service.zaq;
import com.google.android.gms.internal.base.zaa;
import com.google.android.gms.internal.base.zac;
import com.google.android.gms.internal.consent_sdk.zzap;
import com.google.android.gms.internal.consent_sdk.zzaz;
import com.google.android.gms.internal.consent_sdk.zzbe;
import com.google.android.gms.internal.consent_sdk.zzbf;
import com.google.android.gms.internal.consent_sdk.zzbs;
import com.google.android.gms.internal.consent_sdk.zzby;
import com.google.android.gms.internal.consent_sdk.zzca;
import com.google.android.gms.internal.consent_sdk.zzce;
import com.google.android.gms.internal.consent_sdk.zzpa;
import com.google.android.gms.internal.consent_sdk.zzpv;
import com.google.android.gms.internal.consent_sdk.zzqs;
import com.google.android.gms.internal.consent_sdk.zztf;
import com.google.android.gms.internal.consent_sdk.zztg;
import com.google.android.gms.internal.consent_sdk.zzti;
import com.google.android.gms.internal.measurement.zzacb;
import com.google.android.gms.internal.measurement.zzacr;
import com.google.android.gms.internal.measurement.zzada;
import com.google.android.gms.internal.measurement.zzafc;
import com.google.android.gms.internal.measurement.zzbl;
import com.google.android.gms.internal.measurement.zzbn;
import com.google.android.gms.internal.measurement.zzkk;
import com.google.android.gms.internal.measurement.zzkt;
import com.google.android.gms.internal.measurement.zzku;
import com.google.android.gms.measurement.internal.zzfy;
import com.google.android.gms.measurement.internal.zzgm;
import com.google.android.gms.measurement.internal.zzgu;
import com.google.android.gms.measurement.internal.zzic;
import com.google.android.gms.measurement.internal.zzjs;
import com.google.android.gms.measurement.internal.zzlj;
import com.google.android.gms.measurement.internal.zzoc;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import jp.co.evbelio.android.launcher.home.diy.DiyActivity;
import jp.co.evbelio.android.launcher.model.Item;
import jp.co.evbelio.android.launcher.wallpaper.WallpaperActivity;
import io.reactivex.rxjava3.core.SingleObserver;

/**
 * Copies of Google Play services (measurement session tracker and protobuf writer, UMP consent_sdk component, common telemetry/measurement remote calls, cloudmessaging Rpc latch) internals that R8 merged into unnamed.MultiCallbackHolder (moved out verbatim);
 * no app file makes these kinds. Not in the build (README, "Not in the build").
 */
final class MultiCallbackHolderPlayServices {
    /**
     * The one object the methods act on; its runtime type must match the cast in the method called
     * (zzada, zzpv, zzic, zztf, CountDownLatch or a payload for accept), or a ClassCastException
     * follows.
     */
    public Object target;
    /**
     * Kind tag read only by accept: 8 takes the binder path and any other value the default path;
     * the constructors shown set 9, 15, 12 or 10.
     */
    public final int hello = 0;

    /**
     * Sets the output's field a to this holder as well as storing the output, so both sides hold
     * each other while writeMessage and writeField write through it.
     */
    public MultiCallbackHolder(zzada output) {
        this.hello = 9;
        this.target = output;
        output.a = this;
    }

    /**
     * Valid only after the ConsentModule constructor, the only one that stores a zztf; the result
     * of its zzb is cast to zzbe.
     */
    public zzbe getBinder() {
        zztf delegate = (zztf) this.target;
        return (zzbe) delegate.zzb();
    }

    /**
     * Nothing happens unless measurement.b() is true; otherwise the prefs are left as they were,
     * including startNewSession.
     */
    public void startSession(long timeMillis, long elapsedMillis) {
        zzoc sessionTracker = (zzoc) this.target;
        sessionTracker.n();
        zzic measurement = (zzic) sessionTracker.a;
        if (measurement.b()) {
            MeasurementPrefs prefs = measurement.e;
            zzic.k(prefs);
            prefs.lastActivityTime.set(timeMillis);
            measurement.k.getClass();
            long elapsedRealtime = SystemClock.elapsedRealtime();
            zzgu logger = measurement.f;
            zzic.m(logger);
            logger.n.b(elapsedRealtime, "Session started, time");
            // Whole seconds, rounded down: a timeMillis of 125999 gives session id 125.
            Long sessionId = Long.valueOf(timeMillis / 1000);
            zzlj events = measurement.m;
            zzic.l(events);
            events.y(timeMillis, sessionId, "auto", "");
            zzic.k(prefs);
            prefs.sessionId.set(sessionId.longValue());
            // Clearing the flag stops the next onSessionTick from starting another session until
            // an expiry sets it true again.
            prefs.startNewSession.set(false);
            Bundle bundle = new Bundle();
            bundle.putLong("", sessionId.longValue());
            zzic.l(events);
            events.v(timeMillis, elapsedMillis, bundle, "auto", "");
            String sessionInfo = prefs.sessionInfo.get();
            // TextUtils.isEmpty treats null as empty, so with no stored session info only the
            // first event is sent.
            if (TextUtils.isEmpty(sessionInfo)) {
                return;
            }
            Bundle bundle2 = new Bundle();
            bundle2.putString("", sessionInfo);
            zzic.l(events);
            events.v(timeMillis, elapsedMillis, bundle2, "auto", "");
        }
    }

    /**
     * Counts the latch down once per completed task, whether it succeeded or failed; whoever waits
     * on the latch is released when its count reaches zero.
     */
    @Override
    public void onComplete(Task task) {
        ((CountDownLatch) this.target).countDown();
    }

    /**
     * The expiry check runs before lastActivityTime is overwritten with timeMillis; a
     * startNewSession left true by checkForegroundSession also leads to startSession here.
     */
    public void onSessionTick(long timeMillis, long elapsedMillis) {
        zzoc sessionTracker = (zzoc) this.target;
        sessionTracker.n();
        sessionTracker.r();
        zzic measurement = (zzic) sessionTracker.a;
        MeasurementPrefs prefs = measurement.e;
        zzic.k(prefs);
        if (prefs.isSessionExpired(timeMillis)) {
            zzic.k(prefs);
            prefs.startNewSession.set(true);
            measurement.q().s();
        }
        zzic.k(prefs);
        prefs.lastActivityTime.set(timeMillis);
        if (prefs.startNewSession.get()) {
            startSession(timeMillis, elapsedMillis);
        }
    }

    /**
     * Uses the wall clock instead of a passed time, and starts a session only when the process
     * importance is 100 (IMPORTANCE_FOREGROUND); if expired but not in the foreground,
     * startNewSession stays true for the next onSessionTick.
     */
    public void checkForegroundSession() {
        zzoc sessionTracker = (zzoc) this.target;
        sessionTracker.n();
        zzic measurement = (zzic) sessionTracker.a;
        MeasurementPrefs prefs = measurement.e;
        zzic.k(prefs);
        measurement.k.getClass();
        if (prefs.isSessionExpired(System.currentTimeMillis())) {
            zzic.k(prefs);
            prefs.startNewSession.set(true);
            ActivityManager.RunningAppProcessInfo runningAppProcessInfo = new ActivityManager.RunningAppProcessInfo();
            ActivityManager.getMyMemoryState(runningAppProcessInfo);
            if (runningAppProcessInfo.importance == 100) {
                zzgu logger = measurement.f;
                zzic.m(logger);
                logger.n.a("Detected application was in foreground");
                measurement.k.getClass();
                long currentTimeMillis = System.currentTimeMillis();
                // Stays 0 unless the zzfy.e1 check passes, in which case startSession receives 0
                // as elapsedMillis.
                long elapsedRealtime = 0;
                if (measurement.d.y(null, zzfy.e1)) {
                    measurement.k.getClass();
                    elapsedRealtime = SystemClock.elapsedRealtime();
                }
                startSession(currentTimeMillis, elapsedRealtime);
            }
        }
    }

    /**
     * Level 3 is Log.DEBUG, checked for the tag that logger.t() returns; needs the (zzjs, zzic)
     * constructor, since target is cast to zzic.
     */
    public boolean isDebugLoggable() {
        zzgu logger = ((zzic) this.target).f;
        zzic.m(logger);
        return Log.isLoggable(logger.t(), 3);
    }

    /**
     * Kind 8 sets the task result itself, and only after transact returns, so a RemoteException
     * leaves the task unsettled and propagates; the default kind leaves the result to the
     * TaskResultCallback it sends with call code 27.
     */
    @Override
    public void accept(Api.AnyClient anyClient, TaskCompletionSource taskCompletionSource) throws RemoteException {
        switch (this.hello) {
            case 8: {
                BaseGmsClient gmsClient = (zab) anyClient;
                Api api = zaq.k;
                zaa service = (zaj) gmsClient.getService();
                com.google.android.gms.common.internal.zab payload = (com.google.android.gms.common.internal.zab) this.target;
                Parcel data = service.H0();
                zac.b(data, payload);
                try {
                    // Flag 1 is IBinder.FLAG_ONEWAY, so the call does not wait for the remote side
                    // and no reply parcel is passed; the finally block recycles the data parcel
                    // even if transact throws.
                    service.a.transact(1, data, null, 1);
                } finally {
                    data.recycle();
                }
                taskCompletionSource.setResult(null);
                return;
            }
            default: {
                zzbl service = (zzkt) ((zzku) anyClient).getService();
                TaskResultCallback callback = new TaskResultCallback((zzkk) this.target, taskCompletionSource);
                Parcel data = service.I0();
                zzbn.c(data, callback);
                service.J0(data, 27);
                return;
            }
        }
    }

    /**
     * The order is required: the header with wire type 2 (length-delimited), then the length from
     * message.i(schema), then the body, which the schema writes back through this holder.
     */
    public void writeMessage(int fieldNumber, Object obj, MeasurementSchema schema) throws IOException {
        zzada output = (zzada) this.target;
        zzacb message = (zzacb) obj;
        output.f(fieldNumber, 2);
        output.v(message.i(schema));
        schema.writeTo(message, this);
    }

    /**
     * Only zzacr values go to r; any other object is cast to zzafc and goes to q, so a value of
     * neither type throws ClassCastException.
     */
    public void writeField(int fieldNumber, Object obj) throws IOException {
        if (obj instanceof zzacr) {
            ((zzada) this.target).r(fieldNumber, (zzacr) obj);
        } else {
            ((zzada) this.target).q(fieldNumber, (zzafc) obj);
        }
    }

    /**
     * Same three steps as writeMessage, against the consent output: header with wire type 2,
     * length from message.b(schema), then the body through this holder.
     */
    public void writeMessageField(int fieldNumber, Object obj, ConsentSchema schema) throws IOException {
        zzpv output = (zzpv) this.target;
        zzpa message = (zzpa) obj;
        output.v(fieldNumber, 2);
        output.x(message.b(schema));
        schema.writeTo(message, this);
    }

    /**
     * Same back reference as the zzada constructor: output.a points to this holder.
     */
    public MultiCallbackHolder(zzpv output) {
        this.hello = 15;
        Charset charset = zzqs.a;
        this.target = output;
        output.a = this;
    }

    /**
     * Only measurement is stored; isDebugLoggable depends on this constructor because it casts
     * target to zzic.
     */
    public MultiCallbackHolder(zzjs scope, zzic measurement) {
        this.hello = 12;
        this.target = measurement;
    }

    /**
     * A null instance throws before target is set. The delegate is passed to formFactory still
     * without a provider, and infoProvider depends on it through loaderFactory and formFactory, so
     * the cycle is closed only by assigning delegate.a at the end.
     */
    public MultiCallbackHolder(ConsentModule module, zzbs instance) {
        this.hello = 10;
        zzti appFactory = module.appFactory;
        zztg appProvider = zztg.a(new zzca(appFactory));
        if (instance == null) {
            ErrorLogger.throwNull("instance cannot be null");
            throw null;
        }
        zzti instanceFactory = new zzti(instance);
        zztf delegate = new zztf();
        this.target = delegate;
        zzti moduleAppFactory = module.appFactory;
        int loaderMarker = ConsentLoaderModule.MARKER;
        int formMarker = ConsentFormModule.MARKER;
        zztg storageProvider = module.storageProvider;
        zzap consentStorage = module.consentStorage;
        zztg executorProvider = module.executorProvider;
        zzce formFactory = new zzce(moduleAppFactory, appProvider, storageProvider, consentStorage, delegate, executorProvider);
        zzby loaderFactory = new zzby(appProvider, formFactory);
        zztg backgroundProvider = module.backgroundProvider;
        zztg formProvider = module.formProvider;
        zztg infoProvider = zztg.a(new zzbf(moduleAppFactory, backgroundProvider, appProvider, executorProvider, instanceFactory, loaderFactory, formProvider));
        // The delegate may only be bound once.
        if (delegate.a != null) {
            ErrorLogger.throwIllegalState();
            throw null;
        }
        delegate.a = infoProvider;
    }

}
