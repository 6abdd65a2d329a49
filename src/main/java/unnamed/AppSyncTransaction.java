/*
 * Runs as a Realm transaction that reconciles the drawer with the activities resolved by the
 * package manager. Each resolved activity whose key is in neither the drawer key set nor the
 * caller's existingItems map becomes a new app item, and any matched key is dropped from the map.
 * The entries left in the map are then checked against their package. Existing packages leave the
 * map; those with no MAIN activity that are not enabled are appended to disabledPackages, and
 * items that duplicate another item of the same package are deleted. The map is changed in place,
 * so afterwards it holds only entries whose package is null or could not be found.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import jp.co.evbelio.android.launcher.home.drawer.DrawerFragment;
import jp.co.evbelio.android.launcher.model.Drawer;
import jp.co.evbelio.android.launcher.model.Item;

public final class AppSyncTransaction implements Realm.Transaction
{
    public final Drawer drawer;
    public final List resolveInfos;
    public final HashMap existingItems;
    public final Context context;
    public final String[] labels;
    public final JapaneseReadingConverter reporter;
    public final StringBuilder logBuilder;
    public final PackageManager packageManager;
    /**
     * Output list owned by the caller; a package is appended only if it is not already present.
     */
    public final ArrayList disabledPackages;

    public AppSyncTransaction(DrawerItemsLoader itemsLoader, Drawer drawer, List resolveInfos, HashMap existingItems, Context context, String[] labels, JapaneseReadingConverter reporter, StringBuilder stringBuilder, PackageManager packageManager, ArrayList disabledPackages)
    {
        this.drawer = drawer;
        this.resolveInfos = resolveInfos;
        this.existingItems = existingItems;
        this.context = context;
        this.labels = labels;
        this.reporter = reporter;
        this.logBuilder = stringBuilder;
        this.packageManager = packageManager;
        this.disabledPackages = disabledPackages;
    }

    @Override // io.realm.Realm.Transaction
    public final void execute(Realm realm) {
        PackageManager packageManager = this.packageManager;
        Drawer drawer = this.drawer;
        HashSet collectAppKeys = DrawerFragment.collectAppKeys(drawer);
        HashMap hashMap = this.existingItems;
        Context context = this.context;
        Iterator it = this.resolveInfos.iterator();
        while (it.hasNext()) {
            ResolveInfo resolveInfo = (ResolveInfo) it.next();
            ActivityInfo activityInfo = resolveInfo.activityInfo;
            ComponentName componentName = new ComponentName(activityInfo.packageName, activityInfo.name);
            String stringWithSeparator = AnimUtils.buildKey(componentName.getPackageName(), componentName.getClassName());
            // A key counts as known if either the drawer or the map has it; known keys are removed
            // from the map so they are not treated as leftovers.
            if (!collectAppKeys.contains(stringWithSeparator) && !hashMap.containsKey(stringWithSeparator)) {
                Item createApp = Item.createApp(context, realm, resolveInfo, this.labels);
                // Hidden apps are still created and indexed, just not placed in the drawer.
                if (createApp.isDisplay()) {
                    drawer.getItems().add(createApp);
                }
                LauncherItemManager.updateIndex(createApp, this.reporter, this.logBuilder);
            } else {
                hashMap.remove(stringWithSeparator);
            }
        }
        // Keys to drop from the map are collected and removed after the loop, because removing
        // them while iterating values() would throw ConcurrentModificationException.
        ArrayList arrayList = new ArrayList();
        Iterator it2 = hashMap.values().iterator();
        while (it2.hasNext()) {
            Item next = (Item) it2.next();
            String itemPackageName = Item.getItemPackageName(next);
            if (itemPackageName == null) {
                continue;
            }
            int sdkInt = ActivityViewUtils.sdkInt;
            try {
                // Only a NameNotFoundException skips the item, which leaves it in the map; with
                // MATCH_UNINSTALLED_PACKAGES, packages uninstalled while keeping their data are
                // still found.
                packageManager.getPackageInfo(itemPackageName, PackageManager.MATCH_UNINSTALLED_PACKAGES);
            } catch (PackageManager.NameNotFoundException e) {
                // package is gone, keep its entry
                continue;
            }
            arrayList.add(next.getKey());
            Intent intent = new Intent("android.intent.action.MAIN", null);
            intent.setPackage(itemPackageName);
            List queryActivitiesSorted = AppHelper.queryActivitiesSorted(packageManager, intent);
            // The package has no MAIN activity, so it is recorded as disabled unless its
            // ApplicationInfo reports enabled; a lookup failure counts as not enabled.
            if (queryActivitiesSorted.isEmpty()) {
                boolean enabled = false;
                try {
                    enabled = packageManager.getApplicationInfo(itemPackageName, 0).enabled;
                } catch (PackageManager.NameNotFoundException e) {
                    // treated as not enabled
                }
                if (!enabled && !this.disabledPackages.contains(itemPackageName)) {
                    this.disabledPackages.add(itemPackageName);
                }
            } else {
                // Looks through top-level app items and the children of folder items for a
                // different item, by uuid, with the same package. The inner break plus the z2
                // check stop both loops at the first hit.
                boolean z2 = false;
                for (Item next2 : drawer.getItems()) {
                    if (next2 == null) {
                        continue;
                    }
                    if ("app".equals(next2.getType())) {
                        if (!TextUtils.equals(next.getUuid(), next2.getUuid()) && TextUtils.equals(itemPackageName, Item.getItemPackageName(next2))) {
                            z2 = true;
                            break;
                        }
                    } else if ("folder".equals(next2.getType())) {
                        for (Item item : next2.getItems()) {
                            if (!TextUtils.equals(next.getUuid(), item.getUuid()) && TextUtils.equals(itemPackageName, Item.getItemPackageName(item))) {
                                z2 = true;
                                break;
                            }
                        }
                        if (z2) {
                            break;
                        }
                    }
                }
                if (z2) {
                    // The duplicate is fetched again by uuid from this Realm and detached from the
                    // drawer list or, failing that, from its folder, before Item.remove deletes
                    // it.
                    Item item2 = realm.where(Item.class).equalTo("uuid", next.getUuid()).findFirst();
                    if (item2 != null) {
                        if (drawer.getItems().contains(item2)) {
                            drawer.getItems().remove(item2);
                        } else {
                            HandlerFactory.removeFromFolder(context, realm, item2);
                        }
                        Item.remove(context, realm, item2.getUuid());
                    }
                }
            }
        }
        int size = arrayList.size();
        for (int i = 0; i < size; i++) {
            hashMap.remove((String) arrayList.get(i));
        }
    }
}
