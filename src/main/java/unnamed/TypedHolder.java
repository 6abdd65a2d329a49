package unnamed;

import jp.co.evbelio.android.launcher.RemoteConfigController;
import android.animation.Animator;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.SingleOnSubscribe;
import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.core.CompletableOnSubscribe;
import io.reactivex.rxjava3.core.CompletableEmitter;
import io.reactivex.rxjava3.core.MaybeObserver;
import android.animation.AnimatorSet;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.work.impl.WorkDatabase_Impl;

import com.google.android.datatransport.cct.CctBackendFactory;
import com.google.android.datatransport.runtime.backends.TransportBackendDiscovery;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigClientException;
import com.squareup.picasso.Picasso;

import io.reactivex.rxjava3.disposables.Disposable;
import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmList;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import jp.co.evbelio.android.launcher.BlurredBackgroundView;
import jp.co.evbelio.android.launcher.Launcher;
import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.home.HomeSelectActivity;
import jp.co.evbelio.android.launcher.home.PageIndicatorView;
import jp.co.evbelio.android.launcher.home.folder.FolderFragment;
import jp.co.evbelio.android.launcher.initialize.InitializeFragment;
import jp.co.evbelio.android.launcher.model.Icon;
import jp.co.evbelio.android.launcher.model.Item;
import jp.co.evbelio.android.launcher.model.RealmLocker;
import jp.co.evbelio.android.launcher.picasso.PicassoManager;
import jp.co.evbelio.android.launcher.picasso.TextViewTarget;
import jp.co.evbelio.android.launcher.theme.mypage.MyPageTabFragment;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import io.reactivex.rxjava3.core.SingleObserver;

public final class TypedHolder implements ObservableOnSubscribe, SpanCallback, SingleOnSubscribe, SingleObserver, MaybeObserver, CompletableOnSubscribe, MediaEventListener, ResponseHandler, BackendFactoryLookup, StackTraceTrimmer, CancelableTask, ActionCallback, PageChangeListener, TimestampSeeker, MediaSourceCallback {
    public int kind;
    public Object first;
    public Object second;

    /**
     * Only kinds 3, 19, 25 and 29 keep their number. Any other value becomes kind 0, holding a
     * TripleHolder(29) and a 10-element long array, which is the layout combine expects.
     */
    public TypedHolder(int kind) {
        this.kind = kind;
        switch (kind) {
            case 3:
                first = new IndexedStore(0);
                second = new HashMap<>();
                return;
            case 19:
                first = new AtomicInteger();
                second = new AtomicInteger();
                return;
            case 25:
                first = new HashMap<>();
                second = new HashMap<>();
                return;
            case 29:
                return;
            default:
                this.kind = 0;
                first = new TripleHolder(29);
                second = new long[10];
                return;
        }
    }

    public static RegistryBuilder newRegistryBuilder() {
        RegistryBuilder builder = new RegistryBuilder();
        builder.constructors = new HashMap<>();
        builder.wrappers = new HashMap<>();
        return builder;
    }

    /**
     * Precondition: holder.first is a TripleHolder of long arrays and holder.second is a long
     * array, as built by the kind-0 constructor. state.primary must be a TripleHolder of long
     * arrays and state.secondary a long array.
     */
    public static void combine(TypedHolder holder, StateHolder3 state) {
        TripleHolder target = (TripleHolder) holder.first;
        long[] targetFirst = (long[]) target.first;
        TripleHolder source = (TripleHolder) state.primary;
        long[] sourceFirst = (long[]) source.first;
        long[] extra = (long[]) state.secondary;
        FieldMath.multiply(targetFirst, sourceFirst, extra);
        long[] targetSecond = (long[]) target.second;
        long[] sourceSecond = (long[]) source.second;
        long[] sourceThird = (long[]) source.third;
        FieldMath.multiply(targetSecond, sourceSecond, sourceThird);
        FieldMath.multiply((long[]) target.third, sourceThird, extra);
        FieldMath.multiply((long[]) holder.second, (long[]) source.first, sourceSecond);
    }

    private final void clearDisposable(Disposable disposable) {
    }

    private final void releaseDisposable(Disposable disposable) {
    }

    /**
     * Forwards an event only when a listener entry with the same sequence exists, re-tagging the
     * period with the pair (c.lock, original uid). Any other non-null period returns null and the
     * event is dropped. The window index is offset by c.refCount, so index 2 with refCount 5
     * becomes 7. A null period passes through with a null child period.
     */
    public Pair<Integer, PeriodId> getEventParameters(int index, PeriodId periodId) {
        MediaSourceHolder2 c = (MediaSourceHolder2) this.first;
        PeriodId childPeriodId = null;
        if (periodId != null) {
            int i = 0;
            while (true) {
                if (i < c.listeners.size()) {
                    if (((PeriodId) c.listeners.get(i)).sequence == periodId.sequence) {
                        childPeriodId = periodId.withUid(Pair.create(c.lock, periodId.uid));
                        break;
                    }
                    i++;
                } else {
                    break;
                }
            }
            if (childPeriodId == null) {
                return null;
            }
        }
        return Pair.create(index + c.refCount, childPeriodId);
    }

    /**
     * Type codes 0 to 3 select a primitive class, and any other code falls back to
     * VerifyPrimitive. Registering an equal entry again is a no-op. A different entry for the same
     * class goes to SecurityErrors.fail and is never stored.
     */
    public void registerPrimitiveWrapper(WrapperEntry entry) {
        HashMap wrappers = (HashMap) this.second;
        Class type;
        switch (entry.type) {
            case 0:
                type = AeadPrimitive.class;
                break;
            case 1:
                type = DeterministicAeadPrimitive.class;
                break;
            case 2:
                type = MacPrimitive.class;
                break;
            case 3:
                type = SignPrimitive.class;
                break;
            default:
                type = VerifyPrimitive.class;
                break;
        }
        if (wrappers.containsKey(type)) {
            WrapperEntry existing = (WrapperEntry) wrappers.get(type);
            // Equality is checked in both directions so an asymmetric equals cannot let a
            // different wrapper pass as a repeat.
            if (existing.equals(entry) && entry.equals(existing)) {
                return;
            }
            SecurityErrors.fail(type,
                    "Attempt to register non-equal PrimitiveWrapper object or input class object for already existing object of type");
            return;
        }
        wrappers.put(type, entry);
    }

    @Override
    public StackTraceElement[] trim(StackTraceElement[] stackTrace) {
        // Traces of at most 1024 frames are returned unchanged.
        if (stackTrace.length <= 1024) {
            return stackTrace;
        }
        StackTraceTrimmer[] trimmers = (StackTraceTrimmer[]) this.first;
        StackTraceElement[] stackTrace2 = stackTrace;
        // Only the first trimmer in the array is consulted, so the array must be non-empty. If the
        // trace is still over 1024 frames, the TaggedAction created in the constructor trims last.
        for (int i = 0; i < 1; i++) {
            StackTraceTrimmer trimmer = trimmers[i];
            if (stackTrace2.length <= 1024) {
                return stackTrace2;
            }
            stackTrace2 = trimmer.trim(stackTrace);
        }
        return stackTrace2.length > 1024 ? ((TaggedAction) this.second).trim(stackTrace2) : stackTrace2;
    }

    /**
     * Entries are keyed by the (keyType, primitiveType) pair. A null entry goes to Checks.fail
     * instead of being stored.
     */
    public void registerPrimitiveConstructor(ConstructorEntry entry) {
        HashMap constructors = (HashMap) this.first;
        if (entry != null) {
            ConstructorKey key = new ConstructorKey(entry.keyType, entry.primitiveType);
            if (constructors.containsKey(key)) {
                ConstructorEntry existing = (ConstructorEntry) constructors.get(key);
                if (existing.equals(entry) && entry == existing) {
                    return;
                }
                SecurityErrors.fail(key,
                        "Attempt to register non-equal PrimitiveConstructor object for already existing object of type: ");
                return;
            }
            constructors.put(key, entry);
            return;
        }
        Checks.fail("primitive constructor must be non-null");
    }

    @Override
    public void subscribe(ObservableEmitter emitter) {
        try {
            String str = PrefUtils.getString(((ShortcutRequest) this.second).context, R.string.key_error_message_shortcut_not_found, "");
            if (TextUtils.isEmpty(str)) {
                throw new Exception(AnimUtils.buildMessage(((ShortcutRequest) this.second).context, R.string.title_shortcut_error, R.string.message_shortcut_error));
            }
            ShortcutRequest request = (ShortcutRequest) this.second;
            Context context = request.context;
            List<Intent> list = (List) this.first;
            int maxItems = request.maxItems;
            Object result = null;
            // All Realm writes here hold RealmLocker.LOCK, so other holders of that lock never see
            // a half-applied shortcut batch.
            synchronized (RealmLocker.LOCK) {
                Realm realm = null;
                try {
                    realm = Realm.getDefaultInstance();
                    Item item = (Item) realm.where(Item.class).equalTo("uuid", str).findFirst();
                    if (item == null) {
                        throw new Exception(AnimUtils.buildMessage(context, R.string.title_shortcut_error, R.string.message_shortcut_error));
                    }
                    RealmList<Item> items = item.getItems();
                    realm.beginTransaction();
                    for (Intent intent : list) {
                        // Title and icon URL travel as extras and are removed before the intent is
                        // used for lookup or stored, so they never become part of the saved
                        // intent.
                        String stringExtra = intent.getStringExtra("shortcutTitle");
                        intent.removeExtra("shortcutTitle");
                        String stringExtra2 = intent.getStringExtra("shortcutIconImageUrl");
                        intent.removeExtra("shortcutIconImageUrl");
                        Item existing = Item.get(realm, "shortcut", intent);
                        if (existing != null) {
                            // An existing shortcut keeps its old title or icon when the new value
                            // is empty.
                            if (!TextUtils.isEmpty(stringExtra)) {
                                existing.setTitle(stringExtra);
                            }
                            Icon icon = existing.getIcon();
                            if (icon != null && !TextUtils.isEmpty(stringExtra2)) {
                                Icon.update(context, icon, stringExtra2, IconCache.fileNameFor(context, stringExtra2));
                            }
                        } else if (maxItems < 0 || items.size() < maxItems) {
                            Item created = FolderItems.createShortcut(context, realm, intent, stringExtra, stringExtra2);
                            if (created != null) {
                                items.add(created);
                            }
                        }
                    }
                    // Folder state is refreshed inside the same transaction so it commits together
                    // with the added children.
                    FolderItems.updateFolder(context, item, FolderItems.listChildren(realm, item));
                    realm.commitTransaction();
                    result = Item.immutableItem(item);
                } catch (Exception e) {
                    if (realm != null && realm.isInTransaction()) {
                        realm.cancelTransaction();
                    }
                } finally {
                    if (realm != null) {
                        realm.close();
                    }
                }
            }
            if (result != null) {
                emitter.onNext(result);
            }
            emitter.onComplete();
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    @Override
    public void subscribe(SingleEmitter callback) {
        // Kind 6 loads one folder's children. Any other kind reloads themes, and does nothing
        // unless the tab fragment's A() returns non-null.
        switch (this.kind) {
            case 6:
                String unused = FolderFragment.TAG;
                try {
                    Realm defaultInstance = Realm.getDefaultInstance();
                    try {
                        defaultInstance.beginTransaction();
                        Item item = (Item) defaultInstance.where(Item.class).equalTo("uuid", (String) this.first).findFirst();
                        // If the uuid matches no item, neither onSuccess nor onError is called.
                        if (item != null) {
                            RealmList<Item> items = item.getItems();
                            ArrayList arrayList = new ArrayList();
                            for (int i = 0; i < items.size(); i++) {
                                Item item2 = (Item) items.get(i);
                                if (item2 != null) {
                                    // Children are laid out in a single row by column: with 4
                                    // columns, child 5 gets column 1. Null entries are skipped but
                                    // still use up their position.
                                    item2.setColIndex(i % ((FolderFragment) this.second).columnCount);
                                    item2.setRowIndex(0);
                                    arrayList.add(Item.immutableItem(item2));
                                }
                            }
                            defaultInstance.commitTransaction();
                            callback.onSuccess(arrayList);
                        }
                    } catch (Throwable th) {
                        if (defaultInstance != null) {
                            try {
                                defaultInstance.close();
                            } catch (Throwable th2) {
                                th.addSuppressed(th2);
                            }
                        }
                        throw th;
                    }
                    defaultInstance.close();
                    return;
                } catch (Exception e) {
                    String unused2 = FolderFragment.TAG;
                    callback.onError(e);
                    return;
                }
            default:
                Context context = (Context) this.first;
                if (((MyPageTabFragment) this.second).A() != null) {
                    AppHelper2.refresh(context);
                    callback.onSuccess(AppHelper2.getThemes(context));
                    return;
                }
                return;
        }
    }

    @Override
    public boolean applySpan(CharSequence content, int start, int end, EmojiGlyph glyph) {
        // Glyphs with flag bit 4 set get no span, but still return true so processing goes on.
        if ((glyph.flags & 4) > 0) {
            return true;
        }
        // The text is wrapped at most once, on the first span. Text that is already Spannable is
        // used directly instead of copied into a SpannableString.
        if (((SpannableText) this.first) == null) {
            Spannable spannable;
            if (content instanceof Spannable) {
                spannable = (Spannable) content;
            } else {
                spannable = new SpannableString(content);
            }
            this.first = new SpannableText(spannable);
        }
        GlyphSpan span = new GlyphSpan(glyph);
        ((SpannableText) this.first).setSpan(span, start, end, 33);
        return true;
    }

    @Override
    public void onPageSelected(int i) {
        String unused = FolderFragment.TAG;
        FolderFragment folderFragment = (FolderFragment) this.second;
        // The page index is stored before refreshPage so the refresh reads the new page.
        folderFragment.pageIndex = i;
        PageIndicatorView pageIndicatorView = (PageIndicatorView) this.first;
        pageIndicatorView.setPageIndex(i);
        pageIndicatorView.invalidate();
        folderFragment.refreshPage();
    }

    @Override
    public Object getResult() {
        // Null when no span was ever applied.
        return (SpannableText) this.first;
    }

    @Override
    public void onSeekFinished() {
        ByteBuffer2 packetBuffer = (ByteBuffer2) this.second;
        // Emptying the shared buffer keeps bytes peeked by an earlier search from being reused.
        byte[] empty = Util2.EMPTY_BYTES;
        packetBuffer.setData(empty, empty.length);
    }

    /**
     * Returns the pressed state of the first entry whose id matches, and false when none does.
     */
    public boolean containsTimestamp(long j) {
        ArrayList states = (ArrayList) ((StateHolder3) this.second).primary;
        int size = states.size();
        PointerState found = null;
        for (int i = 0; i < size; i++) {
            PointerState state = (PointerState) states.get(i);
            if (IdUtils.sameId(state.id, j)) {
                found = state;
                break;
            }
        }
        if (found != null) {
            return found.pressed;
        }
        return false;
    }

    @Override
    public void subscribe(CompletableEmitter emitter) {
        switch (this.kind) {
            case 11:
                // -2 is Process.THREAD_PRIORITY_FOREGROUND, raising this worker above default
                // priority while setup runs.
                android.os.Process.setThreadPriority(-2);
                Context context = (Context) this.first;
                DisposableSet disposables = ((InitializeFragment) this.second).disposables;
                InitTask initTask = new InitTask(context, disposables);
                PrefUtils.putString(context, R.string.key_revision_app_start, AnimUtils.getRevision());
                PrefUtils.putLong(context, R.string.key_time_revision_updated, System.currentTimeMillis());
                MemoryMonitor.start(context);
                LauncherHelper.init(context);
                AppHelper2.refresh(context);
                ArrayList themes = AppHelper2.getThemes(context);
                PrefUtils.putInt(context, R.string.key_theme_count, themes.size());
                // With no themes the launcher's own package becomes the theme and credit
                // notifications stay off. Otherwise the first theme in the list is chosen.
                if (themes.size() == 0) {
                    PrefUtils.putBoolean(context, R.string.key_enable_credit_notification, false);
                    NetworkUtils.setTheme(context, context.getPackageName(), false);
                } else {
                    PrefUtils.putBoolean(context, R.string.key_enable_credit_notification, true);
                    NetworkUtils.setTheme(context, ((ThemeInfo) themes.get(0)).packageName, false);
                    PrefUtils.putLong(context, R.string.key_time_notify_resource_updated, System.currentTimeMillis());
                    Lock2 lock = WallpaperBlur.load(context);
                    ErrorConsumer errorConsumer = ErrorHandlers.missing();
                    TaggedAction action = new TaggedAction(14);
                    try {
                        lock.observeOn(errorConsumer).subscribe(action);
                    } catch (NullPointerException e) {
                        throw e;
                    } catch (Throwable e) {
                        throw CommonHelpers.wrapNpe(e, e, "Actually not, but can't pass out an exception otherwise...", e);
                    }
                }
                PrefUtils.putInt(context, R.string.key_shortcut_count, AppHelper.getShortcuts(context).size());
                PrefUtils.putString(context, R.string.key_comments_share_file_export, context.getString(R.string.comment_share_file_export));
                PrefUtils.putString(context, R.string.key_comments_share_file_export_on_web, context.getString(R.string.comment_share_file_export_on_web));
                PrefUtils.putString(context, R.string.key_comments_share_file_import, context.getString(R.string.comment_share_file_import));
                PrefUtils.putBoolean(context, R.string.key_enable_launcher_auto_proxy, true);
                PrefUtils.putBoolean(context, R.string.key_enable_quickstep_with_pixel_launcher, false);
                int width;
                if (context.getResources() == null && context.getResources().getConfiguration() == null) {
                    width = 0;
                } else {
                    width = context.getResources().getConfiguration().smallestScreenWidthDp;
                }
                // Only devices whose smallest width is 360 to 599 dp get these defaults. A 411 dp
                // phone is included; a 600 dp tablet is not.
                if (width >= 360 && width < 600) {
                    PrefUtils.putInt(context, R.string.key_scroll_sensitivity, 6);
                    PrefUtils.putInt(context, R.string.key_desktop_rows_portrait, 5);
                    PrefUtils.putInt(context, R.string.key_desktop_rows_landscape, 5);
                }
                // Cancellation is checked before the default Realm is deleted and rebuilt, and
                // again before the visible steps, so a disposed init stops between stages.
                if (!disposables.disposed) {
                    // The default Realm file is deleted before the initial transaction so the data
                    // is built from an empty store.
                    Realm.deleteRealm(new RealmConfiguration.Builder().build());
                    Realm realm = null;
                    try {
                        System.gc();
                        realm = Realm.getDefaultInstance();
                        realm.executeTransaction(new InitTransaction(initTask));
                    } catch (Throwable th) {
                        if (realm != null) {
                            realm.close();
                        }
                        throw th;
                    }
                    realm.close();
                    System.gc();
                    if (!disposables.disposed) {
                        try {
                            PrefUtils.putBoolean(context, R.string.key_need_add_shortcut_to_home, true);
                            Intent intent = new Intent();
                            intent.setClassName(context.getPackageName(), HomeSelectActivity.class.getName());
                            intent.setAction("android.intent.action.MAIN");
                            intent.addCategory("android.intent.category.LAUNCHER");
                            Intent intent2 = new Intent();
                            intent2.putExtra("android.intent.extra.shortcut.INTENT", intent);
                            intent2.putExtra("android.intent.extra.shortcut.NAME", context.getString(R.string.title_home_select_launcher));
                            intent2.putExtra("iconResourceName", context.getString(R.string.app_icon_resource_name));
                            intent2.putExtra("duplicate", false);
                            intent2.setAction(context.getString(R.string.action_install_shortcut));
                            context.sendBroadcast(intent2);
                        } catch (Throwable th2) {
                        }
                        if (themes.size() > 0) {
                            NetworkUtils.notifyTheme(initTask.context, ((ThemeInfo) themes.get(0)).packageName);
                        }
                        if (!initTask.disposables.disposed) {
                            Bundle bundle = new Bundle();
                            String string = initTask.context.getString(R.string.comment_analytics_tests_user_state_for_initial_screen_key);
                            String string2 = RemoteConfigController.getInstance().getString("test_value2");
                            // Analytics fall back to "A" when the remote value is empty.
                            bundle.putString(string, TextUtils.isEmpty(string2) ? "A" : string2);
                            String string3 = initTask.context.getString(R.string.comment_analytics_tests_show_fonts_onboarding_key);
                            String string4 = RemoteConfigController.getInstance().getString("test_value4");
                            bundle.putString(string3, !TextUtils.isEmpty(string4) ? string4 : "A");
                            LauncherHelper.logEvent(initTask.context, R.string.comment_analytics_event_name_app_started, bundle);
                        }
                    }
                }
                emitter.onComplete();
                return;
            default:
                // Waits one second before recording startup info. An interrupt only shortens the
                // wait.
                try {
                    Thread.sleep(1000L);
                } catch (InterruptedException e2) {
                }
                Item.updateStartupInfo((Context) this.first, ((ItemLauncher) this.second).itemUuid);
                emitter.onComplete();
                return;
        }
    }

    @Override
    public void onLoadStarted(int windowIndex, PeriodId periodId, LoadInfo loadInfo, LoadData loadData) {
        // Callbacks are posted to the dispatcher's handler rather than run inline, and are skipped
        // when the period has no matching child.
        Pair<Integer, PeriodId> pair = getEventParameters(windowIndex, periodId);
        if (pair != null) {
            ((ResponseDispatcher) this.second).handler.post(new LoadEventTask(this, pair, loadInfo, loadData, 0));
        }
    }

    @Override
    public void onLoadCompleted(int windowIndex, PeriodId periodId, LoadInfo loadInfo, LoadData loadData) {
        Pair<Integer, PeriodId> pair = getEventParameters(windowIndex, periodId);
        if (pair != null) {
            ((ResponseDispatcher) this.second).handler.post(new LoadEventTask(this, pair, loadInfo, loadData, 1));
        }
    }

    @Override
    public void onLoadCanceled(int windowIndex, PeriodId periodId, LoadInfo loadInfo, LoadData loadData) {
        Pair<Integer, PeriodId> pair = getEventParameters(windowIndex, periodId);
        if (pair != null) {
            ((ResponseDispatcher) this.second).handler.post(new LoadEventTask(this, pair, loadInfo, loadData, 2));
        }
    }

    @Override
    public void onLoadError(int windowIndex, PeriodId periodId, LoadInfo loadInfo, LoadData loadData, IOException iOException, boolean z) {
        Pair<Integer, PeriodId> pair = getEventParameters(windowIndex, periodId);
        if (pair != null) {
            ((ResponseDispatcher) this.second).handler.post(new DispatchRunnable(this, pair, loadInfo, loadData, iOException, z, 4));
        }
    }

    @Override
    public void onDownstreamFormatChanged(int windowIndex, PeriodId periodId, LoadData loadData) {
        Pair<Integer, PeriodId> pair = getEventParameters(windowIndex, periodId);
        if (pair != null) {
            ((ResponseDispatcher) this.second).handler.post(new AdFailureHandler(25, this, pair, loadData));
        }
    }

    /**
     * A missing mapping is reported through SecurityErrors.fail. toEnum instead throws
     * GeneralSecurityException through sneakyThrow without declaring it.
     */
    public Object fromEnum(Enum e) {
        Object obj = ((Map) this.first).get(e);
        if (obj != null) {
            return obj;
        }
        SecurityErrors.fail(e, "Unable to convert proto enum: ");
        return null;
    }

    public Enum toEnum(Object obj) {
        try {
            Enum e = (Enum) ((Map) this.second).get(obj);
            if (e == null) {
                throw new GeneralSecurityException(Messages.concat(obj, "Unable to convert object enum: "));
            }
            return e;
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Only the first affected parameter key is used; an empty key list gives the key "". The value
     * comes from the active config, then the defaults, then "". Any JSON parsing error aborts the
     * whole snapshot, and equal rollouts collapse in the set.
     */
    public RolloutsSnapshot buildRolloutsState(Policy policy) throws FirebaseRemoteConfigClientException {
        JSONArray rollouts = policy.rolloutMetadata;
        long version = policy.version;
        HashSet hashSet = new HashSet();
        for (int i = 0; i < rollouts.length(); i++) {
            try {
                JSONObject jSONObject = rollouts.getJSONObject(i);
                String string = jSONObject.getString("rolloutId");
                JSONArray jSONArray = jSONObject.getJSONArray("affectedParameterKeys");
                if (jSONArray.length() > 1) {
                    Log.w("FirebaseRemoteConfig", String.format("Rollout has multiple affected parameter keys.Only the first key will be included in RolloutsState. rolloutId: %s, affectedParameterKeys: %s", string, jSONArray));
                }
                String optString = jSONArray.optString(0, "");
                Policy active = ((ConfigCache) this.first).get();
                String str = null;
                String value;
                if (active != null) {
                    try {
                        value = active.configs.getString(optString);
                    } catch (JSONException e) {
                        value = null;
                    }
                } else {
                    value = null;
                }
                if (value == null) {
                    Policy defaults = ((ConfigCache) this.second).get();
                    if (defaults != null) {
                        try {
                            str = defaults.configs.getString(optString);
                        } catch (JSONException e) {
                        }
                    }
                    if (str != null) {
                        value = str;
                    } else {
                        value = "";
                    }
                }
                RolloutBuilder builder = new RolloutBuilder();
                if (string != null) {
                    builder.rolloutId = string;
                    String string2 = jSONObject.getString("variantId");
                    if (string2 != null) {
                        builder.variantId = string2;
                        if (optString != null) {
                            builder.parameterKey = optString;
                            builder.parameterValue = value;
                            builder.version = version;
                            builder.setFlags |= 1;
                            hashSet.add(builder.build());
                        } else {
                            throw new NullPointerException("Null parameterKey");
                        }
                    } else {
                        throw new NullPointerException("Null variantId");
                    }
                } else {
                    throw new NullPointerException("Null rolloutId");
                }
            } catch (JSONException e) {
                throw new FirebaseRemoteConfigClientException("Exception parsing rollouts metadata to create RolloutsState.", e);
            }
        }
        return new RolloutsSnapshot(hashSet);
    }

    /**
     * Returns null both when no row exists and when the stored value is NULL. The cursor and the
     * statement are released even if reading fails.
     */
    public Long getLongValue(String key) {
        WorkDatabase_Impl database = (WorkDatabase_Impl) this.first;
        BoundQuery statement = BoundQuery.acquire(1, "SELECT long_value FROM Preference where `key`=?");
        statement.bindString(1, key);
        database.assertNotSuspendingTransaction();
        Long l = null;
        Cursor cursor = database.query(statement, null);
        try {
            if (cursor.moveToFirst()) {
                if (!cursor.isNull(0)) {
                    l = Long.valueOf(cursor.getLong(0));
                }
            }
            return l;
        } finally {
            cursor.close();
            statement.release();
        }
    }

    public void insertPreference(PreferenceEntry entry) {
        WorkDatabase_Impl database = (WorkDatabase_Impl) this.first;
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        // The transaction is marked successful only after insert returns, so an exception rolls
        // the insert back in endTransaction.
        try {
            ((InsertAdapter) this.second).insert(entry);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Backend metadata is read once and cached in second, including the empty map produced when
     * lookup fails, so a failed read is not retried for this holder.
     */
    public CctBackendFactory get(String str) {
        Map backends = (Map) this.second;
        if (backends == null) {
            Context context = (Context) this.first;
            BaseBundle bundle;
            try {
                PackageManager packageManager = context.getPackageManager();
                if (packageManager == null) {
                    Log.w("BackendRegistry", "Context has no PackageManager.");
                    bundle = null;
                } else {
                    ServiceInfo serviceInfo = packageManager.getServiceInfo(new ComponentName(context,
                            TransportBackendDiscovery.class), 128);
                    if (serviceInfo != null) {
                        bundle = serviceInfo.metaData;
                    } else {
                        Log.w("BackendRegistry", "TransportBackendDiscovery has no service info.");
                        bundle = null;
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
                Log.w("BackendRegistry", "Application info not found.");
                bundle = null;
            }
            if (bundle == null) {
                Log.w("BackendRegistry", "Could not retrieve metadata, returning empty list of transport backends.");
                backends = Collections.EMPTY_MAP;
            } else {
                HashMap<String, String> map = new HashMap<>();
                for (String metaKey : bundle.keySet()) {
                    Object value = bundle.get(metaKey);
                    // Only string values under keys starting with "backend:" count. Each
                    // comma-separated name maps to the rest of the key: "backend:a.b.F" with value
                    // "x, y" gives x and y both mapping to "a.b.F". Blank names are dropped, and a
                    // name listed under two keys keeps whichever key is read last.
                    if (value instanceof String && metaKey.startsWith("backend:")) {
                        for (String name : ((String) value).split(",", -1)) {
                            String trimmed = name.trim();
                            if (!trimmed.isEmpty()) {
                                map.put(trimmed, metaKey.substring(8));
                            }
                        }
                    }
                }
                backends = map;
            }
            this.second = backends;
        }
        String str2 = (String) backends.get(str);
        if (str2 == null) {
            return null;
        }
        // The named class must subclass CctBackendFactory and have a no-argument constructor. Any
        // reflection failure is logged and yields null, the same as an unknown name.
        try {
            return (CctBackendFactory) Class.forName(str2).asSubclass(CctBackendFactory.class).getDeclaredConstructor(new Class[0]).newInstance(new Object[0]);
        } catch (ClassNotFoundException e) {
            Log.w("BackendRegistry", "Class " + str2 + " is not found.", e);
            return null;
        } catch (IllegalAccessException e2) {
            Log.w("BackendRegistry", "Could not instantiate " + str2 + ".", e2);
            return null;
        } catch (InstantiationException e3) {
            Log.w("BackendRegistry", "Could not instantiate " + str2 + ".", e3);
            return null;
        } catch (NoSuchMethodException e4) {
            Log.w("BackendRegistry", "Could not instantiate " + str2, e4);
            return null;
        } catch (InvocationTargetException e5) {
            Log.w("BackendRegistry", "Could not instantiate " + str2, e5);
            return null;
        }
    }

    @Override
    public void cancel() {
        if (!((StateFlag) this.second).compareAndSet(1, 1)) {
            ((CancelAction) this.first).invoke();
        }
    }

    @Override
    public void onComplete() {
        int unused = Launcher.launchState;
    }

    @Override
    public void onError(Throwable th) {
        // Kind 9 reports failure with a toast and kind 13 ignores it. Other kinds forward the
        // error to the observer in second.
        switch (this.kind) {
            case 9: {
                int unused = HomeSelectActivity.DEFAULT_VALUE;
                Context context = (Context) this.first;
                NodeUtils.showToast(context, AnimUtils.buildMessage(context, 2131886601, 2131887277, 2131887760));
                return;
            }
            case 13: {
                int unused = Launcher.launchState;
                return;
            }
            default:
                ((SingleObserver) this.second).onError(th);
                return;
        }
    }

    @Override
    public void onSubscribe(Disposable disposable) {
        // Kinds 9 and 13 keep no disposable. Other kinds store it in the slot held in first,
        // replacing any previous one.
        switch (this.kind) {
            case 9:
            case 13:
                return;
            default:
                DisposableSlots.replace((DisposableSlot) this.first, disposable);
                return;
        }
    }

    @Override
    public void onSuccess(Object obj) {
        switch (this.kind) {
            case 9: {
                List list = (List) obj;
                int unused = HomeSelectActivity.DEFAULT_VALUE;
                HomeSelectActivity activity = (HomeSelectActivity) this.second;
                Context context = (Context) this.first;
                LayoutInflater inflater = (LayoutInflater) context.getSystemService("layout_inflater");
                ViewGroup group = (ViewGroup) activity.findViewById(2131296851);
                group.findViewById(2131297233).setVisibility(8);
                PackageManager packageManager = context.getPackageManager();
                int iconSize = context.getResources().getDimensionPixelSize(2131165444);
                int index;
                // When this app is not the default home, an extra row is put at position 0 and the
                // resolved apps start at position 1.
                if (!AppHelper.isDefaultLauncherPackage(context, false)) {
                    TextView view = (TextView) inflater.inflate(2131492973, group, false);
                    view.setText(activity.getString(2131886500));
                    Resources resources = context.getResources();
                    int color = 0;
                    try {
                        // A colour lookup failure leaves the text colour at 0.
                        color = resources.getColor(2131099673, null);
                    } catch (Exception e) {
                    }
                    view.setTextColor(color);
                    view.setBackgroundResource(2131231668);
                    view.setOnClickListener(new ClickAction(6, activity, context));
                    TextViewTarget target = new TextViewTarget(view, 8388611, iconSize, iconSize, 0);
                    Picasso.get().load(2131231108).placeholder(2131231251).into(target);
                    group.addView(view, 0);
                    index = 1;
                } else {
                    index = 0;
                }
                for (ResolveInfo info : (List<ResolveInfo>) list) {
                    TextView view = (TextView) inflater.inflate(2131492973, group, false);
                    group.addView(view, index);
                    ActivityInfo activityInfo = info.activityInfo;
                    view.setText(AppHelper.getActivityLabel(packageManager, activityInfo));
                    view.setBackgroundResource(2131231668);
                    Uri uri = new Uri.Builder().scheme("app").authority(activityInfo.packageName)
                            .path(activityInfo.name).build();
                    TextViewTarget target = new TextViewTarget(view, 8388611, iconSize, iconSize, 0);
                    PicassoManager.getInstance()
                            .loadIcon(context, uri, "jp.co.evbelio.android.launcher.home.HomeSelectActivity").into(target);
                    view.setOnClickListener(new AppClickListener(0, activity, context, activityInfo));
                    index++;
                }
                group.requestLayout();
                group.invalidate();
                return;
            }
            case 13: {
                Bitmap bitmap = (Bitmap) obj;
                Launcher launcher = (Launcher) this.second;
                Context context = (Context) this.first;
                int unused = Launcher.launchState;
                // A destroyed launcher is skipped so no view work runs after teardown.
                if (!launcher.isDestroyed()) {
                    BlurredBackgroundView view = (BlurredBackgroundView) launcher.findViewById(2131296464);
                    if (view != null) {
                        view.setPageSize(1);
                        view.setPageIndex(0);
                        view.setScroll(false);
                        view.setWallpaper(bitmap);
                        view.invalidate();
                        int duration = context.getResources().getInteger(2131361835);
                        // The view is made visible before the fade starts so the fade-in is
                        // actually seen.
                        view.setVisibility(0);
                        FadeAnimations.fadeIn(view, duration, new ViewAction(view, 1));
                    }
                }
                return;
            }
            default:
                ((SingleObserver) this.second).onSuccess(obj);
                return;
        }
    }

    /**
     * Scans at most 20000 bytes ahead of the current position without consuming input, so a seek
     * can only land on a timestamp found inside this window. For example, position 1,000,000 in a
     * 1,010,000-byte input searches 10,000 bytes.
     */
    @Override
    public SeekResult searchForTimestamp(ExtractorInput extractorInput, long targetTimestamp) {
        long position = extractorInput.getPosition();
        int bytesToSearch = (int) Math.min(20000L, extractorInput.getLength() - position);
        ByteBuffer2 buffer = (ByteBuffer2) this.second;
        buffer.reset(bytesToSearch);
        extractorInput.peekFully(buffer.data, 0, bytesToSearch);
        int lastPacketEnd = -1;
        int lastScrPosition = -1;
        // The value -9223372036854775807 is the "no timestamp" marker here, both for the value
        // read from a pack and for "nothing seen yet".
        long lastScr = -9223372036854775807L;
        while (buffer.bytesLeft() >= 4) {
            byte[] data = buffer.data;
            // Any word other than 442 moves the scan on by a single byte, so a window that starts
            // mid-packet still resynchronises on the next pack.
            if (Bytes.peekInt(buffer.position, data) != 442) {
                buffer.skipBytes(1);
                continue;
            }
            buffer.skipBytes(4);
            long scr = ScrParser.readScr(buffer);
            if (scr != -9223372036854775807L) {
                long timestamp = ((TimestampConverter) this.first).adjust(scr);
                if (timestamp > targetTimestamp) {
                    // The very first timestamp in the window is already past the target, so the
                    // result carries that timestamp and the window start instead of an offset.
                    if (lastScr == -9223372036854775807L) {
                        return new SeekResult(-1, timestamp, position);
                    }
                    // The target lies between the previous pack and this one, so the seek goes to
                    // where the previous pack's timestamp was read.
                    return new SeekResult(0, -9223372036854775807L, position + lastScrPosition);
                }
                lastScr = timestamp;
                lastScrPosition = buffer.position;
                // Close enough to stop early: a pack within 100000 of the target is taken as the
                // seek point. For example, target 500000 and timestamp 420000 gives 520000 >
                // 500000, so the search returns.
                if (100000L + lastScr > targetTimestamp) {
                    return new SeekResult(0, -9223372036854775807L, position + lastScrPosition);
                }
            }
            int limit = buffer.limit;
            // Skips the rest of the pack header and the following system/PES headers.
            skipHeaders: {
                if (buffer.bytesLeft() < 10) {
                    buffer.setPosition(limit);
                } else {
                    buffer.skipBytes(9);
                    // Only the low three bits count, so 0 to 7 bytes are skipped here.
                    int stuffing = buffer.readUnsignedByte() & 7;
                    if (buffer.bytesLeft() < stuffing) {
                        buffer.setPosition(limit);
                    } else {
                        buffer.skipBytes(stuffing);
                        if (buffer.bytesLeft() >= 4) {
                            if (Bytes.peekInt(buffer.position, buffer.data) == 443) {
                                buffer.skipBytes(4);
                                int headerLength = buffer.readUnsignedShort();
                                // A header longer than the bytes left ends this pack at the buffer
                                // limit instead of reading past the peeked data.
                                if (buffer.bytesLeft() < headerLength) {
                                    buffer.setPosition(limit);
                                    break skipHeaders;
                                }
                                buffer.skipBytes(headerLength);
                            }
                            while (buffer.bytesLeft() >= 4) {
                                int startCode = Bytes.peekInt(buffer.position, buffer.data);
                                // Stops at the next pack, at 441, or at any word whose top three
                                // bytes are not 00 00 01, so only start-code-prefixed headers are
                                // skipped.
                                if (startCode == 442 || startCode == 441 || startCode >>> 8 != 1) {
                                    break;
                                }
                                buffer.skipBytes(4);
                                if (buffer.bytesLeft() < 2) {
                                    buffer.setPosition(limit);
                                    break;
                                }
                                int packetLength = buffer.readUnsignedShort();
                                // Clamped to the limit so a packet length running past the peeked
                                // bytes cannot move the position out of range.
                                buffer.setPosition(Math.min(buffer.limit, buffer.position + packetLength));
                            }
                        } else {
                            buffer.setPosition(limit);
                        }
                    }
                }
            }
            // Records where parsing of this pack stopped; if every timestamp in the window is
            // before the target, the next search resumes from here.
            lastPacketEnd = buffer.position;
        }
        if (lastScr != -9223372036854775807L) {
            // Every timestamp found was before the target. The result reports the last one and the
            // end of the last parsed pack.
            return new SeekResult(-2, lastScr, position + lastPacketEnd);
        }
        return SeekResult.NO_TIMESTAMP;
    }

    public TypedHolder(Object o, int i) {
        kind = i;
        first = o;
        second = null;
    }

    /**
     * The first object goes to second and the second to first. The boolean is not stored.
     */
    public TypedHolder(Object o, Object o1, boolean z, int i) {
        kind = i;
        second = o;
        first = o1;
    }

    public TypedHolder(WorkDatabase_Impl database) {
        kind = 24;
        this.first = database;
        second = new InsertAdapter(database, 1);
    }

    public TypedHolder(StackTraceTrimmer[] trimmers) {
        kind = 16;
        this.first = trimmers;
        second = new TaggedAction(21);
    }

    /**
     * Views are held through weak references so this holder does not keep them alive.
     */
    public TypedHolder(View view, View view1) {
        kind = 22;
        first = new WeakReference<>(view);
        second = new WeakReference<>(view1);
    }

    public TypedHolder(CancelAction action) {
        kind = 21;
        this.first = action;
        second = new StateFlag(0);
    }

    /**
     * Both maps are copied, so later changes to the registry's maps do not reach this holder.
     */
    public TypedHolder(PrimitiveRegistry registry) {
        kind = 25;
        first = new HashMap<>(registry.constructors);
        second = new HashMap<>(registry.wrappers);
    }

    public TypedHolder(ModelSource source) {
        kind = 23;
        second = CommonHelpers.newState();
        this.first = source;
    }

    public TypedHolder(TimestampConverter converter) {
        kind = 26;
        this.first = converter;
        // This buffer is shared by searchForTimestamp and onSeekFinished.
        second = new ByteBuffer2();
    }

    public TypedHolder(int i, Object o, Object o1) {
        kind = i;
        first = o;
        second = o1;
    }

    public TypedHolder(StateHolder3 state) {
        // this(0) has to run first, because combine casts and writes into the arrays that
        // constructor allocates.
        this(0);
        combine(this, state);
    }

    public TypedHolder(Animator animator) {
        kind = 7;
        first = null;
        AnimatorSet set = new AnimatorSet();
        second = set;
        set.play(animator);
    }

    public TypedHolder(PagerHost host, Fragment fragment, FrameLayout container) {
        kind = 8;
        this.first = fragment;
        this.second = container;
    }

    // Throws a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Never returns normally. The RuntimeException return type lets callers write "throw
        // sneakyThrow(e)" so the compiler sees the path end.
        throw (T) thrown;
    }
}
