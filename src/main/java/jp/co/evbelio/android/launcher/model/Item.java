/*
 * Defines the stored launcher entry, which is an app, shortcut, folder, widget, menu or icon-ad
 * placeholder, together with static helpers that build, find, copy, update and delete these
 * entries in Realm. The factory methods call realm.createObject with a fresh UUID, so callers must
 * already hold a Realm write transaction. Most factories hand the shared fields to setInformation,
 * which also creates the linked Icon in the same Realm. immutableItem and rewrite copy items into
 * unmanaged objects field by field and can also copy the child list. updateStartupInfo opens its
 * own Realm under RealmLocker.LOCK and commits its own transaction, while remove and the title and
 * app updaters work inside the caller's Realm.
 */
package jp.co.evbelio.android.launcher.model;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageItemInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.RealmResults;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;
import io.realm.internal.RealmObjectProxy;
import io.realm.jp_co_evbelio_android_launcher_model_ItemRealmProxyInterface;

import java.util.ArrayList;
import java.util.List;

import jp.co.evbelio.android.launcher.R;
import unnamed.AppHelper;
import unnamed.AnimUtils;
import unnamed.Utf8Processor;
import unnamed.CacheDispatchHub;

/**
 * Every persisted field is read and written through a realmGet$/realmSet$ pair, and the public
 * getters and setters call those pairs, so a managed Realm proxy subclass can override them and
 * reach the database instead of the plain fields.
 */
public class Item extends RealmObject implements jp_co_evbelio_android_launcher_model_ItemRealmProxyInterface {
    public static final String NAME = "Item";
    public static final String TAG = Item.class.getName();
    /**
     * Primary key. Each factory passes AnimUtils.newUuid() to createObject. createItem copies it
     * only onto unmanaged targets, because Realm does not allow a managed object's primary key to
     * change.
     */
    @PrimaryKey
    @Required
    private String uuid;
    private String index;
    private String type;
    /**
     * Lookup key. Component-based items use AnimUtils.buildKey(package, class), widgets from
     * createWidget use the appWidgetId as decimal text, intent shortcuts without a component use
     * the whole intent URI, and one createShortcut overload stores a caller-supplied key.
     */
    private String key;
    /**
     * Serialized Intent produced by Intent.toUri(0); it is parsed back with
     * Utf8Processor.parseIntentUri.
     */
    private String intent;
    private int colIndex;
    private int rowIndex;
    private int colSize;
    private int rowSize;
    private String title;
    /**
     * Last label given by the system or the factory. updateTitleIfNeeded compares title against it
     * to decide whether the title may be replaced.
     */
    private String defaultTitle;
    /**
     * Set from isUseThemeTitle in setInformation, and set to true for entries built by createApp.
     */
    private boolean appTitle;
    private boolean display;
    private long createdAt;
    private long updatedAt;
    /**
     * startedAt and startedCount start at zero in the factories and are advanced only by
     * updateStartupInfo.
     */
    private long startedAt;
    private int startedCount;
    /**
     * ActivityInfo.flags for apps; the shortcut, folder, widget and menu factories here store 0.
     */
    private int flags;
    private Icon icon;
    /**
     * Nested entries. remove deletes them recursively, and immutableItem copies them one level
     * deep.
     */
    private RealmList<Item> items;
    /**
     * In the intent-based create, this becomes the largest badgeSize among items that share the
     * key; createShortcut with an explicit key sets it to 0.
     */
    private int badgeSize;
    public static final String TYPE_FOLDER = "folder";
    public static final String TYPE_APP = "app";
    public static final String TYPE_SHORTCUT = "shortcut";
    public static final String TYPE_WIDGET = "widget";
    /**
     * Private, so only createMenu produces items of this type.
     */
    private static final String TYPE_MENU = "menu";
    /**
     * Given to the unmanaged placeholders built by createIconAdDummy.
     */
    public static final String TYPE_ICON_AD = "icon_ad";

    /**
     * A Realm proxy instance attaches its Realm context here; a plain new Item() skips the branch
     * and stays unmanaged.
     */
    public Item() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Returns false for activities of this launcher's own package, for class names starting with
     * either ignored prefix, and for a class ending in .HomeInstallCheckActivity whose package
     * starts with any exclusion entry. Every other case returns true, including a null or empty
     * activity name. Example: package "a.b.c", exclusion "a.b" and class
     * "x.HomeInstallCheckActivity" give false; the same class with exclusion "z" gives true.
     */
    public static boolean isDisplayApp(Context context, ActivityInfo activityInfo, String[] exclusionPackages) {
        String packageName = activityInfo.packageName;

        if (TextUtils.equals(packageName, context.getPackageName())) {
            // 自分自身のパッケージは無視
            return false;
        }

        if (activityInfo.name != null && !TextUtils.isEmpty(activityInfo.name)) {
            String className = activityInfo.name;

            if (className.startsWith("jp.co.evbelio.android.icon_")) {
                // アイコン用のアクティビティは無視
                return false;
            } else if (className.startsWith("jp.co.evbelio.android.plushome.stamp")) {
                // スタンプ用のアクティビティは無視
                return false;
            } else if (className.endsWith(".HomeInstallCheckActivity")) {
                // 除外パッケージのインストール確認アクティビティは無視
                for (String exclusionPackage : exclusionPackages) {
                    // This is a prefix match, not an equality test, so exclusion "com.x" also
                    // excludes "com.xyz".
                    if (packageName.startsWith(exclusionPackage)) {
                        return false;
                    }
                }
            }
        }

        return true;
    }

    /**
     * Folders always use the theme frame. An icon with a non-empty default file name turns it off.
     * Otherwise the frame is used unless the second part of the split key equals the stamp widget
     * title resource. Example: an app whose split key has two parts, the second different from
     * that resource, returns true.
     */
    public static boolean isThemeFrameDefaultUse(@NonNull Context context, @NonNull Item item) {
        if (TextUtils.equals(item.getType(), Item.TYPE_FOLDER)) {
            // フォルダ
            return true;
        }

        Icon icon = item.getIcon();
        if (icon != null && !TextUtils.isEmpty(icon.getDefaultFileName())) {
            // デフォルト画像あり
            return false;
        }

        // A key that does not split into exactly two parts is treated as non-stamp, so the method
        // returns true.
        String[] keys = AnimUtils.splitKey(2, item.getKey());
        if (keys.length != 2 || !TextUtils.equals(keys[1], context.getResources().getString(R.string.item_title_stamp_widget))) {
            // スタンプ以外
            return true;
        }

        return false;
    }

    /**
     * True when both parts of AnimUtils.splitKey(2, key) are non-empty. Because keys[0] and
     * keys[1] are read directly, splitKey must return at least two elements here.
     */
    public static boolean isPlusWidget(@NonNull Item item) {
        String[] keys = AnimUtils.splitKey(2, item.getKey());
        return !(TextUtils.isEmpty(keys[0]) || TextUtils.isEmpty(keys[1]));
    }

    @Nullable
    public static String getWidgetPackageName(@NonNull Context context, @NonNull Item item) {
        if (!TextUtils.equals(item.getType(), TYPE_WIDGET)) {
            return null;
        }

        if (isPlusWidget(item)) {
            return getItemPackageName(item);
        }

        // Integer.parseInt throws NumberFormatException for non-decimal keys; createWidget stores
        // String.valueOf(appWidgetId), so its keys parse back to the same id.
        int appWidgetId = Integer.parseInt(item.getKey());
        AppWidgetProviderInfo appWidgetProviderInfo = AppWidgetManager.getInstance(context).getAppWidgetInfo(appWidgetId);
        ComponentName componentName;

        if (appWidgetProviderInfo != null && (componentName = appWidgetProviderInfo.provider) != null) {
            return componentName.getPackageName();
        }

        return null;
    }

    @NonNull
    public static String loadTitle(@NonNull Context context, @NonNull Item item) {
        if (TextUtils.equals(item.getType(), TYPE_WIDGET)) {
            if (item.getKey() == null) {
                return context.getString(R.string.item_title_widget);
            }
            // The split parts are used only in the isPlusWidget branch below.
            String[] keys = AnimUtils.splitKey(2, item.getKey());
            if (isPlusWidget(item)) {
                // Plusウィジェット
                if (TextUtils.equals(context.getString(R.string.item_title_weather_widget), keys[1])) {
                    return context.getString(R.string.plus_widget_weather_name);
                } else if (TextUtils.equals(context.getString(R.string.item_title_music_note_widget), keys[1])) {
                    return context.getString(R.string.plus_widget_music_note_name);
                } else if (TextUtils.equals(context.getString(R.string.item_title_music_clock_widget), keys[1])) {
                    return context.getString(R.string.plus_widget_music_clock_name);
                } else if (TextUtils.equals(context.getString(R.string.item_title_sleep_clock_widget), keys[1])) {
                    return context.getString(R.string.plus_widget_sleep_clock_name);
                } else {
                    return context.getString(R.string.item_title_widget);
                }
            } else {
                PackageManager packageManager = context.getPackageManager();
                String packageName = getWidgetPackageName(context, item);

                try {
                    PackageInfo packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
                    // This is the label of the owning application, not of the individual widget
                    // provider, so two widgets from one app get the same title.
                    PackageItemInfo applicationInfo = packageInfo.applicationInfo;
                    ArrayList<String> pattern = new ArrayList<>(2);
                    // The parenthesized pattern runs first so that "(4x2)" is removed together
                    // with its brackets; the bare pattern then removes leftovers such as "4x2".
                    // Example: "Clock (4x2)" becomes "Clock ", and the trailing space stays
                    // because nothing trims it.
                    pattern.add("(\\([1-9]x[1-9]\\))");
                    pattern.add("[1-9]x[1-9]");
                    String resource = applicationInfo.loadLabel(packageManager).toString();
                    for (String target : pattern) {
                        resource = resource.replaceAll(target, "");
                    }
                    return resource;
                } catch (PackageManager.NameNotFoundException exp) {
                    return context.getString(R.string.item_title_widget);
                }
            }
        } else {
            String title = item.getTitle();
            return title == null ? context.getString(R.string.item_title_widget) : title;
        }
    }

    @Nullable
    public static String getItemPackageName(@NonNull Item item) {
        Intent intent = Utf8Processor.parseIntentUri(item.getIntent());
        if (intent == null) {
            return null;
        }

        ComponentName componentName = intent.getComponent();
        if (componentName == null) {
            return null;
        }

        return componentName.getPackageName();
    }

    /**
     * If the current title still equals the previous default (both null also counts as equal), it
     * is replaced with the fresh activity label. defaultTitle is updated in every case. The method
     * returns true only when the title it set differs from the old one. Example: title "Mail",
     * default "Mail", new label "Email" gives title "Email" and true; title "Work", default "Mail"
     * keeps "Work" and returns false.
     */
    public static boolean updateTitleIfNeeded(@NonNull PackageManager packageManager, @NonNull ActivityInfo activityInfo, @NonNull Item item) {
        String originalTitle = AppHelper.getActivityLabel(packageManager, activityInfo);
        String currentTitle = item.getTitle();
        boolean isUpdated = false;

        if (TextUtils.equals(currentTitle, item.getDefaultTitle())) {
            item.setTitle(originalTitle);
            isUpdated = !TextUtils.equals(originalTitle, currentTitle);
        }

        item.setDefaultTitle(originalTitle);
        return isUpdated;
    }

    /**
     * Runs the title refresh first, then sets updatedAt to the package's lastUpdateTime, or to the
     * current time if the package cannot be found, and copies the activity flags. The return value
     * reflects only the title change.
     */
    public static boolean updateApp(@NonNull PackageManager packageManager, @NonNull ActivityInfo activityInfo, @NonNull Item item) {
        boolean retval = updateTitleIfNeeded(packageManager, activityInfo, item);
        PackageInfo packageInfo;
        try {
            packageInfo = packageManager.getPackageInfo(activityInfo.packageName, PackageManager.GET_META_DATA);
            item.setUpdatedAt(packageInfo.lastUpdateTime);
        } catch (PackageManager.NameNotFoundException exp) {
            item.setUpdatedAt(System.currentTimeMillis());
        }
        item.setFlags(activityInfo.flags);

        return retval;
    }

    @Nullable
    public static Item get(@NonNull Realm realm, @NonNull String key) {
        return realm.where(Item.class)
                .equalTo("type", Item.TYPE_SHORTCUT)
                .equalTo("key", key)
                .findFirst();
    }

    @Nullable
    public static Item get(@NonNull Realm realm, @NonNull String type, @NonNull Intent intent) {
        return realm.where(Item.class)
                .equalTo("type", type)
                .equalTo("intent", intent.toUri(0))
                .findFirst();
    }

    /**
     * Fills the fields shared by the generic factories. One title feeds both title and
     * defaultTitle, createdAt and updatedAt share a single timestamp, launch statistics are
     * zeroed, display is true and a new Icon is created in the same Realm. type, key and badgeSize
     * are left to the caller.
     */
    private static void setInformation(
            @NonNull Realm realm,
            @NonNull Item item,
            @Nullable String intent,
            int colIndex,
            int rowIndex,
            int colSize,
            int rowSize,
            @NonNull String title,
            boolean isUseThemeTitle,
            int flags,
            @NonNull String fileName,
            @NonNull String defaultFileName,
            boolean isUseThemeIcon,
            boolean isUseThemeFrame
    ) {
        item.setIntent(intent);
        item.setColIndex(colIndex);
        item.setRowIndex(rowIndex);
        item.setColSize(colSize);
        item.setRowSize(rowSize);
        item.setDefaultTitle(title);
        item.setTitle(title);
        item.setAppTitle(isUseThemeTitle);
        long now = System.currentTimeMillis();
        item.setCreatedAt(now);
        item.setUpdatedAt(now);
        item.setStartedAt(0);
        item.setStartedCount(0);
        item.setFlags(flags);
        item.setDisplay(true);
        item.setIcon(Icon.create(realm, fileName, defaultFileName, isUseThemeIcon, isUseThemeFrame));
    }

    @NonNull
    public static Item create(
            @NonNull Realm realm,
            @NonNull String type,
            @NonNull String packageName,
            @NonNull String className,
            int colIndex,
            int rowIndex,
            int colSize,
            int rowSize,
            @NonNull String title,
            boolean isUseThemeTitle,
            int flags,
            @NonNull String fileName,
            @NonNull String defaultFileName,
            boolean isUseThemeIconFile,
            boolean isUseThemeFrameFile
    ) {
        Item item = realm.createObject(Item.class, AnimUtils.newUuid());
        item.setType(type);
        item.setKey(AnimUtils.buildKey(packageName, className));
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(packageName, className));
        setInformation(
                realm,
                item,
                intent.toUri(0),
                colIndex,
                rowIndex,
                colSize,
                rowSize,
                title,
                isUseThemeTitle,
                flags,
                fileName,
                defaultFileName,
                isUseThemeIconFile,
                isUseThemeFrameFile
        );
        return item;
    }

    @NonNull
    public static Item create(
            @NonNull Realm realm,
            @NonNull String type,
            @NonNull Intent intent,
            int colIndex,
            int rowIndex,
            int colSize,
            int rowSize,
            @NonNull String title,
            boolean isUseThemeTitle,
            int flags,
            @NonNull String fileName,
            @NonNull String defaultFileName,
            boolean isUseThemeIconFile,
            boolean isUseThemeFrameFile
    ) {
        Item item = realm.createObject(Item.class, AnimUtils.newUuid());
        item.setType(type);
        String intentStr = intent.toUri(0);
        ComponentName componentName = intent.getComponent();
        if (componentName == null) {
            item.setKey(intentStr);
        } else {
            item.setKey(AnimUtils.buildKey(componentName.getPackageName(), componentName.getClassName()));
        }
        setInformation(
                realm,
                item,
                intentStr,
                colIndex,
                rowIndex,
                colSize,
                rowSize,
                title,
                isUseThemeTitle,
                flags,
                fileName,
                defaultFileName,
                isUseThemeIconFile,
                isUseThemeFrameFile
        );

        // The query also sees the item just created, whose badgeSize is still 0. Example: if
        // existing items with the same key hold 3 and 5, the new item gets 5; a null result
        // becomes 0.
        Number maxBadgeSize = realm.where(Item.class)
                .equalTo("key", item.getKey())
                .max("badgeSize");
        int badgeSize = maxBadgeSize != null ? maxBadgeSize.intValue() : 0;
        item.setBadgeSize(badgeSize);

        return item;
    }

    @NonNull
    public static String convertAction(@NonNull String action) {
        return action.replace("configured.", "").replaceAll("\\.", "_");
    }

    @NonNull
    private static Item createItem(@NonNull Item fromItem, @NonNull Icon icon, @NonNull Item destItem, boolean isNeedTransform) {
        if (!destItem.isManaged()) {
            // すでにRealmで管理されている要素でなければUuidの更新
            destItem.setUuid(fromItem.getUuid());
        }
        destItem.setIndex(fromItem.getIndex());
        destItem.setType(fromItem.getType());
        destItem.setKey(fromItem.getKey());
        destItem.setIntent(fromItem.getIntent());
        destItem.setColIndex(fromItem.getColIndex());
        destItem.setRowIndex(fromItem.getRowIndex());
        destItem.setColSize(fromItem.getColSize());
        destItem.setRowSize(fromItem.getRowSize());
        destItem.setTitle(fromItem.getTitle());
        destItem.setDefaultTitle(fromItem.getDefaultTitle());
        destItem.setAppTitle(fromItem.isAppTitle());
        destItem.setCreatedAt(fromItem.getCreatedAt());
        destItem.setUpdatedAt(fromItem.getUpdatedAt());
        destItem.setStartedAt(fromItem.getStartedAt());
        destItem.setStartedCount(fromItem.getStartedCount());
        destItem.setFlags(fromItem.getFlags());
        destItem.setDisplay(fromItem.isDisplay());
        destItem.setIcon(icon);
        destItem.setBadgeSize(fromItem.getBadgeSize());
        // Children are copied with isNeedTransform false, so their own child lists are not copied
        // and stay null on the copies.
        if (isNeedTransform) {
            RealmList<Item> items = new RealmList<>();
            for (Item item : fromItem.getItems()) {
                items.add(immutableItem(item, false));
            }
            destItem.setItems(items);
        }
        return destItem;
    }

    @NonNull
    private static Item createItem(@NonNull Item fromItem, @NonNull Icon icon, @NonNull Item destItem) {
        return createItem(fromItem, icon, destItem, true);
    }

    @NonNull
    public static Item createIconAdDummy(int colIndex) {
        Item item = new Item();
        item.setUuid(AnimUtils.newUuid());
        item.setType(TYPE_ICON_AD);
        item.setColIndex(colIndex);
        item.setRowIndex(0);
        return item;
    }

    @NonNull
    public static Item createApp(@NonNull Context context, @NonNull Realm realm, @NonNull ResolveInfo info, @NonNull String[] exclusionPackages) {
        Item item = realm.createObject(Item.class, AnimUtils.newUuid());
        item.setType(TYPE_APP);
        ActivityInfo activityInfo = info.activityInfo;
        ComponentName componentName = new ComponentName(activityInfo.packageName, activityInfo.name);
        item.setKey(AnimUtils.buildKey(componentName.getPackageName(), componentName.getClassName()));
        Intent intent = new Intent();
        intent.setComponent(componentName);
        item.setIntent(intent.toUri(0));
        item.setColIndex(0);
        item.setRowIndex(0);
        item.setColSize(1);
        item.setRowSize(1);
        PackageManager packageManager = context.getPackageManager();
        String originalTitle = AppHelper.getActivityLabel(packageManager, activityInfo);
        item.setDefaultTitle(originalTitle);
        item.setTitle(originalTitle);
        item.setAppTitle(true);
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(activityInfo.packageName, PackageManager.GET_META_DATA);
            item.setCreatedAt(packageInfo.firstInstallTime);
            item.setUpdatedAt(packageInfo.lastUpdateTime);
        } catch (PackageManager.NameNotFoundException exp) {
            long now = System.currentTimeMillis();
            item.setCreatedAt(now);
            item.setUpdatedAt(now);
        }
        item.setStartedAt(0);
        item.setStartedCount(0);
        item.setFlags(activityInfo.flags);
        boolean isDisplay = isDisplayApp(context, info.activityInfo, exclusionPackages);
        // An app hidden by isDisplayApp is still shown when its key equals the themes or my-page
        // activity name from AppHelper. The do/while(false) exists only so that break can skip the
        // second check.
        if (!isDisplay) {
            do {
                if (item.getKey() != null) {
                    if (TextUtils.equals(AppHelper.getThemesActivityName(context), item.getKey())) {
                        isDisplay = true;
                        break;
                    }
                }
                if (item.getKey() != null) {
                    if (TextUtils.equals(AppHelper.getMyPageActivityName(context), item.getKey())) {
                        isDisplay = true;
                        break;
                    }
                }
            } while (false);
        }
        item.setDisplay(isDisplay);
        // Activities of this launcher's own package are forced visible, which overrides
        // isDisplayApp because that method returns false for them.
        if (TextUtils.equals(activityInfo.packageName, context.getPackageName())) {
            item.setDisplay(true);
        }
        item.setIcon(Icon.create(realm, "", "", true, true));
        return item;
    }

    /**
     * Unlike the intent-based create, this stores the caller's key as given and sets badgeSize to
     * 0 instead of inheriting it from items with the same key.
     */
    public static Item createShortcut(@NonNull Realm realm, @NonNull String key, @NonNull Intent intent, int colIndex, int rowIndex, @NonNull String title, boolean isUseThemeTitle, @NonNull String fileName, @NonNull String defaultFileName, boolean isUseThemeIconFile, boolean isUseThemeFrameFile) {
        Item item = realm.createObject(Item.class, AnimUtils.newUuid());
        item.setType(TYPE_SHORTCUT);
        item.setKey(key);
        setInformation(realm, item, intent.toUri(0), colIndex, rowIndex, 1, 1, title, isUseThemeTitle, 0, fileName, defaultFileName, isUseThemeIconFile, isUseThemeFrameFile);
        item.setBadgeSize(0);
        return item;
    }

    @NonNull
    public static Item createShortcut(@NonNull Realm realm, @NonNull Intent intent, int colIndex, int rowIndex, @NonNull String title, boolean isUseThemeTitle, @NonNull String fileName, @NonNull String defaultFileName, boolean isUseThemeIconFile, boolean isUseThemeFrameFile) {
        // Goes through the intent-based create, so the key comes from the intent and badgeSize is
        // inherited from items that share it.
        return create(realm, TYPE_SHORTCUT, intent, colIndex, rowIndex, 1, 1, title, isUseThemeTitle, 0, fileName, defaultFileName, isUseThemeIconFile, isUseThemeFrameFile);
    }

    @NonNull
    public static Item createShortcut(@NonNull Realm realm, @NonNull Intent intent, int colIndex, int rowIndex, @NonNull String title, boolean isUseThemeTitle, @NonNull String defaultFileName, boolean isUseThemeIconFile, boolean isUseThemeFrameFile) {
        // Same as the overload above, but with an empty icon file name.
        return create(realm, TYPE_SHORTCUT, intent, colIndex, rowIndex, 1, 1, title, isUseThemeTitle, 0, "", defaultFileName, isUseThemeIconFile, isUseThemeFrameFile);
    }

    @NonNull
    public static Item createShortcut(@NonNull Context context, @NonNull Realm realm, int appearTextId, int colIndex, int rowIndex, int titleId, @NonNull String defaultFileName) {
        // Turns on both the theme icon and the theme frame.
        return createShortcut(context, realm, appearTextId, colIndex, rowIndex, titleId, defaultFileName, true, true);
    }

    @NonNull
    public static Item createShortcut(@NonNull Context context, @NonNull Realm realm, int appearTextId, int colIndex, int rowIndex, int titleId) {
        // The empty defaultFileName makes the icon file name fall back to the key text.
        return createShortcut(context, realm, appearTextId, colIndex, rowIndex, titleId, "");
    }

    @NonNull
    public static Item createShortcut(@NonNull Context context, @NonNull Realm realm, int appearTextId, int colIndex, int rowIndex, int titleId, @NonNull String defaultFileName, boolean isUseThemeIconFile, boolean isUseThemeFrameFile) {
        String key = context.getString(appearTextId);
        String title = context.getString(titleId);
        String fileName = TextUtils.isEmpty(defaultFileName) ? key : defaultFileName;

        return create(realm, TYPE_SHORTCUT, context.getPackageName(), key, colIndex, rowIndex, 1, 1, title, false, 0, fileName, "", isUseThemeIconFile, isUseThemeFrameFile);
    }

    @NonNull
    public static Item createFolder(@NonNull Context context, @NonNull Realm realm, int colIndex, int rowIndex, @NonNull String defaultFileName, @NonNull String title) {
        Item item = realm.createObject(Item.class, AnimUtils.newUuid());
        item.setType(TYPE_FOLDER);
        item.setKey(AnimUtils.buildKey(context.getPackageName(), context.getString(R.string.host_class_name)));
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(context.getPackageName(), context.getString(R.string.host_class_name)));
        item.setIntent(intent.toUri(0));
        item.setColIndex(colIndex);
        item.setRowIndex(rowIndex);
        item.setColSize(1);
        item.setRowSize(1);
        item.setDefaultTitle(title);
        item.setTitle(title);
        long now = System.currentTimeMillis();
        item.setCreatedAt(now);
        item.setUpdatedAt(now);
        item.setStartedAt(0);
        item.setStartedCount(0);
        item.setFlags(0);
        item.setDisplay(true);
        item.setIcon(Icon.create(realm, "", defaultFileName, true, true));
        return item;
    }

    @NonNull
    public static Item createFolder(@NonNull Context context, @NonNull Realm realm, int colIndex, int rowIndex, @NonNull String defaultFileName, int titleId) {
        // A titleId of 0 means no title, so an empty string is used instead of calling
        // getString(0).
        return createFolder(context, realm, colIndex, rowIndex, defaultFileName, titleId != 0 ? context.getString(titleId) : "");
    }

    @NonNull
    public static Item createFolder(@NonNull Context context, @NonNull Realm realm, int colIndex, int rowIndex, @NonNull String defaultFileName) {
        return createFolder(context, realm, colIndex, rowIndex, defaultFileName, 0);
    }

    @NonNull
    public static Item createWidget(@NonNull Realm realm, int appWidgetId, int colIndex, int rowIndex, int colSize, int rowSize) {
        Item item = realm.createObject(Item.class, AnimUtils.newUuid());
        item.setType(TYPE_WIDGET);
        item.setKey(String.valueOf(appWidgetId));
        setInformation(realm, item, "", colIndex, rowIndex, colSize, rowSize, "", false, 0, "", "", false, false);
        return item;
    }

    @NonNull
    public static Item createPlusWidget(@NonNull Context context, @NonNull Realm realm, int appearNameId, @NonNull String key, int colIndex, int rowIndex, int colSize, int rowSize) {
        String className = context.getString(appearNameId);
        return create(realm, TYPE_WIDGET, context.getPackageName(), className, colIndex, rowIndex, colSize, rowSize, key, false, 0, "", "", false, false);
    }

    @NonNull
    public static Item createMenu(@NonNull Context context, @NonNull Realm realm, int appearNameId, int actionId) {
        String className = context.getString(appearNameId);
        String title = CacheDispatchHub.getInstance(context).getLocalizedLabel(context, context.getString(appearNameId));
        String defaultFileName = context.getString(actionId);
        return create(realm, TYPE_MENU, context.getPackageName(), className, 0, 0, 1, 1, title, false, 0, defaultFileName, "", false, false);
    }

    @NonNull
    public static Item immutableItem(@NonNull Item origin, boolean isNeedTransform) {
        Icon icon = new Icon();
        if (origin.getIcon() != null) {
            icon.setUuid(origin.getIcon().getUuid());
            icon.setName(origin.getIcon().getName());
            icon.setFileName(origin.getIcon().getFileName());
            icon.setDefaultFileName(origin.getIcon().getDefaultFileName());
            icon.setUseThemeIcon(origin.getIcon().isUseThemeIcon());
            icon.setUseThemeFrame(origin.getIcon().isUseThemeFrame());
        }
        return createItem(origin, icon, new Item(), isNeedTransform);
    }

    @NonNull
    public static Item immutableItem(@NonNull Item origin) {
        return immutableItem(origin, true);
    }

    @Nullable
    private static Item loadItemByAction(@NonNull Context context, @NonNull Realm realm, @Nullable String intentStr) {
        Intent intent = Utf8Processor.parseIntentUri(intentStr);
        if (intent != null) {
            ComponentName componentName = intent.getComponent();
            if (componentName != null) {
                componentName = CacheDispatchHub.getInstance(context).getFirstComponent(componentName.getClassName());
                if (componentName != null) {
                    return realm.where(Item.class)
                            .equalTo("type", TYPE_APP)
                            .equalTo("key", AnimUtils.buildKey(componentName.getPackageName(), componentName.getClassName()))
                            .findFirst();
                }
            }
        }

        return null;
    }

    /**
     * Records a launch. For a non-app entry found by UUID, it moves to the app item with the same
     * key and then to loadItemByAction, so the launch is counted on that app item. It increments
     * startedCount and sets startedAt inside its own transaction. It runs under RealmLocker.LOCK,
     * opens and finally closes its own default Realm, and on any exception cancels an open
     * transaction and returns normally.
     */
    public static void updateStartupInfo(@NonNull Context context, @NonNull String itemId) {
        synchronized (RealmLocker.LOCK) {
            Realm realm = null;
            try {
                realm = Realm.getDefaultInstance();

                Item item = realm.where(Item.class)
                        .equalTo("uuid", itemId)
                        .findFirst();

                if (item != null) {
                    // Saved before item can be reassigned, because loadItemByAction needs the
                    // original entry's intent.
                    String intentStr = item.getIntent();
                    if (!TextUtils.equals(item.getType(), TYPE_APP)) {
                        item = realm.where(Item.class)
                                .equalTo("type", TYPE_APP)
                                .equalTo("key", item.getKey())
                                .findFirst();

                        if (item == null) {
                            item = loadItemByAction(context, realm, intentStr);
                        }
                    }

                    if (item != null) {
                        int startedCount = item.getStartedCount() + 1;

                        realm.beginTransaction();
                        item.setStartedAt(System.currentTimeMillis());
                        item.setStartedCount(startedCount);
                        realm.copyToRealmOrUpdate(item);
                        realm.commitTransaction();
                    }
                }
            } catch (Exception exp) {
                if (realm != null && realm.isInTransaction()) {
                    realm.cancelTransaction();
                }
            } finally {
                if (realm != null) {
                    realm.close();
                }
            }
        }
    }

    /**
     * Returns false when no item has this UUID. Otherwise it first removes each child recursively,
     * then deletes the child rows, then deletes this item's icon through Icon.delete. The row for
     * the uuid itself is not deleted here; the list and results overloads delete their rows
     * afterwards with deleteAllFromRealm. It must run inside the caller's write transaction.
     */
    public static boolean remove(@NonNull Context context, @NonNull Realm realm, @NonNull String uuid) {
        final Item item = realm.where(Item.class)
                .equalTo("uuid", uuid)
                .findFirst();

        if (item == null) {
            return false;
        }

        RealmList<Item> items = item.getItems();
        for (Item i : items) {
            Item.remove(context, realm, i.getUuid());
        }
        // Runs after the recursion, so the grandchildren and the children's icons are already
        // handled when the direct child rows go.
        items.deleteAllFromRealm();

        Icon icon = item.getIcon();
        if (icon != null) {
            Icon.delete(context, icon, true);
        }

        return true;
    }

    /**
     * isSuccess is reassigned on every call, so the final delete depends on the result for the
     * last UUID. An empty list returns true and deletes nothing.
     */
    public static boolean remove(@NonNull Context context, @NonNull Realm realm, @NonNull RealmList<Item> items) {
        boolean isSuccess = true;

        // UUIDs are collected before any deletion, so the loop works from a fixed snapshot instead
        // of the live collection.
        List<String> uuidList = new ArrayList<>();
        for (Item item : items) {
            uuidList.add(item.getUuid());
        }
        for (String uuid : uuidList) {
            isSuccess = remove(context, realm, uuid);
        }
        if (isSuccess) {
            items.deleteAllFromRealm();
        }
        return isSuccess;
    }

    /**
     * Same sequence as the RealmList overload, applied to query results.
     */
    public static boolean remove(@NonNull Context context, @NonNull Realm realm, @NonNull RealmResults<Item> items) {
        boolean isSuccess = true;

        List<String> uuidList = new ArrayList<>();
        for (Item item : items) {
            uuidList.add(item.getUuid());
        }
        for (String uuid : uuidList) {
            isSuccess = remove(context, realm, uuid);
        }
        if (isSuccess) {
            items.deleteAllFromRealm();
        }
        return isSuccess;
    }

    /**
     * Returns true when some item in items has a direct child whose UUID equals folderId. Only one
     * level is searched, and null or empty results give false.
     */
    public static boolean isExistsItemToFolder(@Nullable RealmResults<Item> items, @NonNull String folderId) {
        if (items == null) {
            return false;
        } else {
            for (Item item : items) {
                Item findItem = item.getItems().where().equalTo("uuid", folderId).findFirst();
                if (findItem != null) {
                    return true;
                }
            }
        }
        return false;
    }

    @NonNull
    public static Item rewrite(@NonNull Item fromItem, @NonNull Item destItem) {
        Item item = immutableItem(fromItem);
        // This only takes effect when destItem is unmanaged, because createItem leaves the UUID of
        // a managed target untouched.
        item.setUuid(destItem.getUuid());
        item.setColIndex(destItem.getColIndex());
        item.setRowIndex(destItem.getRowIndex());
        RealmList<Item> items = new RealmList<>();
        item.setItems(items);
        Icon icon;
        if (fromItem.getIcon() != null) {
            icon = fromItem.getIcon();
        } else {
            icon = new Icon();
        }
        return createItem(item, icon, destItem);
    }

    /**
     * On a managed instance the realm$ call is served by the proxy; on an unmanaged one it reads
     * the plain field.
     */
    public String getUuid() {
        return realmGet$uuid();
    }

    public void setUuid(@NonNull String uuid) {
        realmSet$uuid(uuid);
    }

    public String getIndex() {
        return realmGet$index();
    }

    public void setIndex(@Nullable String index) {
        realmSet$index(index);
    }

    public String getType() {
        return realmGet$type();
    }

    public void setType(@Nullable String type) {
        realmSet$type(type);
    }

    public String getKey() {
        return realmGet$key();
    }

    public void setKey(@Nullable String key) {
        realmSet$key(key);
    }

    public String getIntent() {
        return realmGet$intent();
    }

    public void setIntent(@Nullable String intent) {
        realmSet$intent(intent);
    }

    public int getColIndex() {
        return realmGet$colIndex();
    }

    public void setColIndex(int colIndex) {
        realmSet$colIndex(colIndex);
    }

    public int getRowIndex() {
        return realmGet$rowIndex();
    }

    public void setRowIndex(int rowIndex) {
        realmSet$rowIndex(rowIndex);
    }

    public int getColSize() {
        return realmGet$colSize();
    }

    public void setColSize(int colSize) {
        realmSet$colSize(colSize);
    }

    public int getRowSize() {
        return realmGet$rowSize();
    }

    public void setRowSize(int rowSize) {
        realmSet$rowSize(rowSize);
    }

    public String getTitle() {
        return realmGet$title();
    }

    public void setTitle(@Nullable String title) {
        realmSet$title(title);
    }

    public String getDefaultTitle() {
        return realmGet$defaultTitle();
    }

    public void setDefaultTitle(@Nullable String defaultTitle) {
        realmSet$defaultTitle(defaultTitle);
    }

    public boolean isAppTitle() {
        return realmGet$appTitle();
    }

    public void setAppTitle(boolean isAppTitle) {
        realmSet$appTitle(isAppTitle);
    }

    public long getCreatedAt() {
        return realmGet$createdAt();
    }

    public void setCreatedAt(long createdAt) {
        realmSet$createdAt(createdAt);
    }

    public long getUpdatedAt() {
        return realmGet$updatedAt();
    }

    public void setUpdatedAt(long updatedAt) {
        realmSet$updatedAt(updatedAt);
    }

    public int getFlags() {
        return realmGet$flags();
    }

    public void setFlags(int flags) {
        realmSet$flags(flags);
    }

    public long getStartedAt() {
        return realmGet$startedAt();
    }

    public void setStartedAt(long startedAt) {
        realmSet$startedAt(startedAt);
    }

    public int getStartedCount() {
        return realmGet$startedCount();
    }

    public void setStartedCount(int startedCount) {
        realmSet$startedCount(startedCount);
    }

    public boolean isDisplay() {
        return realmGet$display();
    }

    public void setDisplay(boolean isDisplay) {
        realmSet$display(isDisplay);
    }

    /**
     * Null on unmanaged items whose icon was never set, such as those from createIconAdDummy.
     */
    public Icon getIcon() {
        return realmGet$icon();
    }

    public void setIcon(@Nullable Icon icon) {
        realmSet$icon(icon);
    }

    /**
     * On unmanaged instances this returns whatever setItems stored, which is null for
     * createIconAdDummy results and for children copied by immutableItem.
     */
    @NonNull
    public RealmList<Item> getItems() {
        return realmGet$items();
    }

    public void setItems(@NonNull RealmList<Item> items) {
        realmSet$items(items);
    }

    /**
     * Set to 0 by default, to the largest same-key value by the intent-based create, and to 0
     * explicitly by createShortcut with a key.
     */
    public int getBadgeSize() {
        return realmGet$badgeSize();
    }

    public void setBadgeSize(int badgeSize) {
        realmSet$badgeSize(badgeSize);
    }

    /**
     * The realm$ pairs below touch only the plain fields; a managed proxy overrides them so that
     * reads and writes reach the database.
     */
    @Override
    public String realmGet$uuid() {
        return this.uuid;
    }

    @Override
    public void realmSet$uuid(String value) {
        this.uuid = value;
    }

    @Override
    public String realmGet$index() {
        return this.index;
    }

    @Override
    public void realmSet$index(String value) {
        this.index = value;
    }

    @Override
    public String realmGet$type() {
        return this.type;
    }

    @Override
    public void realmSet$type(String value) {
        this.type = value;
    }

    @Override
    public String realmGet$key() {
        return this.key;
    }

    @Override
    public void realmSet$key(String value) {
        this.key = value;
    }

    @Override
    public String realmGet$intent() {
        return this.intent;
    }

    @Override
    public void realmSet$intent(String value) {
        this.intent = value;
    }

    @Override
    public int realmGet$colIndex() {
        return this.colIndex;
    }

    @Override
    public void realmSet$colIndex(int value) {
        this.colIndex = value;
    }

    @Override
    public int realmGet$rowIndex() {
        return this.rowIndex;
    }

    @Override
    public void realmSet$rowIndex(int value) {
        this.rowIndex = value;
    }

    @Override
    public int realmGet$colSize() {
        return this.colSize;
    }

    @Override
    public void realmSet$colSize(int value) {
        this.colSize = value;
    }

    @Override
    public int realmGet$rowSize() {
        return this.rowSize;
    }

    @Override
    public void realmSet$rowSize(int value) {
        this.rowSize = value;
    }

    @Override
    public String realmGet$title() {
        return this.title;
    }

    @Override
    public void realmSet$title(String value) {
        this.title = value;
    }

    @Override
    public String realmGet$defaultTitle() {
        return this.defaultTitle;
    }

    @Override
    public void realmSet$defaultTitle(String value) {
        this.defaultTitle = value;
    }

    @Override
    public boolean realmGet$appTitle() {
        return this.appTitle;
    }

    @Override
    public void realmSet$appTitle(boolean value) {
        this.appTitle = value;
    }

    @Override
    public long realmGet$createdAt() {
        return this.createdAt;
    }

    @Override
    public void realmSet$createdAt(long value) {
        this.createdAt = value;
    }

    @Override
    public long realmGet$updatedAt() {
        return this.updatedAt;
    }

    @Override
    public void realmSet$updatedAt(long value) {
        this.updatedAt = value;
    }

    @Override
    public int realmGet$flags() {
        return this.flags;
    }

    @Override
    public void realmSet$flags(int value) {
        this.flags = value;
    }

    @Override
    public long realmGet$startedAt() {
        return this.startedAt;
    }

    @Override
    public void realmSet$startedAt(long value) {
        this.startedAt = value;
    }

    @Override
    public int realmGet$startedCount() {
        return this.startedCount;
    }

    @Override
    public void realmSet$startedCount(int value) {
        this.startedCount = value;
    }

    @Override
    public boolean realmGet$display() {
        return this.display;
    }

    @Override
    public void realmSet$display(boolean value) {
        this.display = value;
    }

    @Override
    public Icon realmGet$icon() {
        return this.icon;
    }

    @Override
    public void realmSet$icon(Icon value) {
        this.icon = value;
    }

    /**
     * Uses the raw RealmList type to match the signature in the proxy interface; the typed
     * getItems and setItems wrap it.
     */
    @Override
    public RealmList realmGet$items() {
        return this.items;
    }

    @Override
    public void realmSet$items(RealmList value) {
        this.items = value;
    }

    @Override
    public int realmGet$badgeSize() {
        return this.badgeSize;
    }

    @Override
    public void realmSet$badgeSize(int value) {
        this.badgeSize = value;
    }
}
