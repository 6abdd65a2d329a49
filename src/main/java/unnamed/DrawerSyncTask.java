/*
 * Runs one of several Realm write jobs, or a consent callback, from a single object whose five
 * untyped slots are filled by a constructor and read back by casts. The kind field picks the
 * branch in execute: kind 0 reconciles the drawer's app items for one package with the activities
 * the package manager resolved, kind 3 checks where a dragged item was dropped, and any other kind
 * does nothing there. Results go back to the caller through one-element boolean arrays written
 * inside the transaction. onConsentInfoUpdateSuccess reads the same slots as different types, so
 * each constructor's slot order must match the code that reads it.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ShortcutInfo;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import com.google.android.gms.tasks.Task;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;

import jp.co.evbelio.android.launcher.home.folder.FolderFactory;
import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import jp.co.evbelio.android.launcher.model.Drawer;
import jp.co.evbelio.android.launcher.model.Icon;
import jp.co.evbelio.android.launcher.model.Item;
import jp.co.evbelio.android.launcher.model.Page;
import jp.co.evbelio.android.launcher.R;

/**
 * Realmアクセス用の共通Callback.
 */
public final class DrawerSyncTask implements Realm.Transaction,
        ConsentInformation.OnConsentInfoUpdateSuccessListener {

    /**
     * Chooses the branch of execute; fixed at construction.
     */
    public final int kind;

    /**
     * Each branch casts these slots to the types it expects, so a slot holding another type throws
     * ClassCastException there.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final Object fifth;

    /**
     * Kind 0: updateRef[0] receives whether anything changed, and appList is the resolved activity
     * list matched against the stored items of packageName.
     */
    public DrawerSyncTask(
            final LauncherItemManager launcherItemManager,
            final boolean[] updateRef,
            final Context context,
            final String packageName,
            final PackageManager pm,
            final List<ResolveInfo> appList
    ) {
        kind = 0;
        first = updateRef;
        second = context;
        third = packageName;
        fourth = pm;
        fifth = appList;
    }

    @Override
    public void execute(Realm realm) {
        String uuid;
        switch (kind) {
            // 0: ドロワーの同期処理
            case (0): {
                final boolean[] updateRef = (boolean[]) first;
                final Context context = (Context) second;
                final String pkgName = (String) third;
                final PackageManager pm = (PackageManager) fourth;
                final List<ResolveInfo> appList = (List<ResolveInfo>) fifth;

                boolean updated = false;
                // Only the first Drawer is used; with none, the sync is skipped and updateRef[0]
                // is still set, to false.
                Drawer drawer = realm.where(Drawer.class).findFirst();
                if (drawer != null) {
                    RealmList<Item> items = drawer.getItems();

                    // 対象パッケージのアイテム一覧を抽出
                    RealmResults<Item> targetItems =
                            LauncherItemManager.findAppItems(realm, pkgName);
                    // Unmatched stored items of the package by key; each match removes its key, so
                    // whatever is left after the loop has no current activity.
                    Map<String, Item> targetKeys = new HashMap<>();
                    for (Item item : targetItems) {
                        targetKeys.put(item.getKey(), item);
                    }

                    final StringBuilder searchIndex = new StringBuilder();
                    final JapaneseReadingConverter converter =
                            new JapaneseReadingConverter(context);

                    Map<String, ActivityInfo> infoMap = new HashMap<>();

                    // Fallback activity for shortcuts whose key has no recorded activity; null
                    // when appList is empty.
                    ActivityInfo sampleInfo = null;
                    if (!appList.isEmpty()) {
                        sampleInfo = appList.get(0).activityInfo;
                    }
                    // Packages seen among resolved activities, used below to decide whether a
                    // leftover item may be deleted.
                    Set<String> mapPackages = new HashSet<>();

                    // パッケージに対応するアクティビティと一致するものだけをDBに登録
                    for (final ResolveInfo resolveInfo : appList) {
                        if (resolveInfo.activityInfo == null) {
                            continue;
                        }

                        final ActivityInfo activityInfo = resolveInfo.activityInfo;
                        final String activityKey = AnimUtils.buildKey(
                                activityInfo.packageName,
                                activityInfo.name);
                        Item item = null;
                        String foundKey = null;

                        // For any package other than this app, the first stored key starting with
                        // "pkg/" is taken whatever activity it names, so an item survives a change
                        // of activity name; HashMap order decides which key wins when several
                        // match. This app's own items need the exact package/activity key.
                        if (!TextUtils.equals(pkgName, context.getPackageName())) {
                            // 起動アプリ自身以外はパッケージ名のみで紐付け
                            for (String key : targetKeys.keySet()) {

                                if (key.startsWith(pkgName + "/")) {
                                    foundKey = key;
                                    item = targetKeys.get(key);
                                    break;
                                }
                            }
                        } else {
                            item = targetKeys.get(activityKey);
                            if (item != null) {
                                foundKey = activityKey;
                            }
                        }

                        // No match among the package's query results, so the drawer list is
                        // searched with the same matching rule before a new item is created.
                        if (item == null) {
                            Item existedItem;
                            if (TextUtils.equals(pkgName, context.getPackageName())) {
                                existedItem = items.where().equalTo("key", activityKey).findFirst();
                            } else {
                                existedItem = items.where().beginsWith(
                                        "key", pkgName + "/").findFirst();
                            }

                            // createApp receives the excluded-packages array, and updated becomes
                            // true only when the new item actually joins the list.
                            if (existedItem == null) {
                                // なければDBに追加
                                item = Item.createApp(
                                        context, realm, resolveInfo,
                                        context.getResources()
                                                .getStringArray(R.array.drawer_excluded_packages));
                                if (item.isDisplay()) {
                                    // 非表示だった場合は追加しない
                                    items.add(item);
                                    updated = true;
                                }
                            } else {
                                // Dropping the key keeps this item out of the stale deletion
                                // below; both update calls are separate ifs, so each change is
                                // applied and either one sets updated.
                                targetKeys.remove(existedItem.getKey());
                                if (LauncherItemManager.updateComponent(
                                        existedItem, activityKey, activityInfo)) {
                                    updated = true;
                                }
                                if (Item.updateApp(pm, activityInfo, existedItem)) {
                                    updated = true;
                                }
                                item = existedItem;
                            }
                        } else {
                            targetKeys.remove(foundKey);
                            if (LauncherItemManager.updateComponent(
                                    item, activityKey, activityInfo)) {
                                updated = true;
                            }
                            if (Item.updateApp(pm, activityInfo, item)) {
                                updated = true;
                            }
                        }

                        // Every matched or created item has its search index refreshed, reusing
                        // one converter and one StringBuilder for the whole loop.
                        LauncherItemManager.updateIndex(item, converter, searchIndex);

                        // Exact activity keys are recorded for the shortcut pass.
                        infoMap.put(activityKey, activityInfo);
                        mapPackages.add(activityInfo.packageName);
                    }

                    if (!targetKeys.isEmpty()) {
                        // 現在存在しないアクティビティ(存在しないパッケージ含む)を削除
                        for (Map.Entry<String, Item> entry : targetKeys.entrySet()) {

                            Item item = entry.getValue();
                            if (item != null && item.isValid()
                                    && !TextUtils.isEmpty(item.getKey())) {
                                // The package is the text before the first "/"; a key of just "/"
                                // splits to an empty array and is skipped.
                                String[] dividedKey = item.getKey().split("/");
                                if (dividedKey.length == 0) {
                                    continue;
                                }

                                String packageName = dividedKey[0];
                                // Re-querying the package's MAIN activities separates a
                                // still-installed package from a removed one.
                                List<ResolveInfo> appInfoList =
                                        AppHelper.queryActivitiesSorted(
                                                pm, new Intent(
                                                        Intent.ACTION_MAIN, null)
                                                        .setPackage(packageName));

                                // Leftover items of this app itself are always kept, as are those
                                // of installed packages that never appeared in appList.
                                if (!appInfoList.isEmpty()) {
                                    // インストール済みの他パッケージのアプリは、
                                    // 同じパッケージのアクティビティが一覧にある場合のみ削除する
                                    if (TextUtils.equals(
                                            packageName, context.getPackageName())
                                            || !mapPackages.contains(packageName)) {
                                        continue;
                                    }
                                    // The item leaves the drawer list before deleteFromRealm,
                                    // because a deleted Realm object is no longer valid to use.
                                    items.remove(item);
                                    item.deleteFromRealm();
                                } else {
                                    // アクティビティが見つからなかった場合、
                                    // パッケージに対応するアイテムはすべて削除する。
                                    LauncherItemManager.removePackageItems(
                                            context, realm, packageName);
                                }
                                updated = true;
                            }
                        }
                    }


                    // ショートカット情報の更新

                    RealmResults<Item> items2 = realm.where(Item.class)
                            .equalTo("type", "shortcut")
                            .contains("intent", pkgName)
                            .findAll();
                    String pkgName2 = context.getPackageName();

                    // The query above matches pkgName as a substring of the intent URI, so
                    // shortcuts of other packages can appear; those keyed to this app's package
                    // are skipped.
                    for (int i = 0; i < items2.size(); i++) {
                        Item item = items2.get(i);

                        if (item != null && !TextUtils.isEmpty(item.getKey())) {
                            if (TextUtils.equals(item.getKey().split("/")[0], pkgName2)) {
                                continue;
                            }

                            try {
                                // parseUri throws URISyntaxException on a malformed URI, which the
                                // catch below swallows for that item only.
                                Intent shortcutIntent =
                                        Intent.parseUri(item.getIntent(), 0);

                                // Only shortcuts with ACTION_MAIN and an explicit component are
                                // re-pointed at a current activity.
                                if (Intent.ACTION_MAIN.equals(shortcutIntent.getAction())
                                        && shortcutIntent.getComponent() != null) {
                                    ActivityInfo activityInfo = infoMap.get(item.getKey());

                                    String key = item.getKey();

                                    // With no activity recorded under the key, the first resolved
                                    // activity is used instead for shortcuts of the synced package.
                                    if (activityInfo == null && sampleInfo != null
                                            && TextUtils.equals(key.split("/")[0], pkgName)) {
                                        activityInfo = sampleInfo;
                                    }
                                    if (activityInfo != null) {
                                        String activityKey = AnimUtils.buildKey(
                                                activityInfo.packageName, activityInfo.name);
                                        if (LauncherItemManager.updateComponent(
                                                item, activityKey, activityInfo)) {
                                            updated = true;
                                        }
                                        if (Item.updateApp(pm, activityInfo, item)) {
                                            updated = true;
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                // 解析できないインテントは無視する
                                continue;
                            }
                        }
                    }
                }
                // Written whether or not a Drawer existed, so the caller always sees this run's
                // outcome.
                updateRef[0] = updated;
                return;
            }

            // (kind 2, the move inside the drawer, and the default kind, saving a shortcut: no file
            // makes either and their helpers are in no file; moved to DrawerSyncTaskUnmade)

            // 3: ドロップ後の配置確認
            case (3): {
                // Kind 3 slots: first is updatedRef, second the context, third the drag info,
                // fourth the drop target and fifth isDroppedSameRef.
                final DragItemInfo dragItemInfo = (DragItemInfo) third;
                final Item item = (Item) fourth;
                final boolean[] updatedRef = (boolean[]) first;
                final Context context3 = (Context) second;
                final boolean[] isDroppedSameRef = (boolean[]) fifth;

                final Item dropItemFrom =
                        (Item) dragItemInfo.get(Item.class);

                // Without a dragged Item nothing is written, so both result arrays keep their
                // previous values.
                if (dropItemFrom == null) {
                    return;
                }

                Drawer drawer3 = realm.where(Drawer.class).findFirst();
                if (drawer3 != null) {
                    RealmList<Item> items = drawer3.getItems();
                    // Only ever sets true, when the drop target is in the drawer list; a prior
                    // true is never cleared.
                    if (items.contains(item)) {
                        updatedRef[0] = true;
                    }
                }

                boolean contains1 = false, contains2 = false;
                RealmResults<Page> pages = realm.where(Page.class).findAll();

                // Pages are walked by ascending index and the scan stops after the first page
                // holding either item, so both flags are true only when both items share that
                // page.
                for (Page page : pages.sort("index", Sort.ASCENDING)) {
                    for (Item item1 : page.getItems()) {
                        if (item1.getUuid().equals(item.getUuid())) {
                            contains1 = true;
                        }
                        if (item1.getUuid().equals(dropItemFrom.getUuid())) {
                            contains2 = true;
                        }
                    }
                    if (contains1 || contains2) {
                        break;
                    }
                }

                // Because && binds tighter than ||, a folder with more than one child is refreshed
                // even under the default title; for example default title with 2 children
                // rebuilds, default title with 1 child does not.
                if (item.isValid() && "folder".equals(item.getType())) {
                    if (!context3.getString(R.string.folder).equals(
                            item.getTitle()) && !TextUtils.isEmpty(item.getTitle())
                            || item.getItems().size() > 1) {
                        FolderFactory.updateFolderThumbnail(
                                context3, item,
                                updatedRef[0] ? "drawer" : "home");
                    }
                }

                // isDroppedSameRef[0] becomes true except when the target is outside the drawer
                // and both items share a page, column and row; in that case it is left unchanged.
                if (updatedRef[0]) {
                    isDroppedSameRef[0] = true;
                } else {
                    if (contains1 && contains2
                            && item.getColIndex() == dropItemFrom.getColIndex()
                            && item.getRowIndex() == dropItemFrom.getRowIndex()) {

                    } else {
                        isDroppedSameRef[0] = true;
                    }
                }
                return;
            }

            // その他: ショートカットの保存
            default:
        }
    }

    /**
     * Kind 3 constructor; slot order matches the reads in case 3 of execute.
     */
    public DrawerSyncTask(
            final DragItemInfo dragItemInfo,
            final Item dropItem,
            final boolean[] updatedRef,
            final Context context2,
            final boolean[] isDroppedSameRef) {

        kind = 3;

        third = dragItemInfo;
        fourth = dropItem;
        first = updatedRef;
        second = context2;
        fifth = isDroppedSameRef;
    }


    @Override
    public void onConsentInfoUpdateSuccess() {

        final ConsentController consentController = ((ConsentController) first);
        final FloatingActionButton button = (FloatingActionButton) this.third;
        final Drawable drawable = (Drawable) fourth;
        final CircularProgressIndicator circularProgressIndicator =
                (CircularProgressIndicator) fifth;
        final Context context = (Context) second;

        final Activity activity = consentController.fragment.getActivity();
        if (activity == null || activity.isDestroyed()) {
            button.setImageDrawable(drawable);
            button.setClickable(true);
            circularProgressIndicator.setVisibility(View.GONE);

        } else {
            UserMessagingPlatform.loadAndShowConsentFormIfRequired(
                    activity,
                    new AdNoticeConsentDismissListener(
                            consentController, button, drawable,
                            circularProgressIndicator, context));
        }
    }



    
    /**
     * Stores each argument in the slot of the same name with the given kind.
     */
    public DrawerSyncTask(final Object first,
                          final Object second,
                          final Object third,
                          final Cloneable fourth,
                          final Object fifth,
                          final int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
    }

    
    /**
     * Second is typed as Context and passed fifth; field names, not argument order, decide which
     * slot each value fills.
     */
    public DrawerSyncTask(Object first,
                          Object third,
                          Object fourth,
                          Object fifth,
                          Context second,
                          int kind) {
        this.kind = kind;
        this.first = first;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
        this.second = second;
    }


}
