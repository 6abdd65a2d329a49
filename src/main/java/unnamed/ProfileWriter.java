package unnamed;

import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.util.Log;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.preference.Preference;
import androidx.webkit.WebViewCompat;
import androidx.webkit.WebViewStartUpResult;

import com.applovin.shadow.okhttp3.Call;
import com.applovin.shadow.okhttp3.EventListener;
import com.applovin.shadow.okhttp3.internal.Util;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.internal.CheckableImageButton;
import com.inmobi.media.V1;
import com.mbridge.msdk.config.component.vc.VCCpt;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.RealmQuery;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;

import jp.co.evbelio.android.launcher.model.Favorite;
import jp.co.evbelio.android.launcher.model.Icon;
import jp.co.evbelio.android.launcher.model.Item;
import jp.co.evbelio.android.launcher.model.Memo;
import jp.co.evbelio.android.launcher.model.Profile;
import jp.co.evbelio.android.launcher.setting.SettingActivity;

/**
 * One callback class serving many interfaces. Each method casts target to the type it needs, and
 * kind picks the branch where a method has several roles. Passing a target of the wrong type makes
 * the called method throw ClassCastException.
 */
public final class ProfileWriter implements
        Realm.Transaction,
        ResultConsumer,
        IndexResolver,
        ValueMapper,
        ThemeListener,
        Function3,
        ProviderHandler,
        GuardedWork,
        PreferenceClickHandler,
        IoAction,
        InsetsListener,
        EventListener.Factory,
        Continuation,
        OnSuccessListener,
        com.mbridge.msdk.config.activity.backdispatcher.b,
        OnCompleteListener,
        WebViewCompat.WebViewStartUpCallback {
    public final int kind;
    public final Object target;

    public ProfileWriter(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onEvent(ThemeEvent event) {
        RewardBottomSheetFragment rewardBottomSheetFragment = (RewardBottomSheetFragment) target;
        // Throws NullPointerException if the event is null.
        event.getClass();
        rewardBottomSheetFragment.eventReceived = true;
    }

    @Override
    public void accept(Object obj) {
        ResourceItem resource = (ResourceItem) obj;
        ResourceReceiver receiver = (ResourceReceiver) target;
        receiver.receive(resource);
    }

    @Override
    public Object apply(Object obj) {
        SettingActivity settingActivity = (SettingActivity) target;
        // Unboxing throws NullPointerException if obj is null.
        int resId = (Integer) obj;
        return settingActivity.getString(resId);
    }

    @Override
    public void refreshIcon() {
        IconToggleState iconState = (IconToggleState) target;
        CheckableImageButton view = iconState.iconButton;
        IconViewUtils.updateIcon(view, iconState.layout, view.getContentDescription());
    }

    @Override
    public void handle(Provider2 provider) {
        RolloutsSubscriber subscriber = (RolloutsSubscriber) target;
        RolloutsRegistry registry =
                ((RemoteConfigInteropImpl) (RemoteConfigInterop) provider.get()).getRemoteConfig().rolloutsRegistry;
        Set set = (Set) registry.subscribers;
        // The subscriber is added to the registry before the fetch starts. The fetch result is
        // then handled on the registry's executor.
        set.add(subscriber);
        RolloutsFetcher fetcher = (RolloutsFetcher) registry.fetcher;
        Task task = fetcher.fetch();
        Executor executor = (Executor) registry.executor;
        MultiCallback callback = new MultiCallback(18, registry, task, subscriber);
        task.addOnSuccessListener(executor, callback);
        String logMessage = "Registering RemoteConfig Rollouts subscriber";
        // Level 3 is Log.DEBUG, so this message appears only when debug logging is enabled for the
        // tag.
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", logMessage, null);
        }
    }

    @Override
    public EventListener create(Call call) {
        EventListener eventListener = (EventListener) target;
        return Util.a(eventListener, call);
    }

    @Override
    public int indexOf(Object obj) {
        ConfigEntry2 configEntry2 = (ConfigEntry2) target;
        CodecEntry entry = (CodecEntry) obj;
        String keyText = entry.key;
        String metaKey = configEntry2.key;
        // An entry matches when its key equals the config key or its alternate key, and matches()
        // also agrees. The result is 1 or 0, not a position.
        boolean keyMatches = keyText.equals(metaKey);
        if (!keyMatches) {
            String alternate = KeyResolver.alternateKey(configEntry2);
            keyMatches = keyText.equals(alternate);
        }
        return keyMatches && entry.matches(configEntry2, false) ? 1 : 0;
    }

    public void dispose() {
        ComposeInvoker composeInvoker = (ComposeInvoker) target;
        synchronized (ObserverRegistry.lock) {
            // The observers field is reassigned, not mutated, and only while the registry lock is
            // held.
            ObserverRegistry.observers = CollectionUtils.minus((Iterable) ObserverRegistry.observers, composeInvoker);
        }
    }

    @Override
    public void execute(Realm realm) {
        int kind = this.kind;
        Object obj = this.target;
        // Runs inside a Realm transaction. Kinds 1 and 2 turn the theme icon on or off, 7 upserts
        // a memo, 8 deletes a favorite, 9 clears icon file names and 10 deletes a profile. Any
        // other kind upserts the target as a Profile.
        switch (kind) {
            case 1: {
                EnableThemeIconTask enableTask = (EnableThemeIconTask) obj;
                RealmQuery where = realm.where(Item.class);
                IconLoader iconLoader = enableTask.loader;
                String itemKey = iconLoader.uuid;
                Context context = iconLoader.context;
                Item findFirst = (Item) where.equalTo("uuid", itemKey).findFirst();
                // A missing item or an item without an icon is left alone.
                if (findFirst != null) {
                    Icon icon = findFirst.getIcon();
                    if (icon != null) {
                        icon.setUseThemeIcon(true);
                        // Turning the theme icon on also resets theme-frame use to the item's
                        // default. Turning it off, in kind 2, leaves the frame setting untouched.
                        icon.setUseThemeFrame(Item.isThemeFrameDefaultUse(context, findFirst));
                        Icon.reset(context, icon);
                    }
                }
                return;
            }
            case 2: {
                DisableThemeIconTask disableTask = (DisableThemeIconTask) obj;
                IconLoader iconLoader2 = disableTask.loader;
                String itemKey2 = iconLoader2.uuid;
                RealmQuery where3 = realm.where(Item.class);
                RealmQuery where4 = where3.equalTo("uuid", itemKey2);
                Item findFirst = (Item) where4.findFirst();
                if (findFirst != null) {
                    Icon icon = findFirst.getIcon();
                    if (icon != null) {
                        icon.setUseThemeIcon(false);
                    }
                }
                return;
            }
            case 7: {
                Memo memo = (Memo) obj;
                realm.copyToRealmOrUpdate(memo);
                return;
            }
            case 8: {
                Favorite favorite = (Favorite) obj;
                RealmQuery where5 = realm.where(Favorite.class);
                String type = favorite.getType();
                RealmQuery where6 = where5.equalTo("type", type);
                RealmQuery where7 = where6.equalTo("key", favorite.getKey());
                // Only the first favorite with this type and key is deleted.
                RealmObject favorite2 = (Favorite) where7.findFirst();
                if (favorite2 != null) {
                    favorite2.deleteFromRealm();
                }
                return;
            }
            case 9: {
                Item item = (Item) obj;
                RealmQuery where8 = realm.where(Item.class);
                RealmQuery where9 = where8.equalTo("uuid", item.getUuid());
                Item findFirst = (Item) where9.findFirst();
                // Both file names are set to empty strings rather than null.
                if (findFirst != null && findFirst.getIcon() != null) {
                    Icon icon = findFirst.getIcon();
                    icon.setFileName("");
                    icon.setDefaultFileName("");
                }
                return;
            }
            case 10: {
                ListSource listSource = (ListSource) obj;
                String profileUuid = listSource.uuid;
                RealmQuery where10 = realm.where(Profile.class);
                RealmQuery where11 = where10.equalTo("uuid", profileUuid);
                Profile profile = (Profile) where11.findFirst();
                // Precondition: a profile with this uuid exists. findFirst returns null otherwise.
                profile.deleteFromRealm();
                return;
            }
            default: {
                realm.copyToRealmOrUpdate((Profile) obj);
                return;
            }
        }
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        SettingsFragment settingsFragment = (SettingsFragment) target;
        String url = settingsFragment.getString(2131887849);
        Context context = settingsFragment.getContext();
        // With no context, such as a detached fragment, nothing opens. Returning false leaves the
        // click unconsumed.
        if (context != null) {
            Utf8Processor.openWebUrl(context, url);
        }
        return false;
    }

    public boolean onCommitContent(LauncherActionHandler contentInfo, int flags, Bundle opts) {
        AppCompatEditText editText = (AppCompatEditText) target;
        int sdkInt = Build.VERSION.SDK_INT;
        // On API 25 and later, when bit 0 of flags is set, the call in the try must succeed or the
        // content is rejected.
        if (sdkInt >= 25 && (flags & 1) != 0) {
            try {
                ((ClipDataSource) contentInfo.target).releaseResources();
            } catch (Exception e) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e);
                return false;
            }

            Parcelable payload = (Parcelable) ((ClipDataSource) contentInfo.target).getPayload();

            // The caller's bundle is copied, never modified. A null bundle is replaced by a new
            // one.
            if (opts == null) {
                opts = new Bundle();
            } else {
                opts = new Bundle(opts);
            }

            opts.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", payload);
        }

        ClipDataSource source = (ClipDataSource) contentInfo.target;
        ClipData data = new ClipData(source.getDescription(), new ClipData.Item(source.getContentUri()));
        ContentInfoBuilder builder;
        // API 31 and later use the platform builder. Older versions fill the legacy builder's
        // fields. Both use source 2.
        if (sdkInt >= 31) {
            builder = new PlatformContentInfoBuilder(data, 2);
        } else {
            LegacyContentInfoBuilder legacyBuilder = new LegacyContentInfoBuilder();
            builder = legacyBuilder;
            legacyBuilder.clip = data;
            legacyBuilder.source = 2;
        }

        builder.setLinkUri(source.getLinkUri());
        builder.setExtras(opts);
        // Accepted when the view leaves no content unconsumed.
        return ContentReceivers.receive(editText, builder.build()) == null;
    }

    @Override
    public void onComplete(Task task) {
        int kind = this.kind;
        Object obj = this.target;
        switch (kind) {
            // Kind 27 completes the intent. Every other kind resolves the pending result with
            // null.
            case 27:
                Intent intent = (Intent) obj;
                HandlerFactory.completeIntent(intent);
                return;
            default:
                PendingResult pendingResult = (PendingResult) obj;
                pendingResult.source.trySetResult(null);
                return;
        }
    }

    @Override
    public void onSuccess(WebViewStartUpResult webViewStartUpResult) {
        WebViewCompat.WebViewStartUpCallback webViewStartUpCallback = (WebViewCompat.WebViewStartUpCallback) target;
        Uri uri = WebViewCompat.a;
        // The start-up result is handed to the wrapped callback on the main thread, not on the
        // calling thread.
        Handler handler = new Handler(Looper.getMainLooper());
        DispatchRunnable4 runnable = new DispatchRunnable4(15, webViewStartUpCallback, webViewStartUpResult);
        handler.post(runnable);
    }

    @Override
    public void run() throws IOException {
        int kind = this.kind;
        Object obj = this.target;
        switch (kind) {
            case 3:
                UploadListener uploadListener = (UploadListener) obj;
                uploadListener.close();
                return;
            default:
                ResponseStartTask startTask = (ResponseStartTask) obj;
                UploadDataProvider2 uploadDataProvider2 = startTask.provider;
                int expect = 1;
                int update = 4;
                // Only a call that moves the state from 1 to 4 reports the response start, so
                // repeated or late calls report nothing.
                boolean casChanged = uploadDataProvider2.state.compareAndSet(expect, update);
                if (casChanged) {
                    startTask.callback.onResponseStarted(uploadDataProvider2, uploadDataProvider2.responseInfo);
                }
                return;
        }
    }

    @Override
    public WindowInsetsCompat onApplyInsets(View view, WindowInsetsCompat windowInsets) {
        ViewOverlayHelper viewOverlayHelper = (ViewOverlayHelper) target;
        ArrayList pendingActions = viewOverlayHelper.pendingActions;

        InsetsImpl compatInsets = windowInsets.impl;
        EdgeInsets visibleInsets = EdgeInsets.combine(compatInsets.getInsets(519), compatInsets.getInsets(64));
        EdgeInsets stableInsets = EdgeInsets.combine(
                compatInsets.getInsetsIgnoringVisibility(519), compatInsets.getInsetsIgnoringVisibility(64));
        // Both inset pairs are stored together, and only when either one has changed.
        if (!visibleInsets.equals(viewOverlayHelper.currentState) || !stableInsets.equals(viewOverlayHelper.targetState)) {
            viewOverlayHelper.currentState = visibleInsets;
            viewOverlayHelper.targetState = stableInsets;

            for (int i = pendingActions.size() - 1; i >= 0; i--) {
                ArrayList animCallbacks = ((AnimationGroup) pendingActions.get(i)).callbacks;
                int last = animCallbacks.size() - 1;
                if (last >= 0) {
                    throw FipsMode.outOfRange(last, animCallbacks);
                }
            }
        }

        return windowInsets;
    }

    @Override
    public Object then(Task task) {
        CountDownLatch countDownLatch = (CountDownLatch) target;
        // Counts down whether the task succeeded or failed. Returning null makes null the
        // continuation's result.
        countDownLatch.countDown();
        return null;
    }

    @Override
    public void a() {
        VCCpt vcCpt = (VCCpt) target;
        VCCpt.i(vcCpt);
    }

    @Override
    public void onSuccess(Object obj) {
        ResultTarget resultTarget = (ResultTarget) target;
        V1.a(resultTarget, obj);
    }

    @Override
    public Object execute() {
        StoreOperation storeOperation = (StoreOperation) target;
        SqliteEventStore sqliteEventStore = (SqliteEventStore) storeOperation.store;
        SQLiteDatabase db = sqliteEventStore.getDatabase();
        // The delete and the timestamp update are committed together or not at all. If
        // setTransactionSuccessful is not reached, endTransaction in finally rolls both back.
        db.beginTransaction();
        try {
            String deleteSql = "DELETE FROM log_event_dropped";
            SQLiteStatement deleteStmt = db.compileStatement(deleteSql);
            deleteStmt.execute();
            String updateSql = "UPDATE global_log_event_state SET last_metrics_upload_ms=";
            long currentTime = sqliteEventStore.clock.getTime();
            String updateQuery = updateSql + currentTime;
            SQLiteStatement updateStmt = db.compileStatement(updateQuery);
            updateStmt.execute();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return null;
    }
}
