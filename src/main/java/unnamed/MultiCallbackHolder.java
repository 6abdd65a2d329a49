package unnamed;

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

public final class MultiCallbackHolder implements ClickCallbacks, SingleObserver, ActionHandler3, PlaybackCallbacks, VideoCallbacks, Receiver, RemoteCall, zzaz, OnCompleteListener, zzgm {
    public Object target;
    public final int hello;

    public MultiCallbackHolder(Object holderObject, int i) {
        this.hello = i;
        this.target = holderObject;
    }

    public MultiCallbackHolder(zzada output) {
        this.hello = 9;
        this.target = output;
        output.a = this;
    }

    public MultiCallbackHolder(int i) {
        this.hello = i;
    }

    public zzbe getBinder() {
        zztf delegate = (zztf) this.target;
        return (zzbe) delegate.zzb();
    }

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
            Long sessionId = Long.valueOf(timeMillis / 1000);
            zzlj events = measurement.m;
            zzic.l(events);
            events.y(timeMillis, sessionId, "auto", "");
            zzic.k(prefs);
            prefs.sessionId.set(sessionId.longValue());
            prefs.startNewSession.set(false);
            Bundle bundle = new Bundle();
            bundle.putLong("", sessionId.longValue());
            zzic.l(events);
            events.v(timeMillis, elapsedMillis, bundle, "auto", "");
            String sessionInfo = prefs.sessionInfo.get();
            if (TextUtils.isEmpty(sessionInfo)) {
                return;
            }
            Bundle bundle2 = new Bundle();
            bundle2.putString("", sessionInfo);
            zzic.l(events);
            events.v(timeMillis, elapsedMillis, bundle2, "auto", "");
        }
    }

    @Override
    public void onError(Throwable th) {
        int marker = WallpaperActivity.MARKER;
    }

    @Override
    public void onSuccess(Object obj) {
        List list = (List) obj;
        int marker = WallpaperActivity.MARKER;
        WallpaperActivity wallpaperActivity = (WallpaperActivity) this.target;
        Context applicationContext = wallpaperActivity.getApplicationContext();
        if (list.size() >= 1) {
            PackageManager packageManager = wallpaperActivity.getPackageManager();
            String[] labels = new String[list.size()];
            ArrayList targets = new ArrayList();
            for (int i = 0; i < list.size(); i++) {
                ResolveInfo resolveInfo = (ResolveInfo) list.get(i);
                labels[i] = resolveInfo.activityInfo.loadLabel(packageManager).toString();
                ActivityInfo activityInfo = resolveInfo.activityInfo;
                targets.add(new Pair(activityInfo.packageName, activityInfo.name));
            }
            ObfuscatedCodecHelper builder = new ObfuscatedCodecHelper(wallpaperActivity, 2131951648);
            builder.setTitle(2131887662);
            builder.setSingleChoiceItems(new EntryAdapter(applicationContext, labels, targets, 0), 0, new DialogClickListener2(9, wallpaperActivity, list));
            wallpaperActivity.progressDialog = builder.show();
        }
        wallpaperActivity.setResult(-1, null);
    }

    @Override
    public void onComplete(Task task) {
        ((CountDownLatch) this.target).countDown();
    }

    @Override
    public void onStart() {
        switch (this.hello) {
            case 4: {
                AdVideoSession session = (AdVideoSession) this.target;
                AdContent adContent = session.adVideoView;
                VideoAdController videoAdController = session.controller;
                if (adContent == null) {
                    videoAdController.onError(AdErrorType.INTERNAL_ERROR, "AdVideoView is null on click timing.");
                    return;
                } else {
                    videoAdController.onClick2(adContent.getAdData());
                    return;
                }
            }
            default: {
                AdTrackerWrapper adTrackerWrapper = ((VideoAdController) this.target).moatTracker;
                try {
                    // The tracker is only known at runtime, so it is stopped reflectively.
                    adTrackerWrapper.instance.getClass().getMethod("stopTracking", null).invoke(adTrackerWrapper.instance, null);
                    return;
                } catch (Throwable th) {
                    throw new TrackingException();
                }
            }
        }
    }

    @Override
    public void onSubscribe(io.reactivex.rxjava3.disposables.Disposable disposable) {
        ((WallpaperActivity) this.target).loadSubscription = disposable;
    }

    @Override
    public String toString() {
        switch (this.hello) {
            case 3:
                return "CustomLayoutObjectMovie{cropConfig=" + ((MovieMetadata) this.target) + '}';
            case 6:
                return "MoatMediaConfig{enabled=" + ((Boolean) this.target) + '}';
            default:
                return super.toString();
        }
    }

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
                long elapsedRealtime = 0;
                if (measurement.d.y(null, zzfy.e1)) {
                    measurement.k.getClass();
                    elapsedRealtime = SystemClock.elapsedRealtime();
                }
                startSession(currentTimeMillis, elapsedRealtime);
            }
        }
    }

    public boolean isDebugLoggable() {
        zzgu logger = ((zzic) this.target).f;
        zzic.m(logger);
        return Log.isLoggable(logger.t(), 3);
    }

    @Override
    public void onPositionChanged(int i) {
        AdVideoSession session = (AdVideoSession) this.target;
        AdContent adContent = session.adVideoView;
        VideoAdController videoAdController = session.controller;
        if (adContent == null) {
            videoAdController.onError(AdErrorType.INTERNAL_ERROR, "AdVideoView is null on answer timing.");
        } else {
            videoAdController.onAnswer2(adContent.getAdData(), i);
        }
    }

    @Override
    public void onError2(Throwable th) {
        ((AdVideoSession) this.target).controller.onError(AdErrorType.INTERNAL_ERROR, Log.getStackTraceString(th));
    }

    @Override
    public void onStop() {
        AdVideoSession session = (AdVideoSession) this.target;
        AdContent adContent = session.adVideoView;
        VideoAdController videoAdController = session.controller;
        if (adContent == null) {
            videoAdController.onError(AdErrorType.INTERNAL_ERROR, "AdVideoView is null on close timing.");
        } else {
            videoAdController.onClose2(adContent.getAdData());
        }
    }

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

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean z) {
        ScreenPlayerView screenPlayerView = (ScreenPlayerView) this.target;
        PlayerScreenController playerScreenController = screenPlayerView.screenController;
        if (z) {
            if (!playerScreenController.player.isPrepared()) {
                playerScreenController.controller.prepare();
            }
            playerScreenController.seekTo((playerScreenController.player.mediaItem.metadata.duration.intValue() * i) / seekBar.getMax());
        }
        ObjectUtils.updateTimeViews(screenPlayerView.currentTimeView, screenPlayerView.durationView, screenPlayerView, (ConfigHolder2) screenPlayerView.playerState.config);
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        menuItem.getTitle();
        ItemMenuController menuController = (ItemMenuController) this.target;
        Item item = menuController.item;
        Context context = menuController.context;
        menuController.dismiss();
        switch (menuItem.getItemId()) {
            case 2131296320:
                BaseActivity baseActivity = (BaseActivity) menuController.activityRef.get();
                if (ActivityUtils2.isUnavailable(baseActivity)) {
                    break;
                }
                Intent intent = new Intent(baseActivity, DiyActivity.class);
                intent.putExtra("startupActivity", "");
                if (item != null) {
                    String[] split = KeyUtils.split(2, item.getKey());
                    if (Item.isPlusWidget(item) && split.length >= 2) {
                        if (TextUtils.equals(split[1], context.getString(2131888272))) {
                            intent.putExtra("action", 2);
                        } else if (TextUtils.equals(split[1], context.getString(2131888258))) {
                            intent.putExtra("action", 3);
                        } else if (TextUtils.equals(split[1], context.getString(2131888271))) {
                            intent.putExtra("action", 4);
                        }
                    }
                }
                intent.putExtra("actionFromSelf", true);
                Utf8Processor.startActivitySafely(baseActivity, intent, -1);
                break;
            case 2131296322:
                menuController.showDialog(3);
                break;
            case 2131296327:
                if (item == null) {
                    break;
                }
                menuController.showRenameDialog(Item.loadTitle(context, item));
                break;
            case 2131296349:
                EventDispatcher.getDefault().post(new ItemActionEvent(menuController.target));
                break;
            case 2131296352:
                menuController.showDialog(8);
                break;
            case 2131296360:
                if (item == null) {
                    break;
                }
                String widgetPackageName = Item.getWidgetPackageName(context, item);
                if (widgetPackageName == null) {
                    break;
                }
                menuController.showAppDetails(widgetPackageName);
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public boolean onPreviousClick(View view) {
        ViewPager2 viewPager2 = (ViewPager2) view;
        AdTemplate adTemplate = (AdTemplate) this.target;
        int currentItem = viewPager2.getCurrentItem() - 1;
        ViewPager2 targetPager = (ViewPager2) adTemplate.viewPager;
        if (targetPager.r) {
            targetPager.c(currentItem, true);
        }
        return true;
    }

    public void writeMessage(int fieldNumber, Object obj, MeasurementSchema schema) throws IOException {
        zzada output = (zzada) this.target;
        zzacb message = (zzacb) obj;
        output.f(fieldNumber, 2);
        output.v(message.i(schema));
        schema.writeTo(message, this);
    }

    public void writeField(int fieldNumber, Object obj) throws IOException {
        if (obj instanceof zzacr) {
            ((zzada) this.target).r(fieldNumber, (zzacr) obj);
        } else {
            ((zzada) this.target).q(fieldNumber, (zzafc) obj);
        }
    }

    public void writeMessageField(int fieldNumber, Object obj, ConsentSchema schema) throws IOException {
        zzpv output = (zzpv) this.target;
        zzpa message = (zzpa) obj;
        output.v(fieldNumber, 2);
        output.x(message.b(schema));
        schema.writeTo(message, this);
    }

    public MultiCallbackHolder(zzpv output) {
        this.hello = 15;
        Charset charset = zzqs.a;
        this.target = output;
        output.a = this;
    }

    public MultiCallbackHolder(zzjs scope, zzic measurement) {
        this.hello = 12;
        this.target = measurement;
    }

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
