/*
 * Bundles several unrelated callbacks into one class so that a single object, built with a numeric
 * kind and two untyped arguments, can serve as a Realm transaction, a Realm error handler, a
 * popup-menu click listener, an Rx observable source or an Rx completable source. The kind picks
 * the branch only in execute and onMenuItemClick; the other callbacks ignore it and read target
 * and extra as fixed types. Each branch casts target and extra to whatever that branch expects, so
 * the caller must pair the kind with matching argument types or a ClassCastException follows.
 * Results flow back to callers through mutable arguments such as a one-element boolean array or a
 * list.
 */
package unnamed;

import android.content.Context;
import androidx.core.util.Pair;
import jp.co.evbelio.android.launcher.home.folder.FolderFactory;
import android.text.TextUtils;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.Purchase;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.SuccessContinuation;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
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

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableEmitter;
import io.reactivex.rxjava3.core.CompletableOnSubscribe;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.core.Single;
import jp.co.evbelio.android.launcher.BusProvider;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import androidx.fragment.app.FragmentManager;

/**
 * Instances are immutable; all per-call state lives in the objects passed as target and extra,
 * which the branches mutate.
 */
public final class ActionDispatcher implements Realm.Transaction, Realm.Transaction.OnError, androidx.appcompat.widget.PopupMenu.OnMenuItemClickListener, ObservableOnSubscribe, CompletableOnSubscribe {
    /**
     * Selects the branch in execute and onMenuItemClick; unknown values fall to the default branch
     * of each.
     */
    public final int kind;
    /**
     * Its type depends on kind and entry point, for example a load task, a menu, a billing manager
     * or a list of purchases.
     */
    public final Object target;
    /**
     * The second argument, often an out-parameter such as a boolean array or a list the branch
     * fills in.
     */
    public final Object extra;

    public ActionDispatcher(int kind, Object target, Object extra) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
    }






    /**
     * Runs inside a Realm write transaction, so any normal return commits the changes made so far,
     * including on the early returns below.
     */
    @Override
    public void execute(Realm realm) {
        Drawer drawer;
        switch (this.kind) {

            // Syncs the drawer with a map from item key to visibility flag: each app item becomes
            // visible only when its map value is Boolean.TRUE, so a missing key or null hides it.
            case 15 -> {
                DrawerLoadTask drawerContext = (DrawerLoadTask)this.target;
                CatalogEvent event = (CatalogEvent) this.extra;

                Fragment fragment = drawerContext.fragment;

                drawer = realm.where(Drawer.class).findFirst();
                if (drawer != null){
                    // This key set is updated as the loop adds or removes items, so a second item
                    // with the same key is not added twice.
                    Set<String> itemKeys = DrawerFragment.collectAppKeys(drawer);

                    // The loop runs over a snapshot, so its size and order stay fixed while
                    // display flags and drawer links change during iteration.
                    List<Item> appItems = realm.where(Item.class).equalTo("type", "app").findAll().createSnapshot();
                    for (int i=0; i<appItems.size(); i++){
                        Item item = appItems.get(i);
                        if (item == null) continue;

                        boolean isNewDisplay = Boolean.TRUE.equals(event.values.get(item.getKey()));
                        item.setDisplay(isNewDisplay);

                        if (isNewDisplay){
                            if (!itemKeys.contains(item.getKey())){
                                RealmList<Item> items = drawer.getItems();
                                items.add(item);

                                itemKeys.add(item.getKey());
                            }

                        } else {
                            if (itemKeys.contains(item.getKey())){
                                RealmList<Item> items = drawer.getItems();
                                // Unlinking from the drawer list keeps the Item row; only when the
                                // key is present but this exact object is not in the list is the
                                // record itself deleted.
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
                    Logger5.log("Drawer not found");
                }
            }

            // Turns off the theme frame on the item's icon and re-renders it with the given icon
            // name; does nothing if the item or icon is missing.
            case 19 -> {
                IconLoader iconLoader = (IconLoader) this.target;
                String iconName = (String) this.extra;

                Item item = realm.where(Item.class).equalTo("uuid", iconLoader.itemKey).findFirst();
                if (item != null) {
                    Icon icon = item.getIcon();
                    if (icon != null) {
                        icon.setUseThemeFrame(false);
                        Icon.update(iconLoader.appContext, icon, null, iconName);
                    }
                }
            }

            // Deletes one item, and for a folder also its children, setting result[0] to true only
            // when everything succeeds; each early return leaves it false.
            case 20 -> {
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
                    // Children whose icon is null are skipped and so never reach the delete list
                    // below.
                    for (Item childItem : childItems){
                        Icon childItemImage = childItem.getIcon();
                        if (childItemImage ==null){
                            continue;
                        }

                        // Icon files are removed one by one before any row is deleted; a failure
                        // returns at once, leaving files removed so far gone but all rows intact.
                        if (Icon.delete(context, childItemImage)){
                            deleteUuidList.add(childItem.getUuid());

                        } else {
                            Logger5.log("image remove failed.");
                            return;
                        }
                    }

                    // Deletion happens in a second pass by uuid lookup rather than while iterating
                    // childItems, whose list changes when its members are deleted.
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
                boolean isDeleteSuccess = itemImage == null || Icon.delete(context, itemImage);
                // Returning here still commits, so child rows deleted above stay deleted while
                // result[0] stays false.
                if (!isDeleteSuccess){
                    Logger5.log("image remove failed.");
                    return;
                }

                // Copies the item's position into the loader before deletion, since the managed
                // item can no longer be read once deleted.
                String str = iconLoader.fragmentName;
                if (TextUtils.equals(str, "jp.co.evbelio.android.launcher.home.screen.ScreenFragment")){
                    int colIndex = item.getColIndex();
                    int rowIndex = item.getRowIndex();
                    int colSize = item.getColSize();
                    int rowSize = item.getRowSize();
                    String type = item.getType();
                    // Screen items keep their full grid footprint, for example column 2, row 3,
                    // spanning 1 by 1.
                    iconLoader.dataSource = new ScreenPosition(type, colIndex, rowIndex, colSize, rowSize);
                } else if (TextUtils.equals(str, "jp.co.evbelio.android.launcher.home.dock.DockFragment")){
                    // In the dock only the column index is kept, stored in loadState.
                    iconLoader.loadState = item.getColIndex();
                } else {
                    String str2 = FolderFragment.TAG;
                    if (TextUtils.equals(str, "jp.co.evbelio.android.launcher.home.folder.FolderFragment")){
                        // For a folder child, the second element of the returned pair is stored as
                        // pendingName; a null pair aborts with result[0] still false.
                        Pair tg = FolderFactory.findFolderUuid(realm, item, true);
                        if (tg == null){
                            Logger5.log("not found folder.");
                            return;
                        }

                        iconLoader.pendingName = (String)tg.second;
                        iconLoader.loadState = item.getColIndex();

                    }

                }

                // The item's own file is removed before the row, while its fields can still be
                // read.
                PhotoFrameView.deleteOwnedFile(context, item);
                item.deleteFromRealm();
                result[0] = true;
            }

            // Removes every shortcut whose intent string equals target, first recording each uuid
            // into the caller's list, because the results cannot be read after deleteAllFromRealm.
            case 28 -> {
                String target2 = (String)this.target;
                ArrayList<String> mutableList = (ArrayList<String>)this.extra;
                RealmResults<Item> results = realm.where(Item.class).equalTo("type", "shortcut").equalTo("intent", target2).findAll();
                for (Item result : results) {
                    mutableList.add(result.getUuid());
                }
                results.deleteAllFromRealm();
            }

            // Replaces stamps: deletes the ones listed in target, then upserts each entry of
            // layers and renumbers it.
            case 7 -> {
                ArrayList<Stamp> target = (ArrayList<Stamp>)this.target;
                ArrayList<Stamp> layers = (ArrayList<Stamp>)this.extra;

                // Skipped when target is empty, so no query with an empty group is built.
                if (!target.isEmpty()) {
                    RealmQuery<Stamp> query = realm.where(Stamp.class);
                    query.beginGroup();
                    // Builds one OR chain, for example three stamps give uuid == a OR uuid == b OR
                    // uuid == c, with no trailing or().
                    for (int i2 = 0; i2 < target.size(); i2++) {
                        query.equalTo("uuid", target.get(i2).getUuid());
                        if (i2 < target.size() - 1) {
                            query.or();
                        }
                    }
                    query.endGroup();
                    query.findAll().deleteAllFromRealm();
                }
                // Each stamp is matched by uuid, created when absent, overwritten from the input,
                // and given a layer equal to its list position, so the first entry gets layer 0.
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

            // Saves the edited title and a current timestamp on the item named by the fragment's
            // uuid; result[0] stays false when no such item exists.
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

    /**
     * Builds a billing client whose purchase updates go to the given emitter, then runs two query
     * stages in order and delivers the outcome on the main thread.
     */
    @Override
    public final void subscribe(ObservableEmitter emitter) {
        BillingManager manager = (BillingManager) this.target;
        ActionHandler2 handler = (ActionHandler2) this.extra;
        manager.billingClient = BillingClient.newBuilder(manager.context).setListener(new PurchaseListener(emitter, 29))
                .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
                .enableAutoServiceReconnection().build();

        // First stage: the deferred PurchaseQuerySource completable runs before this Single is
        // subscribed, and the result passes through LauncherActionHandler and then
        // ComponentHolder.
        PurchaseQueryMapper queryMapper = new PurchaseQueryMapper(manager, 1);
        Single wrap = Single.create(queryMapper);

        PurchaseQuerySource querySource = new PurchaseQuerySource(manager, 0);
        Completable observableMap = Completable.defer(querySource);
        Single observableFlatMapSingle = observableMap.andThen(wrap);

        LauncherActionHandler actionHandler = new LauncherActionHandler(manager, 0);
        Single mapped = observableFlatMapSingle.flatMap(actionHandler);
        ComponentHolder componentHolder = new ComponentHolder(manager, 27);
        Completable chained = mapped.flatMapCompletable(componentHolder);

        // Second stage, built the same way with the other variant values; doOnSuccess hands its
        // result to ListAssignConsumer.
        PurchaseQueryMapper queryMapper2 = new PurchaseQueryMapper(manager, 0);
        Single wrap2 = Single.create(queryMapper2);
        PurchaseQuerySource querySource2 = new PurchaseQuerySource(manager, 1);
        Completable observableMap2 = Completable.defer(querySource2);
        Single deferredEmitter = observableMap2.andThen(wrap2);

        ListAssignConsumer assignConsumer = new ListAssignConsumer(manager, 0);
        Single deferredEmitter2 = deferredEmitter.doOnSuccess(assignConsumer);
        // andThen makes the second stage start only after the first completes, and an error in the
        // first skips it entirely.
        Single deferredEmitter3 = chained.andThen(deferredEmitter2);

        ConsumerHolder consumerHolder = ConsumerHolder.DEFAULT;
        Single mappedSource = deferredEmitter3.flatMap(consumerHolder);
        Scheduler scheduler = AndroidSchedulers.mainThread();

        // Two separate callback objects handle success and error; only the success one is given
        // the manager.
        mappedSource.observeOn(scheduler).subscribe(new TutorialPurchaseCallback(manager, handler)::invoke, new TutorialPurchaseCallback(handler)::invoke);
    }





    @Override
    public final void subscribe(CompletableEmitter emitter) {
        // Saves only the first purchase that lists this product. emitter.onComplete() is called whether or
        // not one is found.
        List purchases = (List) this.target;
        // target holds the purchase list and extra the manager, the reverse of the other
        // subscribe.
        BillingManager manager = (BillingManager) this.extra;
        Purchase found = null;
        for (Purchase purchase : (List<Purchase>) purchases) {
            // Matched against one fixed premium product id in each purchase's product list.
            if (purchase.getProducts().contains("plushome.pay.premium.500")) {
                found = purchase;
                break;
            }
        }
        if (found != null) {
            int state = BillingManager.DEFAULT_STATE;
            manager.savePurchaseInfo(found);
        }
        emitter.onComplete();
    }



    /**
     * Runs when the async transaction fails: closes the Realm passed as extra, then shows a retry
     * message built from three string resources.
     */
    @Override
    public final void onError(Throwable th) {
        StampDecorator stampDecorator = (StampDecorator)this.target;
        ((Realm)this.extra).close();
        Context context = stampDecorator.context;
        ObjectUtils.showToast(context, AnimUtils.buildMessage(context, R.string.action_text_bookmark, R.string.dialog_text_retry, R.string.dialog_text_show_page_load_error));
    }

    /**
     * Returns true only when the click was acted on; an unavailable activity or an unmatched id
     * gives false.
     */
    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        boolean handled = false;
        switch (this.kind) {
            // Dismisses the popup whenever the activity is usable, but only item 2001 sets the two
            // first-run flags and opens the title editor for this uuid.
            case 13 -> {
                BaseItemMenu popup = (BaseItemMenu) this.target;
                String uuid = (String) this.extra;
                BaseActivity activity = (BaseActivity) popup.activityRef.get();
                if (!ActivityViewUtils.isUnavailable(activity)) {
                    popup.dismiss();
                    if (menuItem.getItemId() == 2001 && activity != null) {
                        Context context = activity.getApplicationContext();
                        if (context != null) {
                            PrefUtils.setFlag(context, R.string.prefkey_is_first_layout, true);
                            PrefUtils.setFlag(context, R.string.prefkey_is_stamp_guide, true);
                            TitleEditFragment.launchEditor(activity, uuid, FolderFragment.TAG);
                            handled = true;
                        }
                    }
                }
                return handled;
            }
            default -> {
                // Handles the folder item menu: delete as bookmark, delete as item, or open the
                // app's system settings.
                FolderHolder menuContext = (FolderHolder) this.target;
                String uuid = (String) this.extra;
                BaseActivity baseActivity = menuContext.activity;
                if (!ActivityViewUtils.isUnavailable(baseActivity)) {
                    Context context = baseActivity.getApplicationContext();
                    if (context != null) {
                        int itemId = menuItem.getItemId();
                        if (itemId == R.id.action_bookmark_delete) {
                            BooleanHolder booleanHolder = new BooleanHolder();
                            // The transaction writes its outcome into booleanHolder, and the last
                            // constructor argument, 0 here and 1 below, chooses the delete
                            // variant.
                            Realm defaultInstance = Realm.getDefaultInstance();
                            try {
                                defaultInstance.executeTransaction(new DrawerItemTransaction(uuid, booleanHolder, context, menuContext, 0));
                            } catch (Throwable th) {
                                // On failure the Realm is closed while the exception is rethrown;
                                // on success it is closed just after the try.
                                try {
                                    throw th;
                                } finally {
                                    kotlin.io.CloseableKt.closeFinally(defaultInstance, th);
                                }
                            }
                            defaultInstance.close();
                            BusProvider.getInstance().post(new ClearAdsEvent());
                            BusProvider.getInstance().post(new RefreshEvent(false));
                            // A true result pops the folder screen off the back stack; otherwise
                            // the folder view is told to refresh in place.
                            if (booleanHolder.result) {
                                FragmentManager backStackHost = baseActivity.getSupportFragmentManager();
                                String tag = FolderFragment.TAG;
                                ActivityUtils.popFragment(backStackHost, "jp.co.evbelio.android.launcher.home.folder.FolderFragment");
                            } else {
                                BusProvider.getInstance().post(new FolderRefreshEvent(false));
                            }
                            // Only this delete path shows a toast.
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
                                    kotlin.io.CloseableKt.closeFinally(defaultInstance2, th2);
                                }
                            }
                            defaultInstance2.close();
                            BusProvider.getInstance().post(new ClearAdsEvent());
                            BusProvider.getInstance().post(new RefreshEvent(false));
                            if (booleanHolder2.result) {
                                FragmentManager backStackHost2 = baseActivity.getSupportFragmentManager();
                                String tag2 = FolderFragment.TAG;
                                ActivityUtils.popFragment(backStackHost2, "jp.co.evbelio.android.launcher.home.folder.FolderFragment");
                            } else {
                                BusProvider.getInstance().post(new FolderRefreshEvent(false));
                            }
                        } else if (itemId == R.id.action_app_manage) {
                            Realm defaultInstance3 = Realm.getDefaultInstance();
                            Item item;
                            try {
                                Item item2 = defaultInstance3.where(Item.class).equalTo("uuid", uuid).findFirst();
                                if (item2 != null) {
                                    // The item is copied before the Realm closes, so the copy
                                    // stays readable after close.
                                    item = Item.immutableItem(item2);
                                } else {
                                    item = null;
                                }
                            } catch (Throwable th3) {
                                try {
                                    throw th3;
                                } finally {
                                    kotlin.io.CloseableKt.closeFinally(defaultInstance3, th3);
                                }
                            }
                            defaultInstance3.close();
                            // A missing item returns false without marking the click handled.
                            if (item == null) {
                                return handled;
                            }
                            String itemPackageName = Item.getItemPackageName(item);
                            // Settings open only when a package name can be derived, yet the click
                            // still counts as handled either way.
                            if (itemPackageName != null) {
                                Utf8Processor.openAppSettings(baseActivity, itemPackageName);
                            }
                        } else {
                            // Ids other than the three above leave the click unhandled.
                            return handled;
                        }
                        handled = true;
                    }
                }
                return handled;
            }
        }
    }







}
