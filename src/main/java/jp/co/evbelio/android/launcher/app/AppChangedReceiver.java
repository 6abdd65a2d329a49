/*
 * Turns package install, change, replace and removal broadcasts into app-list updates. Changed,
 * added and replaced packages are appended to the shared packageNames list and pushed into
 * packageEvents. That stream, subscribed once in the static block, is debounced on the computation
 * scheduler, mapped by a PackageCollector on the io scheduler, and delivered to PackageConsumer
 * instances on the main thread. Removal of any package other than this app runs a
 * PackageRemovalTask on io instead. Every publish overwrites appContext with the application
 * context.
 */
package jp.co.evbelio.android.launcher.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import jp.co.evbelio.android.launcher.R;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import com.squareup.otto.Bus;
import unnamed.ContextUtils;
import io.reactivex.rxjava3.core.Observable;
import unnamed.AdCache;
import jp.co.evbelio.android.launcher.BusProvider;
import io.reactivex.rxjava3.internal.functions.Functions;
import unnamed.FolderRefreshEvent;
import unnamed.PackageAddedEvent;
import unnamed.PackageCollector;
import unnamed.PackageConsumer;
import unnamed.PackageRemovalTask;
import io.reactivex.rxjava3.subjects.PublishSubject;
import unnamed.PrefChangedEvent;
import unnamed.PrefUtils;
import unnamed.RefreshEvent;
import unnamed.ScreenVisibilityEvent;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.core.Completable;

/**
 * アプリのインストールや削除を通知するレシーバ.
 */
public class AppChangedReceiver extends BroadcastReceiver {
    /**
     * Set from getApplicationContext() in both publishing paths, so it does not keep the receiving
     * component's context.
     */
    public static Context appContext;

    /**
     * 変更があったパッケージ一覧.
     */
    public static final PublishSubject<List<String>> packageEvents = PublishSubject.create();

    /**
     * 変更があったパッケージ名一覧.
     */
    public static final ArrayList<String> packageNames = new ArrayList<>();

    /**
     * パッケージイベントの受信.
     */
    static {
        final Scheduler scheduler = Schedulers.computation();
        Objects.requireNonNull(TimeUnit.MILLISECONDS, "unit is null");
        Objects.requireNonNull(scheduler, "scheduler is null");
        // With a zero timeout, an emission is dropped only when a newer list arrives before its
        // scheduled emit runs.
        final Observable stream = packageEvents.debounce(0, TimeUnit.MILLISECONDS, scheduler)
                .observeOn(Schedulers.io());
        final PackageCollector collector = new PackageCollector();
        // The collector runs on io, and the results reach the main thread. PackageConsumer(0) is
        // the item handler, PackageConsumer(1) the error handler, and completion does nothing.
        stream.map(collector)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PackageConsumer(0), new PackageConsumer(1), Functions.EMPTY_ACTION);
    }

    /**
     * Names are added to the list under its lock before the emission, so the list already holds
     * them when the asynchronous stream handles the event.
     */
    public static void publishPackages(Context context, List<String> packageNames) {
        final Context applicationContext;
        applicationContext = context.getApplicationContext();
        appContext = applicationContext;
        // The lock is needed because packageNames is a plain ArrayList written from broadcast
        // calls and read by the background stream.
        synchronized (AppChangedReceiver.packageNames) {
            AppChangedReceiver.packageNames.addAll(packageNames);
        }
        packageEvents.onNext(packageNames);
    }

    /**
     * preferenceにデフォルト値を設定する
     *
     * @param context コンテキスト
     */
    public static void initPreferences(Context context) {
        // Turns on all six dock flags first, then posts four events on the shared bus in this
        // order, so subscribers run after the new values are stored.
        PrefUtils.setBoolean(context, R.string.key_dock_empty_first, true);
        PrefUtils.setBoolean(context, R.string.key_dock_app_drawer, true);
        PrefUtils.setBoolean(context, R.string.key_dock_contact, true);
        PrefUtils.setBoolean(context, R.string.key_dock_folder, true);
        PrefUtils.setBoolean(context, R.string.key_dock_hidden_app, true);
        PrefUtils.setBoolean(context, R.string.key_dock_cleaner, true);

        final Bus eventBus = BusProvider.getInstance();
        eventBus.post(new PrefChangedEvent(true));
        eventBus.post(new ScreenVisibilityEvent(false));
        eventBus.post(new RefreshEvent());
        eventBus.post(new FolderRefreshEvent(true));
    }

    @Override
    public final void onReceive(@NonNull final Context context, @Nullable Intent intent) {
        // The package name is the scheme-specific part of the data URI: for
        // package:com.example.app it is com.example.app. Intents without data, or with an empty
        // name, are ignored.
        if (intent == null || intent.getData() == null) {
            return;
        }
        final String packageName = intent.getData().getSchemeSpecificPart();
        if (TextUtils.isEmpty(packageName)) {
            return;
        }

        final String action = intent.getAction();
        // パッケージが変更されたか
        if (Intent.ACTION_PACKAGE_CHANGED.equals(action)) {
            // A changed package is published and returns before the extras check, so it is
            // published even when the intent carries no extras.
            AppChangedReceiver.publishPackages(context, new ArrayList<>(Collections.singletonList(packageName)));
            return;
        }

        Bundle bundle = intent.getExtras();
        if (bundle == null) {
            return;
        }
        // Bundle.getBoolean gives false when EXTRA_REPLACING is absent.
        boolean isReplacing = bundle.getBoolean(Intent.EXTRA_REPLACING);
        // パッケージが追加・更新されたか
        if (TextUtils.equals(Intent.ACTION_PACKAGE_ADDED, action) ||
                TextUtils.equals(Intent.ACTION_PACKAGE_REPLACED, action)) {
            // Does the same recording as publishPackages, written inline, and also posts a
            // PackageAddedEvent. Replaced packages take this path too.
            final Context applicationContext = context.getApplicationContext();
            appContext = applicationContext;
            synchronized (packageNames) {
                packageNames.add(packageName);
            }
            packageEvents.onNext(Collections.singletonList(packageName));

            BusProvider.getInstance().post(new PackageAddedEvent(packageName));
        } else if (TextUtils.equals(Intent.ACTION_PACKAGE_REMOVED, action) && !isReplacing) {
            if (!TextUtils.equals(packageName, context.getPackageName())) {
                // The removal task runs on io, and the AdCache observer receives its outcome on
                // the main thread.
                final Completable removal = Completable.create(new PackageRemovalTask(context, 0, packageName))
                        .subscribeOn(Schedulers.io());
                final Scheduler mainThread = AndroidSchedulers.mainThread();
                final AdCache errorHandler = new AdCache(context, 1);
                try {
                    removal.observeOn(mainThread).subscribe(errorHandler);
                } catch (NullPointerException e) {
                    throw e;
                } catch (Throwable e) {
                    throw (NullPointerException) new NullPointerException(
                            "Actually not, but can't pass out an exception otherwise...").initCause(e);
                }
            }
        }
    }
}
