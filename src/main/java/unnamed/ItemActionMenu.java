/*
 * Builds the long-press action menu for a launcher item and decides which entries it shows. The
 * constructor fixes the label list once, dropping the extended icon selector entry for some items.
 * updateMenu must run after the base class has a PopupMenu in holder: it calls prepareMenu, then
 * toggles the icon-style and package entries from the item's icon, intent and installed
 * activities. findContainerFragment searches the default Realm database for the item's UUID and
 * records which screen owns it: page, dock or folder.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.PopupMenu;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.home.folder.FolderFragment;
import jp.co.evbelio.android.launcher.model.Bar;
import jp.co.evbelio.android.launcher.model.Icon;
import jp.co.evbelio.android.launcher.model.Item;
import jp.co.evbelio.android.launcher.model.Page;

/**
 * アイテムアクションメニュー
 */
public final class ItemActionMenu extends BaseItemMenu {
    public static final int NONE = 0;

    /**
     * 項目ラベル
     */
    public final String[] labels;

    /**
     * Constructor
     */
    public ItemActionMenu(
            BaseActivity activity,
            View view,
            PageDropTarget canvas
    ) {
        super(activity, view, canvas);

        final String[] defaultLabels = this.context.getResources().getStringArray(R.array.items_menu_normal);

        final Context context = this.context;
        final Item targetItem = this.targetItem;
        // The extended icon selector entry is dropped unless the item's icon can be resolved
        boolean removeExtendedIconSelector = true;
        // Each failed check breaks out of this block, which leaves the entry removed. Only an item
        // that passes every check reaches the final line of the block, which can keep the entry.
        resolve:
        {
            if (null == targetItem) {
                break resolve;
            }

            final Intent intent = Utf8Processor.parseIntentUri(targetItem.getIntent());
            if (null == intent) {
                break resolve;
            }

            final ComponentName cn = intent.getComponent();
            if (null == cn) {
                break resolve;
            }
            // The class name is read before the folder check because the assistant comparison
            // further down needs it.
            final String cls = cn.getClassName();
            if (TextUtils.equals(targetItem.getType(), "folder")) {
                break resolve;
            }

            final IconResolver iconResolver = IconResolver.getInstance(context);
            final Uri uri = iconResolver.buildItemUri(targetItem, "home");
            if (null == uri) {
                break resolve;
            }
            // The icon resolver must be able to resolve the built URI before the icon name is
            // examined.
            final boolean resolved = iconResolver.canResolve(false, uri);
            if (!resolved) {
                break resolve;
            }


            final Icon icon = targetItem.getIcon();
            if (null == icon) {
                break resolve;
            }
            final String iconName = icon.getName();

            // The entry is also removed when the icon name appears in the configured icon name
            // list.
            boolean isGoogleNow = false;
            String[] googleNowIconNames = context.getResources().getStringArray(R.array.google_now_icon_names);
            for (String googleNowIconName : googleNowIconNames) {
                if (TextUtils.equals(iconName, googleNowIconName)) {
                    isGoogleNow = true;
                    break;
                }
            }
            boolean isAmazonAssistant = false;
            if (!isGoogleNow) {
                String[] assistantComponents = context.getResources().getStringArray(R.array.assistant_components);
                for (String assistantComponent : assistantComponents) {
                    if (TextUtils.equals(cls, assistantComponent)) {
                        // A class in the assistant list removes the entry only when the dispatch
                        // cache does not map that class to exactly one component. A count of zero
                        // or of two or more both count.
                        if (CacheDispatchHub.getInstance(context).getComponents(cls).size() != 1) {
                            isAmazonAssistant = true;
                        }
                        break;
                    }
                }
            }
            removeExtendedIconSelector = isGoogleNow || isAmazonAssistant;
        }
        if (removeExtendedIconSelector) {
            // Arrays.asList returns a fixed-size list whose remove throws, so it is copied first.
            // remove drops only the first matching label and leaves the list unchanged if the
            // label is absent.
            ArrayList<String> labelList = new ArrayList<>(Arrays.asList(defaultLabels));//固定配列であり、削除操作が行えない為ラップする
            labelList.remove(this.context.getString(R.string.menu_extended_icon_selector));
            this.labels = labelList.toArray(new String[labelList.size()]);
        } else {
            this.labels = defaultLabels;
        }
    }

    @Override
    public final int getLayoutId(final String category) {
        // The category argument is ignored, so every item gets the same five-column grid menu.
        return R.menu.menu_grid_5column;
    }

    @Override
    public final PopupMenu.OnMenuItemClickListener createAction(String title) {
        // The menu title is ignored. Only folder and shortcut items get a handler, built with the
        // action code 25. Any other type, or a missing item or type, gives null.
        final Item targetItem = this.targetItem;
        if (null == targetItem || null == targetItem.getType()) {
            return null;
        }
        final String type = targetItem.getType();
        switch (type) {
            case "folder":
            case "shortcut":
                return new LauncherActionHandler(this, 25);
        }
        return null;
    }

    @Override
    public final void findContainerFragment() {

        // The Realm is closed in finally on every path, including the early returns. The query
        // results are therefore only valid inside this try block.
        final Realm realm = Realm.getDefaultInstance();
        try {
            // Pages and dock bars are sorted by index, so the first match in display order wins.
            // Both queries run even when targetItem is null.
            final RealmResults<Page> pages = realm.where(Page.class)
                    .findAll()
                    .sort("index", Sort.ASCENDING);

            final RealmResults<Bar> dockBars = realm.where(Bar.class)
                    .findAll()
                    .sort("index", Sort.ASCENDING);

            final Item targetItem = this.targetItem;
            if (null == targetItem) {
                return;
            }

            // Pageのitemから対象Itemを探す
            for (final Page page : pages) {
                final RealmList<Item> items = page.getItems();
                for (final Item item : items) {
                    // Matching is by UUID. TextUtils.equals treats two null UUIDs as equal.
                    if (TextUtils.equals(item.getUuid(), targetItem.getUuid())) {
                        this.containerFragmentName = "jp.co.evbelio.android.launcher.home.screen.ScreenFragment";
                        return;
                    }
                }
            }

            // Dockbarのitemから対象Itemを探す
            for (final Bar bar : dockBars) {
                final RealmList<Item> items = bar.getItems();
                for (final Item item : items) {
                    if (TextUtils.equals(item.getUuid(), targetItem.getUuid())) {
                        this.containerFragmentName = "jp.co.evbelio.android.launcher.home.dock.DockFragment";
                        return;
                    }
                }
            }

            // Pageのフォルダ内itemから対象Itemを探す
            for (final Page page : pages) {
                final RealmList<Item> items = page.getItems();
                for (final Item item : items) {
                    if (!"folder".equals(item.getType())) {
                        continue;
                    }
                    final RealmList<Item> folderItems = item.getItems();
                    for (final Item folderItem : folderItems) {
                        if (TextUtils.equals(folderItem.getUuid(), targetItem.getUuid())) {
                            final String folderTag = FolderFragment.TAG;
                            this.containerFragmentName = "jp.co.evbelio.android.launcher.home.folder.FolderFragment";
                            return;
                        }
                    }
                }
            }

            // Dockbarのフォルダ内itemから対象Itemを探す
            for (final Bar bar : dockBars) {
                final RealmList<Item> items = bar.getItems();
                for (final Item item : items) {
                    if (!"folder".equals(item.getType())) {
                        continue;
                    }
                    final RealmList<Item> folderItems = item.getItems();
                    for (final Item folderItem : folderItems) {
                        if (TextUtils.equals(folderItem.getUuid(), targetItem.getUuid())) {
                            final String folderTag = FolderFragment.TAG;
                            this.containerFragmentName = "jp.co.evbelio.android.launcher.home.folder.FolderFragment";
                            return;
                        }
                    }
                }
            }
        } finally {
            realm.close();
        }
    }

    @Override
    public final void updateMenu() {
        this.prepareMenu();
        final PopupMenu holder = this.holder;
        final Item targetItem = this.targetItem;
        // A theme-frame icon shows the use-theme-icon entry and any other icon shows the
        // use-default-icon entry. Without an icon, neither visibility is changed here.
        if (null != targetItem && null != targetItem.getIcon()) {
            if (targetItem.getIcon().isUseThemeFrame()) {
                holder.getMenu().findItem(R.id.use_theme_icon).setVisible(true);
            } else {
                holder.getMenu().findItem(R.id.use_default_icon).setVisible(true);
            }
        }

        // "パッケージ。。"メニューの表示・非表示を制御
        if (null != holder && null != targetItem) {
            final String targetPackage = this.getTargetPackage();
            final Context context = this.context;
            final String pkgName = context.getPackageName();//自分のパッケージ
            final Intent intent = Utf8Processor.parseIntentUri(targetItem.getIntent());
            // The package entry starts as shown only for a non-folder item with a non-empty target
            // package and a parseable intent. The branches below can only turn it off.
            boolean displayPackage = !TextUtils.isEmpty(targetPackage) && !TextUtils.equals(targetItem.getType(), "folder") && null != intent;
            if (displayPackage) {
                // When the target package is this launcher itself, the real package is taken from
                // the first component the dispatch cache lists for the class. The entry shows only
                // if that package is non-empty and is not the launcher's own.
                if (TextUtils.equals(targetPackage, pkgName)) {
                    if (intent.getComponent() != null) {
                        final String cls = intent.getComponent().getClassName();
                        final List<ComponentName> com = CacheDispatchHub.getInstance(context).getComponents(cls);
                        if (!com.isEmpty()) {
                            final String pName = com.get(0).getPackageName();
                            displayPackage = !TextUtils.isEmpty(pName) && !TextUtils.equals(pName, pkgName);
                        } else {
                            displayPackage = false;
                        }
                    } else {
                        displayPackage = false;
                    }
                } else {
                    // 該当のパッケージに応じたランチャーアプリが存在していれば表示する
                    if (intent.getComponent() != null) {
                        final PackageManager packageManager = context.getPackageManager();
                        // The query lists every launcher activity of the component's package,
                        // MATCH_ALL included. The entry shows only if one of those activities has
                        // the same class name as the intent's component.
                        final Intent main = new Intent(Intent.ACTION_MAIN);
                        main.addCategory(Intent.CATEGORY_LAUNCHER);
                        main.setPackage(intent.getComponent().getPackageName());
                        final List<ResolveInfo> apps = packageManager.queryIntentActivities(main, PackageManager.MATCH_ALL);
                        // Check to see if there is a name match
                        boolean name = false;
                        for (ResolveInfo res : apps) {
                            if (TextUtils.equals(res.activityInfo.name, intent.getComponent().getClassName())) {
                                name = true;
                                break;
                            }
                        }
                        displayPackage = name;
                    } else {
                        displayPackage = false;
                    }
                }
            }
            final MenuItem packageInfoItem = holder.getMenu().findItem(R.id.menu_open_package);
            // findItem returns null if the inflated menu lacks the entry, so the visibility change
            // is skipped then.
            if (null != packageInfoItem) {
                packageInfoItem.setVisible(displayPackage);
            }
        }
    }
}
