package jp.co.evbelio.android.launcher.home.badge;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;

import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.model.Item;
import jp.co.evbelio.android.plushome.lib.v3.util.Pref;
import unnamed.LauncherHelper;
import unnamed.ThemeViewUtils;

/**
 * Badge bookkeeping: which "new" badge group a tag releases, the keys whose badge changed (kept as
 * comma-separated lists in preferences), and the reload flags that make each screen redraw its
 * badges.
 */
public final class BadgeController {

    private BadgeController() {
    }

    /** The preference key of new-arrival group {@code group} (an index into the group key array). */
    public static String getNewArrivalBadgeShownKey(Context context, String group) {
        return LauncherHelper.getStringArrayItem(context, group);
    }

    /** Shows or hides the badge of the item's cell (its badge_view), coloured by the theme part partsId. */
    public static void update(Context context, View view, Item item, int partsId) {
        LauncherHelper.updateBadgeView(context, view, item, partsId, LauncherHelper.isBadgeVisible(context, item));
    }

    /** Whether the "new" badge shows on the item with this key. */
    public static boolean isNeededShownNewArrivalBadge(Context context, String key, String intentUri) {
        return LauncherHelper.shouldShowBadge(context, key, intentUri);
    }

    public static int loadTextColor(Context context) {
        return LauncherHelper.getBadgeColor(context);
    }

    /** The badge colour of theme part partsId (the user's own colour when the theme's is not used). */
    public static int loadBackgroundColor(Context context, int partsId) {
        return ThemeViewUtils.applyThemeBackground(context, new GradientDrawable(), partsId).getColor().getDefaultColor();
    }

    /** Marks screen, dock, drawer and folder for a badge reload. */
    public static void saveBadgeUpdateKey(Context context) {
        Pref.set(context, R.string.key_updated_screen, true);
        Pref.set(context, R.string.key_updated_dock, true);
        Pref.set(context, R.string.key_updated_drawer, true);
        Pref.set(context, R.string.key_updated_folder, true);
    }

    public static void saveUpdatedBadgeAppKey(Context context, String key) {
        appendKey(context, R.string.key_updated_badge_app_keys, key);
    }

    public static void saveUpdatedNewArrivalBadgeKey(Context context, String key) {
        appendKey(context, R.string.key_updated_new_arrival_badge_keys, key);
    }

    /** The app started for {@code action} changed: its items' badges are read again. */
    public static void updateBadgeDataToItemByAction(Context context, String action) {
        BadgeCache.getInstance().notificationBadges.clear();
        saveUpdatedBadgeAppKey(context, action);
        saveBadgeUpdateKey(context);
    }

    /** Turns every notification badge (phone, Gmail, SMS) on or off. */
    public static void updateAllBadgeSettings(Context context, boolean enabled) {
        Pref.set(context, R.string.key_notification_badge_phone, enabled);
        Pref.set(context, R.string.key_notification_badge_gmail, enabled);
        Pref.set(context, R.string.key_notification_badge_sms, enabled);
        saveBadgeUpdateKey(context);
    }

    /** After an update, each new-arrival group shows its "new" badge again. */
    public static void initializeNewArrivalBadgeShown(Context context) {
        for (String key : context.getResources().getStringArray(R.array.seqs_all_type)) {
            Pref.set(context, key, false);
        }
    }

    /**
     * The package of each badge app, in the order of array key_notification_badges: the phone and
     * SMS apps picked at the first run, then the fixed ones (as LauncherHelper.isItemEnabled pairs
     * them).
     */
    public static String[] loadBadgePackageNames(Context context) {
        final java.util.List<String> packages = new java.util.ArrayList<>();
        for (int key : new int[] {R.string.home_incoming_call_badge_key, R.string.home_sms_badge_key}) {
            packages.add(unnamed.AnimUtils.splitToArray(2, Pref.s(context, key, ""))[0]);
        }
        packages.addAll(java.util.Arrays.asList(context.getResources().getStringArray(R.array.notification_badge_packages)));
        return packages.toArray(new String[0]);
    }

    /** Whether Gmail's label provider is there to read unread counts from. */
    public static boolean canReadGmailLabels(Context context) {
        return context.getPackageManager().resolveContentProvider(context.getString(R.string.notification_badge_package_gmail), 0) != null;
    }

    private static void appendKey(Context context, int prefKeyId, String key) {
        String known = Pref.s(context, prefKeyId, "");
        for (String k : known.split(",")) {
            if (TextUtils.equals(k, key)) {
                return;
            }
        }
        Pref.set(context, prefKeyId, TextUtils.isEmpty(known) ? key : known + "," + key);
    }

    /** Posted when the badge count of {@code key} changes. */
    public static final class Event {
        public final String key;
        public final int count;
        public final boolean show;

        public Event(String key, int count, boolean show) {
            this.key = key;
            this.count = count;
            this.show = show;
        }
    }

    /** Posted after new-arrival badges were released. */
    public static final class ModifiedNewArrivalBadgeEvent {
    }
}
