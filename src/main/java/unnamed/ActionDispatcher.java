package unnamed;

import android.content.Context;
import androidx.core.util.Pair;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Point;
import android.net.http.UrlResponseInfo;
import android.os.Build;
import android.os.Trace;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.Purchase;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseCommonRegistrar;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigFetchThrottledException;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigServerException;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.channels.Channel;
import java.nio.channels.ReadableByteChannel;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Set;

import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.home.TitleEditFragment;
import jp.co.evbelio.android.launcher.home.drawer.DrawerFragment;
import jp.co.evbelio.android.launcher.home.folder.FolderFragment;
import jp.co.evbelio.android.launcher.model.Drawer;
import jp.co.evbelio.android.launcher.model.Icon;
import jp.co.evbelio.android.launcher.model.Item;
import jp.co.evbelio.android.launcher.old.home.deco.Stamp;
import jp.co.evbelio.android.launcher.old.image.PhotoFrameView;

import okhttp3.internal.dns.DnsQuery;
import okhttp3.internal.dns.Question;
import okhttp3.internal.dns.RealDnsCache;
import jp.co.evbelio.android.launcher.BusProvider;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import androidx.fragment.app.FragmentManager;

/**
 * One object per bound callback. kind picks the branch in the methods that switch on it, and
 * target and extra are cast differently in each method, so a caller must pair them to match, or a
 * ClassCastException follows.
 */
public final class ActionDispatcher implements Transformer, Applier, SuccessContinuation, Continuation, Realm.Transaction, Realm.Transaction.OnError, Consumer3, Callback2, Decoder, ActionHandler3, OnCompleteListener, SubscribeAction, Subscriber2, Receiver, Writer2, DnsQuery.Factory, Mapper2 {
    public final int kind;
    public final Object target;
    public final Object extra;

    public ActionDispatcher(int kind, Object target, Object extra) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
    }

    /**
     * Values 0 to 3 map to fixed classes. Every other value, including negative ones, maps to
     * ValueTypeE.
     */
    public final Object resolveType(RequestContext requestContext) {
        Snapshot snapshot = (Snapshot) this.target;
        int intValue = ((PrimitiveWrapper) this.extra).value;
        UiUtils uiUtils = requestContext.getUiUtils();
        Class type2;

        switch (intValue) {
            case 0:
                type2 = ValueTypeA.class;
                break;
            case 1:
                type2 = ValueTypeB.class;
                break;
            case 2:
                type2 = ValueTypeC.class;
                break;
            case 3:
                type2 = ValueTypeD.class;
                break;
            default:
                type2 = ValueTypeE.class;
                break;
        }

        return snapshot.read(uiUtils, type2);
    }


    @Override
    public final Object apply(Object obj) {
        // Fills one batch: first the events loaded for this context, then, in EventPriority
        // declaration order, events for transportContext2.b(priority) for every priority other
        // than transportContext2.c, until storeConfig.batchSize is reached.
        SqliteEventStore eventStore = (SqliteEventStore) this.target;
        nw transportContext2 = (nw) this.extra;

        SQLiteDatabase db = (SQLiteDatabase) obj;

        StoreConfig storeConfig = eventStore.config;
        ArrayList arrayList = eventStore.loadEvents(db, transportContext2, storeConfig.batchSize);
        for (EventPriority eventPriority : EventPriority.values()) {
            if (eventPriority != transportContext2.c) {
                int i = storeConfig.batchSize;
                // This is the room left in the batch. For example, batchSize 100 with 70 events
                // loaded leaves 30 for the next priority.
                int size = i - arrayList.size();
                // A full batch stops the loop, so no further priorities are queried.
                if (size <= 0) {
                    break;
                }
                ArrayList loadEvents = eventStore.loadEvents(db, transportContext2.b(eventPriority), size);
                arrayList.addAll(loadEvents);
            }
        }
        HashMap hashMap = new HashMap();
        // Ids are appended as raw numbers, not bound arguments. With no events the clause is
        // "event_id IN ()", which SQLite accepts and which matches no rows.
        StringBuilder sb = new StringBuilder("event_id IN (");
        for (int i2 = 0; i2 < arrayList.size(); i2++) {
            sb.append(((xv) arrayList.get(i2)).a);
            if (i2 < arrayList.size() - 1) {
                sb.append(',');
            }
        }
        sb.append(')');
        // Columns come back as event_id, name, value, which match the indices 0, 1 and 2 read
        // below.
        Cursor query = db.query("event_metadata", new String[]{"event_id", "name", "value"}, sb.toString(), null, null, null, null);
        try {
            while (query.moveToNext()) {
                long eventId = query.getLong(0);
                // Groups metadata rows by event id, with one set per id.
                Set set = (Set) hashMap.get(eventId);
                if (set == null) {
                    set = new HashSet();
                    hashMap.put(eventId, set);
                }
                set.add(new MetadataEntry(query.getString(1), query.getString(2)));
            }
        } finally {
            // Runs even if reading a row throws, so the cursor never stays open.
            query.close();
        }
        // Attach the stored metadata to each loaded event.
        ListIterator listIterator = arrayList.listIterator();
        while (listIterator.hasNext()) {
            xv persistedEvent = (xv) listIterator.next();
            long eventId = persistedEvent.a;
            // Events with no metadata rows are left as loaded. The others are rebuilt with their
            // metadata and replaced in place, so list order is kept.
            if (hashMap.containsKey(eventId)) {
                EventBuilder builder = persistedEvent.c.toBuilder();
                for (MetadataEntry metadataEntry : (Set<MetadataEntry>) hashMap.get(eventId)) {
                    builder.addMetadata(metadataEntry.name, metadataEntry.value);
                }
                nw transportContext = persistedEvent.b;
                EventRecord record = builder.build();
                listIterator.set(new xv(eventId, transportContext, record));
            }
        }
        return arrayList;
    }

    @Override
    public final void writeTo(Provider2 provider2) {
        // first is always written before second.
        Writer2 first = (Writer2) this.target;
        Writer2 second = (Writer2) this.extra;
        first.writeTo(provider2);
        second.writeTo(provider2);
    }

    @Override
    public final void attach(Object obj, BooleanSparseArrayWrapper booleanSparseArrayWrapper) {
        ControllerTarget controllerTarget = (ControllerTarget) this.target;
        ViewSpec specificationC = (ViewSpec) this.extra;

        ViewHost baseViewHost = (ViewHost) obj;

        ContextHolder controllerContext = new ContextHolder(booleanSparseArrayWrapper, controllerTarget.eventTimes);
        qw2 controllerRenderScope = (qw2) baseViewHost;
        controllerRenderScope.attach(specificationC, controllerContext);
    }

    @Override
    public void execute(Realm realm) {
        Drawer drawer;
        switch (this.kind) {

            // Brings each app item's display flag and drawer membership into line with
            // event.displayStates. A key missing from the map counts as hidden.
            case 15 -> {
                DrawerContext drawerContext = (DrawerContext)this.target;
                CatalogEvent event = (CatalogEvent) this.extra;

                Fragment fragment = drawerContext.fragment;

                drawer = realm.where(Drawer.class).findFirst();
                if (drawer != null){
                    Set<String> itemKeys = DrawerFragment.collectAppKeys(drawer);

                    RealmResults<Item> appItems = realm.where(Item.class).equalTo("type", "app").findAll();
                    for (int i=0; i<appItems.size(); i++){
                        Item item = appItems.get(i);
                        if (item == null) continue;

                        boolean isNewDisplay = Boolean.TRUE.equals(event.values.get(item.getKey()));
                        item.setDisplay(isNewDisplay);

                        if (isNewDisplay){
                            if (!itemKeys.contains(item.getKey())){
                                RealmList<Item> items = drawer.getItems();
                                items.add(item);

                                // itemKeys is updated at the same time, so an item is added at
                                // most once in this pass.
                                itemKeys.add(item.getKey());
                            }

                        } else {
                            if (itemKeys.contains(item.getKey())){
                                RealmList<Item> items = drawer.getItems();
                                // If the key is known but the item is not in the drawer's own
                                // list, the item record is deleted instead of unlinked.
                                if (items.contains(item)){
                                    items.remove(item);

                                } else {
                                        HandlerFactory.deleteItemRecord(fragment.getContext(), realm, item);
                                    }

                                itemKeys.remove(item.getKey());
                            }
                        }
                    }

                } else {
                    // With no drawer, nothing is changed.
                    Logger5.log("Drawer not found");
                }
            }

            case 19 -> {
                IconLoader iconLoader = (IconLoader) this.target;
                String iconName = (String) this.extra;

                // If the item or its icon is missing, nothing changes. Otherwise the theme frame
                // is turned off before the icon is updated.
                Item item = realm.where(Item.class).equalTo("uuid", iconLoader.itemKey).findFirst();
                if (item != null) {
                    Icon icon = item.getIcon();
                    if (icon != null) {
                        icon.setUseThemeFrame(false);
                        Icon.update(iconLoader.appContext, icon, null, iconName);
                    }
                }
            }

            case 20 -> {
                // Deletes the item with this uuid. Only a full delete sets result[0] to true, and
                // every early return leaves it false.
                ItemDeleteTask itemDeleteTask = (ItemDeleteTask) this.target;
                boolean[] result = (boolean[])this.extra;

                RealmQuery<Item> itemRealmQuery = realm.where(Item.class);
                IconLoader iconLoader = itemDeleteTask.loader;

                String itemKey = iconLoader.itemKey;
                Context context = iconLoader.appContext;

                Item item = itemRealmQuery.equalTo("uuid", itemKey).findFirst();
                if (item == null){
                    return;
                }

                if (TextUtils.equals(item.getType(), "folder")){
                    RealmList<Item> childItems = item.getItems();
                    ArrayList<String> deleteUuidList = new ArrayList<>();
                    // Only children that have an icon are collected. If one child image fails to
                    // delete, the method returns before any child record is removed.
                    for (Item childItem : childItems){
                        Icon childItemImage = childItem.getIcon();
                        if (childItemImage ==null){
                            continue;
                        }

                        if (Icon.delete(context, childItemImage)){
                            deleteUuidList.add(childItem.getUuid());

                        } else {
                            Logger5.log("image remove failed.");
                            return;
                        }
                    }

                    // Child records are deleted only after the image loop finishes. A failed image
                    // delete therefore leaves every child record in place, and the folder's list
                    // is not changed while it is being iterated.
                    Iterator<String> iterator1 = deleteUuidList.iterator();
                    while (true){
                        if (!iterator1.hasNext()){
                            break;
                        }

                        String uuid = iterator1.next();
                        Item deleteItem = realm.where(Item.class).equalTo("uuid", uuid).findFirst();
                        if (deleteItem != null){
                            deleteItem.deleteFromRealm();
                        }
                    }
                }

                Icon itemImage = item.getIcon();
                // An item with no icon counts as a successful image delete.
                boolean isDeleteSuccess = itemImage == null || Icon.delete(context, itemImage);
                if (!isDeleteSuccess){
                    Logger5.log("image remove failed.");
                    return;
                }

                // Saves where the item sat, based on the fragment name, before the record goes
                // away. Any other name saves nothing.
                String str = iconLoader.fragmentName;
                if (TextUtils.equals(str, "jp.co.evbelio.android.launcher.home.screen.ScreenFragment")){
                    int colIndex = item.getColIndex();
                    int rowIndex = item.getRowIndex();
                    int colSize = item.getColSize();
                    int rowSize = item.getRowSize();
                    String type = item.getType();
                    iconLoader.dataSource = new ScreenPosition(type, colIndex, rowIndex, colSize, rowSize);
                } else if (TextUtils.equals(str, "jp.co.evbelio.android.launcher.home.dock.DockFragment")){
                    iconLoader.loadState = item.getColIndex();
                } else {
                    String str2 = FolderFragment.TAG;
                    if (TextUtils.equals(str, "jp.co.evbelio.android.launcher.home.folder.FolderFragment")){
                        // If the containing folder cannot be found, the item is kept.
                        Pair tg = BaseInterpolator2.findFolderItem(realm, item, true);
                        if (tg == null){
                            Logger5.log("not found folder.");
                            return;
                        }

                        iconLoader.pendingName = (String)tg.name;
                        iconLoader.loadState = item.getColIndex();

                    }

                }

                // The owned file is removed while the item is still readable, because a Realm
                // object cannot be used after deleteFromRealm.
                PhotoFrameView.deleteOwnedFile(context, item);
                item.deleteFromRealm();
                result[0] = true;
            }

            case 28 -> {
                String target2 = (String)this.target;
                ArrayList<String> mutableList = (ArrayList<String>)this.extra;
                // Uuids are copied out before the delete, because the results cannot be read after
                // deleteAllFromRealm.
                RealmResults<Item> results = realm.where(Item.class).equalTo("type", "shortcut").equalTo("intent", target2).findAll();
                for (Item result : results) {
                    mutableList.add(result.getUuid());
                }
                results.deleteAllFromRealm();
            }

            case 7 -> {
                ArrayList<Stamp> target = (ArrayList<Stamp>)this.target;
                ArrayList<Stamp> layers = (ArrayList<Stamp>)this.extra;

                // Skipped when target is empty, so no empty group is built.
                if (!target.isEmpty()) {
                    RealmQuery<Stamp> query = realm.where(Stamp.class);
                    query.beginGroup();
                    for (int i2 = 0; i2 < target.size(); i2++) {
                        query.equalTo("uuid", target.get(i2).getUuid());
                        // "or" goes only between terms. For example, three uuids give a OR b OR c.
                        if (i2 < target.size() - 1) {
                            query.or();
                        }
                    }
                    query.endGroup();
                    query.findAll().deleteAllFromRealm();
                }
                // Each layer is matched by uuid, or created, and then copied. Its layer value is
                // its list index, so three layers get 0, 1 and 2.
                for (int i3 = 0; i3 < layers.size(); i3++) {
                    Stamp layer = layers.get(i3);
                    Stamp singlet = realm.where(Stamp.class).equalTo("uuid", layer.getUuid()).findFirst();
                    if (singlet == null) {
                        singlet = realm.createObject(Stamp.class);
                    }
                    Stamp.copy(layer, singlet);
                    singlet.setLayer(i3);
                }
            }

            // result[0] is true only when an item with the fragment's uuid exists.
            default -> {
                TitleEditTask titleEditTask = (TitleEditTask)this.target;
                boolean[] result = (boolean[])this.extra;

                Item item = realm.where(Item.class).equalTo("uuid", titleEditTask.fragment.uuid).findFirst();
                if (item != null) {
                    item.setTitle(titleEditTask.fragment.titleEdit.getText().toString());
                    item.setUpdatedAt(System.currentTimeMillis());
                    result[0] = true;
                }
            }
        }
    }

    @Override
    public final void subscribe(SafeEmitter emitter) {
        // Builds a new BillingClient on every call and replaces any client already on manager.
        // Pending purchases are enabled for one-time products.
        BillingManager manager = (BillingManager) this.target;
        ActionHandler2 handler = (ActionHandler2) this.extra;
        manager.billingClient = BillingClient.newBuilder(manager.context).setListener(new PurchaseListener(emitter, 29))
                .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
                .enableAutoServiceReconnection().build();

        PurchaseQueryMapper queryMapper = new PurchaseQueryMapper(manager, 1);
        ResultWrapper wrap = new ResultWrapper(queryMapper, 2);

        PurchaseQuerySource querySource = new PurchaseQuerySource(manager, 0);
        DelayedSource observableMap = new DelayedSource(querySource, 0);
        DeferredEmitter observableFlatMapSingle = new DeferredEmitter(3, observableMap, wrap);

        LauncherActionHandler actionHandler = new LauncherActionHandler(manager, 0);
        MappedSource mapped = new MappedSource(observableFlatMapSingle, actionHandler, 0);
        ComponentHolder componentHolder = new ComponentHolder(manager, 27);
        ChainedResult chained = new ChainedResult(2, mapped, componentHolder);

        PurchaseQueryMapper queryMapper2 = new PurchaseQueryMapper(manager, 0);
        ResultWrapper wrap2 = new ResultWrapper(queryMapper2, 2);
        PurchaseQuerySource querySource2 = new PurchaseQuerySource(manager, 1);
        DelayedSource observableMap2 = new DelayedSource(querySource2, 0);
        DeferredEmitter deferredEmitter = new DeferredEmitter(3, observableMap2, wrap2);

        ListAssignConsumer assignConsumer = new ListAssignConsumer(manager, 0);
        DeferredEmitter deferredEmitter2 = new DeferredEmitter(4, deferredEmitter, assignConsumer);
        DeferredEmitter deferredEmitter3 = new DeferredEmitter(3, deferredEmitter2, chained);

        ConsumerHolder consumerHolder = ConsumerHolder.DEFAULT;
        MappedSource mappedSource = new MappedSource(deferredEmitter3, consumerHolder, 0);
        Scheduler scheduler = AndroidSchedulers.mainThread();

        // handler is given to both callbacks.
        ObjectUtils.subscribeSafely(new gi4(mappedSource, scheduler, 0), new TutorialPurchaseCallback(handler), new TutorialPurchaseCallback(manager, handler));
    }

    @Override
    public final jw3 createSelection(int i, wz4 trackGroup, int[] iArr) {
        TrackSelectionOptions options = (TrackSelectionOptions) this.target;
        switch (this.kind) {
            case 11 -> {
                int support = ((int[]) this.extra)[i];
                int maxWidth = options.maxWidth;
                int maxHeight = options.maxHeight;
                boolean orientationAware = options.orientationAware;
                // Smallest pixel count among tracks that still fill the bounds.
                int minPixels;
                // If either limit is Integer.MAX_VALUE there is no cap, and every track is treated
                // as within bounds.
                if (maxWidth != Integer.MAX_VALUE && maxHeight != Integer.MAX_VALUE) {
                    minPixels = Integer.MAX_VALUE;
                    for (int i3 = 0; i3 < trackGroup.a; i3++) {
                        ConfigEntry2 format = trackGroup.d[i3];
                        int width = format.width;
                        int height = format.height;
                        // Formats with a zero or negative size take no part in choosing the
                        // minimum.
                        if (width > 0 && height > 0) {
                            int boundHeight;
                            int boundWidth;
                            // With orientationAware, the bounds are swapped when the format's
                            // landscape or portrait shape differs from the bounds'. For example,
                            // bounds of 1920x1080 and a 720x1280 format give boundWidth 1080 and
                            // boundHeight 1920.
                            if (orientationAware && (width > height) != (maxWidth > maxHeight)) {
                                boundHeight = maxWidth;
                                boundWidth = maxHeight;
                            } else {
                                boundWidth = maxWidth;
                                boundHeight = maxHeight;
                            }
                            // Fits the format's aspect ratio inside the bounds. For example, a
                            // 640x480 format in 1920x1080 bounds gives 691200 < 921600, so the
                            // bounds become ceil(691200/480) = 1440 by 1080.
                            int scaledWidth = width * boundHeight;
                            int scaledHeight = height * boundWidth;
                            Point bounds;
                            if (scaledWidth >= scaledHeight) {
                                bounds = new Point(boundWidth, Util2.ceilDivide(scaledHeight, width));
                            } else {
                                bounds = new Point(Util2.ceilDivide(scaledWidth, height), boundHeight);
                            }
                            int formatWidth = format.width;
                            int pixels = formatWidth * height;
                            // The 0.98 factor allows a small shortfall. With 1440x1080 bounds, a
                            // track counts if it is at least 1411 wide and 1058 tall.
                            if (formatWidth >= (int) (bounds.x * 0.98F) && height >= (int) (bounds.y * 0.98F) && pixels < minPixels) {
                                minPixels = pixels;
                            }
                        }
                    }
                } else {
                    minPixels = Integer.MAX_VALUE;
                }
                l62 builder = q62.t();
                for (int i3 = 0; i3 < trackGroup.a; i3++) {
                    ConfigEntry2 format = trackGroup.d[i3];
                    int width = format.width;
                    int height;
                    int pixels;
                    // An unknown dimension (-1) gives pixels -1. Such a track is within bounds
                    // only when there is no cap.
                    if (width != -1 && (height = format.height) != -1) {
                        pixels = width * height;
                    } else {
                        pixels = -1;
                    }
                    // If no track filled the bounds, minPixels stays Integer.MAX_VALUE and every
                    // track passes.
                    boolean withinBounds = minPixels == Integer.MAX_VALUE || pixels != -1 && pixels <= minPixels;
                    builder.a(new TrackCandidate(i, trackGroup, i3, options, iArr[i3], support, withinBounds));
                }
                return builder.g();
            }
            default -> {
                String str = (String)this.extra;
                l62 builder = q62.t();
                for (int i13 = 0; i13 < trackGroup.a; i13++) {
                    builder.a(new TrackCandidate2(i, trackGroup, i13, options, iArr[i13], str));
                }
                return builder.g();
            }
        }
    }

    @Override
    public final Object resolve(ComponentLookup componentLookup) {
        String name = (String)this.target;
        switch (this.kind) {
            case 2 -> {
                ValueContainer container = (ValueContainer) this.extra;
                try {
                    Trace.beginSection(name);
                    return container.factory.resolve(componentLookup);
                } finally {
                    Trace.endSection();
                }
            }

            default -> {
                PlatformInfoExtractor extractor = (PlatformInfoExtractor) this.extra;
                Context context = (Context)componentLookup.get(Context.class);
                // value stays empty whenever the platform gives nothing.
                String value = "";
                switch (extractor.kind) {
                    case 23 -> {
                        ApplicationInfo applicationInfo = context.getApplicationInfo();
                        if (applicationInfo != null) {
                            value = String.valueOf(applicationInfo.targetSdkVersion);
                        }
                    }
                    case 24 -> {
                        ApplicationInfo applicationInfo2 = context.getApplicationInfo();
                        if (applicationInfo2 != null) {
                            value = String.valueOf(applicationInfo2.minSdkVersion);
                        }
                    }
                    // Checks run in a fixed order, and the first match wins. "embedded" is only
                    // checked on API 26 or higher, and a device with none of these features gives
                    // an empty value.
                    case 25 -> {
                        if (context.getPackageManager().hasSystemFeature("android.hardware.type.television")) {
                            value = "tv";
                        } else if (context.getPackageManager().hasSystemFeature("android.hardware.type.watch")) {
                            value = "watch";
                        } else if (context.getPackageManager().hasSystemFeature("android.hardware.type.automotive")) {
                            value = "auto";
                        } else if (Build.VERSION.SDK_INT >= 26 && context.getPackageManager().hasSystemFeature("android.hardware.type.embedded")) {
                            value = "embedded";
                        }
                    }
                    default -> {
                        // getInstallerPackageName returns null when the installer is unknown,
                        // which leaves the value empty.
                        String installerPackageName = context.getPackageManager().getInstallerPackageName(context.getPackageName());
                        if (installerPackageName != null) {
                            value = FirebaseCommonRegistrar.a(installerPackageName);
                        }
                    }
                }
                return new ResolvedValue(name, value);
            }
        }
    }


    @Override
    public final void invoke(Object obj) {
        ResultHolder holder = (ResultHolder)this.target;
        RequestInfo request = (RequestInfo)this.extra;
        qw2 listener = (qw2)((ViewHost)obj);

        Criteria criteria = holder.criteria;
        if (criteria == null) {
            return;
        }

        ConfigEntry2 configEntry2 = request.entry;
        String resolved = listener.resolver.describe(holder.metadata, criteria);
        JsonHolder attributesResolver = new JsonHolder(configEntry2, resolved, false, 17);

        int slot = request.slot;
        if (slot != 0) {
            if (slot == 1) {
                listener.second = attributesResolver;
                return;
            } else if (slot != 2) {
                if (slot != 3) {
                    return;
                }
                listener.third = attributesResolver;
                return;
            }
        }
        listener.first = attributesResolver;
    }

    @Override
    public final void onSubscribe(kf0 emitter) {
        // Saves only the first purchase that lists this product. emitter.d() is called whether or
        // not one is found.
        List purchases = (List) this.target;
        BillingManager manager = (BillingManager) this.extra;
        Purchase found = null;
        for (Purchase purchase : (List<Purchase>) purchases) {
            if (purchase.getProducts().contains("plushome.pay.premium.500")) {
                found = purchase;
                break;
            }
        }
        if (found != null) {
            int state = BillingManager.connectionState;
            manager.savePurchaseInfo(found);
        }
        emitter.d();
    }

    @Override
    public final DnsQuery newQuery(Question question) {
        return RealDnsCache.b((RealDnsCache)this.target, (DnsQuery.Factory)this.extra, question);
    }

    /**
     * Runs whether the task succeeded or failed.
     */
    @Override
    public final void onComplete(Task task) {
        ((FirebaseMessagingService)target).a(((Intent)extra));
    }

    @Override
    public final void onError(Throwable th) {
        StampDecorator stampDecorator = (StampDecorator)this.target;
        ((Realm)this.extra).close();
        Context context = stampDecorator.context;
        ObjectUtils.showToast(context, AnimUtils.buildMessage(context, R.string.action_text_bookmark, R.string.dialog_text_retry, R.string.dialog_text_show_page_load_error));
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        boolean handled = false;
        switch (this.kind) {
            case 13 -> {
                ActivityPopup popup = (FolderMenuPopup) this.target;
                String uuid = (String) this.extra;
                BaseActivity activity = (BaseActivity) popup.activityRef.get();
                if (!ActivityUtils2.isUnavailable(activity)) {
                    popup.dismiss();
                    if (menuItem.getItemId() == 2001 && activity != null) {
                        Context context = activity.getApplicationContext();
                        if (context != null) {
                            PrefUtils.setFlag(context, R.string.prefkey_is_first_layout, true);
                            PrefUtils.setFlag(context, R.string.prefkey_is_stamp_guide, true);
                            TitleEditFragment.launchEditor(activity, uuid, FolderFragment.EDIT_SOURCE);
                            handled = true;
                        }
                    }
                }
                return handled;
            }
            default -> {
                ItemMenuContext menuContext = (ItemMenuContext) this.target;
                String uuid = (String) this.extra;
                BaseActivity baseActivity = menuContext.activity;
                if (!ActivityUtils2.isUnavailable(baseActivity)) {
                    Context context = baseActivity.getApplicationContext();
                    if (context != null) {
                        int itemId = menuItem.getItemId();
                        if (itemId == R.id.action_bookmark_delete) {
                            BooleanHolder booleanHolder = new BooleanHolder();
                            Realm defaultInstance = Realm.getDefaultInstance();
                            // On a throw, closeSuppressed runs with the throwable and it is
                            // rethrown. Otherwise the Realm is closed below, before any event is
                            // posted.
                            try {
                                defaultInstance.executeTransaction(new DrawerItemTransaction(uuid, booleanHolder, context, menuContext, 0));
                            } catch (Throwable th) {
                                try {
                                    throw th;
                                } finally {
                                    PrefUtils.closeSuppressed(defaultInstance, th);
                                }
                            }
                            defaultInstance.close();
                            BusProvider.getInstance().post(new ClearAdsEvent());
                            BusProvider.getInstance().post(new RefreshEvent(false));
                            // The transaction's flag chooses between opening the folder fragment
                            // and a folder refresh.
                            if (booleanHolder.value) {
                                FragmentManager backStackHost = baseActivity.getBackStackHost();
                                String tag = FolderFragment.TAG;
                                ActivityUtils.startFragment(backStackHost, "jp.co.evbelio.android.launcher.home.folder.FolderFragment");
                            } else {
                                BusProvider.getInstance().post(new FolderRefreshEvent(false));
                            }
                            ObjectUtils.showToast(context, AnimUtils.buildMessage(context, R.string.action_menu_item_wut, R.string.toast_text_delete_shortcut));
                        } else if (itemId == R.id.action_item_delete) {
                            BooleanHolder booleanHolder2 = new BooleanHolder();
                            Realm defaultInstance2 = Realm.getDefaultInstance();
                            try {
                                defaultInstance2.executeTransaction(new DrawerItemTransaction(uuid, booleanHolder2, context, menuContext, 1));
                            } catch (Throwable th2) {
                                try {
                                    throw th2;
                                } finally {
                                    PrefUtils.closeSuppressed(defaultInstance2, th2);
                                }
                            }
                            defaultInstance2.close();
                            BusProvider.getInstance().post(new ClearAdsEvent());
                            BusProvider.getInstance().post(new RefreshEvent(false));
                            if (booleanHolder2.value) {
                                FragmentManager backStackHost2 = baseActivity.getBackStackHost();
                                String tag2 = FolderFragment.TAG;
                                ActivityUtils.startFragment(backStackHost2, "jp.co.evbelio.android.launcher.home.folder.FolderFragment");
                            } else {
                                BusProvider.getInstance().post(new FolderRefreshEvent(false));
                            }
                        } else if (itemId == R.id.action_app_manage) {
                            Realm defaultInstance3 = Realm.getDefaultInstance();
                            Item item;
                            try {
                                Item item2 = (Item)defaultInstance3.where(Item.class).equalTo("uuid", uuid).findFirst();
                                if (item2 != null) {
                                    // A copy is taken because the managed object cannot be used
                                    // once the Realm is closed.
                                    item = Item.immutableItem(item2);
                                } else {
                                    item = null;
                                }
                            } catch (Throwable th3) {
                                try {
                                    throw th3;
                                } finally {
                                    PrefUtils.closeSuppressed(defaultInstance3, th3);
                                }
                            }
                            defaultInstance3.close();
                            if (item == null) {
                                return handled;
                            }
                            String itemPackageName = Item.getItemPackageName(item);
                            if (itemPackageName != null) {
                                Utf8Processor.openAppSettings(baseActivity, itemPackageName);
                            }
                        } else {
                            return handled;
                        }
                        // Every recognised id returns true, even an app item with no package name.
                        handled = true;
                    }
                }
                return handled;
            }
        }
    }

    @Override
    public final void readChunk() throws IOException {
        int read;
        UploadDataProvider2 provider = (UploadDataProvider2)this.target;
        ByteBuffer byteBuffer = (ByteBuffer)this.extra;

        ReadableByteChannel readableByteChannel = provider.channel;
        if (readableByteChannel != null) {
            // The counter only increases when a channel exists.
            provider.counter++;
            read = readableByteChannel.read(byteBuffer);
        } else {
            read = -1;
        }
        ChannelDispatcher dispatcher = provider.dispatcher;
        if (read != -1) {
            dispatcher.post(new TaggedCallback2(14, dispatcher, provider.payload, byteBuffer), "onReadCompleted");
            return;
        }

        Channel channel = provider.channel;
        if (channel != null) {
            channel.close();
        }
        // Success fires at most once, and only from state 5. Any other state ends the call quietly
        // after the channel is closed.
        if (!provider.state.compareAndSet(5, 7)) {
            return;
        }

        // The disconnect task is started before onSucceeded is posted.
        provider.runNamed("fireDisconnect", new DisconnectTask(provider, 2));
        CallbackPayload payload = provider.payload;
        dispatcher.postNamed("onSucceeded", new SucceededTask(dispatcher, payload, 1));
    }

    @Override
    public final Object then(Task task) throws Exception {
        switch (this.kind) {
            case 4 -> {
                ConfigFetcher fetcher = (ConfigFetcher)this.target;
                Date fetchTime = (Date)this.extra;
                if (task.isSuccessful()) {
                    ConfigStore store = (ConfigStore) fetcher.store;
                    synchronized (store.lock) {
                        store.preferences.edit().putInt("last_fetch_status", -1).putLong("last_fetch_time_in_millis", fetchTime.getTime()).apply();
                    }
                } else {
                    Exception exception = task.getException();

                    if (exception != null) {
                        boolean throttled = exception instanceof FirebaseRemoteConfigFetchThrottledException;
                        ConfigStore store = (ConfigStore) fetcher.store;
                        Object lock = store.lock;
                        if (throttled) {
                            synchronized (lock) {
                                store.preferences.edit().putInt("last_fetch_status", 2).apply();
                            }
                        } else {
                            synchronized (lock) {
                                store.preferences.edit().putInt("last_fetch_status", 1).apply();
                            }
                        }
                    }

                }
                return task;
            }

            case 5 -> {
                return ((ConfigFetcher)this.target).applyFetch(task, 0L, (HashMap)this.extra);
            }

            case 6 -> {
                ConfigClient client = (ConfigClient)this.target;
                Task connectionTask = (Task)this.extra;
                InputStream inputStream = null;
                InputStream errorStream = null;
                Integer responseCode = null;
                // The streams are fetched inside try, so finally closes whatever was opened, even
                // on failure.
                try {
                    if (!connectionTask.isSuccessful()) {
                        throw new IOException(connectionTask.getException());
                    }

                    client.connection = (HttpURLConnection) connectionTask.getResult();
                    inputStream = client.connection.getInputStream();
                    errorStream = client.connection.getErrorStream();
                    responseCode = client.connection.getResponseCode();
                    // Only a 200 response resets the backoff and opens the channel.
                    if (responseCode == 200) {
                        synchronized (client) {
                            client.state = 8;
                        }
                        client.store.setDefaults(ConfigStore.NO_BACKOFF, 0);
                        client.channel = client.createChannel(client.connection);
                        client.channel.connect();
                    }
                } catch (IOException e) {
                    if (client.realTime) {
                        synchronized (client) {
                            client.state = 8;
                        }
                    } else {
                        Log.d("FirebaseRemoteConfig", "Exception connecting to real-time RC backend. Retrying the connection...", e);
                    }
                } finally {
                    client.closeStreams(inputStream, errorStream);
                    synchronized (client) {
                        client.inProgress = false;
                    }
                    // A missing or retryable status schedules another attempt.
                    boolean retry = !client.realTime && (responseCode == null || ConfigClient.isRetryable(responseCode));
                    if (retry) {
                        client.setLastFetch(new Date(System.currentTimeMillis()));
                    }
                    // A retry or a 200 goes to onSuccess, and anything else goes to onFailure. A
                    // 403 takes its message from the error stream.
                    if (retry || responseCode == 200) {
                        client.onSuccess();
                    } else {
                        String message = String.format("Unable to connect to the server. Try again in a few minutes. HTTP status code: %d", responseCode);
                        String errorMessage = responseCode == 403 ? ConfigClient.readError(client.connection.getErrorStream()) : message;
                        new FirebaseRemoteConfigServerException(responseCode, errorMessage, 0);
                        client.onFailure();
                    }
                }
                // Both fields are cleared after every attempt, including a successful one.
                client.connection = null;
                client.channel = null;
                return Tasks.forResult(null);
            }

            default -> {
                MultiTypeHolder holder = (MultiTypeHolder)this.target;
                String target = (String)this.extra;

                // The key is removed under the holder's lock. The task is passed on unchanged.
                synchronized (holder) {
                    ((StringTrie) holder.secondary).remove(target);
                }

                return task;
            }
        }
    }



    @Override
    public final Object run() throws IOException {
        switch (this.kind) {
            case 0:
                return ((ConnectionFactory)this.target).open((URL)this.extra);
            default:
                CallbackHolder holder = (CallbackHolder)this.target;
                ResponseInfoWrapper info = ResponseInfoWrapper.from((UrlResponseInfo)this.extra);

                holder.callback.onResponseStarted(holder.request, info);

                return null;
        }
    }


    @Override
    public final Task then(Object obj) {
        TaskHolder holder = (TaskHolder)this.target;
        Payload payload = (Payload)this.extra;
        // The completed task is cached under the holder's lock. The caller gets a separate
        // completed task with the same payload.
        synchronized (holder) {
            holder.cachedTask = Tasks.forResult(payload);
        }
        return Tasks.forResult(payload);
    }
}
