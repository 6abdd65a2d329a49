/*
 * Decides whether and how launcher items show badges, logs analytics events, and keeps several
 * comma-separated lists and flags in shared preferences. Badge decisions start in shouldShowBadge,
 * isItemEnabled and isBadgeVisible, which read preferences and resource arrays and store results
 * in the shared BadgeCache singleton; refreshBadgeState clears part of that cache before it
 * recomputes, and the cache is otherwise filled lazily on first read. Badge counts and state
 * changes go to RxJava Singles that run on background schedulers and deliver to observers on the
 * Android main thread. The analytics helpers trim event names, parameter keys and values to fixed
 * maximum lengths, keeping the trailing characters, and then pass them to logAnalyticsEvent.
 * updateViews turns a set of component keys into per-child load runnables queued on a
 * LoopingPagedView.
 */
package unnamed;

import android.app.Notification;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.service.notification.StatusBarNotification;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextDirectionHeuristic;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.util.TypedValue;
import android.util.Xml;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;


import com.google.android.gms.common.util.IOUtils;
import com.google.firebase.analytics.FirebaseAnalytics;
import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.home.badge.BadgeCache;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Stream;

import jp.co.evbelio.android.launcher.home.LoopingPagedView;
import jp.co.evbelio.android.launcher.model.Item;


import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;
import com.google.gson.reflect.TypeToken;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;
import kotlin.jvm.functions.Function1;

/**
 * Declared abstract so it cannot be instantiated directly; every member is static and reached
 * through the class name.
 */
public abstract class LauncherHelper {
    public static final int DEFAULT_FLAGS = 0;

    // StaticLayout Related Helpers

    public static String getStringArrayItem(Context context, String resId) {
        // The argument is a decimal index into R.array.seqs_all_type, not a resource id;
        // Integer.parseInt throws NumberFormatException on non-numeric text.
        String[] seqsAllType = context.getResources().getStringArray(R.array.seqs_all_type);
        int id = Integer.parseInt(resId);
        // Only the upper bound is checked: with a three-entry array, "2" returns the third entry
        // and "3" returns null.
        if (seqsAllType.length <= id) {
            return null;
        }
        return seqsAllType[id];
    }

    /**
     * Migrate default settings.
     */
    public static void migratePreferences(Context context) {
        // Runs its one-time migration only when the stored version is below R.integer.app_version,
        // so calling it on every start is cheap after the first run.
        final Resources resources = context.getResources();
        String versionKey = context.getString(R.string.text_version_key);
        // The stored version defaults to 0, so a fresh install migrates whenever app_version is
        // above 0.
        int prevVer = PreferenceHelper.getPreferences(context).getInt(versionKey, 0);
        int thisVer = resources.getInteger(R.integer.app_version);
        if (prevVer < thisVer) {
            boolean show = false;
            String[] packages = resources.getStringArray(R.array.seqs_all_type);
            // Every key in R.array.seqs_all_type is set true; show ends true only when that array
            // has at least one entry.
            for (String pkg : packages) {
                PrefUtils.setPreferenceValue(context, pkg, true);
                show = true;
            }
            // Store the current version.
            PrefUtils.setInt(context, R.string.text_version_key, thisVer);
            PrefUtils.setBoolean(context, R.string.key_show_badge, show);
            // Clears the comma-separated key_assets list that isResourceListed and removeListItem
            // read.
            PrefUtils.setString(context, R.string.key_assets, "");
        }
        // Turn the badge setting off when the resource flag is false.
        if (!resources.getBoolean(R.bool.analytics_enabled)) {
            PrefUtils.setBoolean(context, R.string.key_show_badge, false);
        }
    }

    /**
     * True only for this app's two theme components (the change-theme action key or the themes
     * activity name) whose intent, if any, carries no extras.
     */
    public static boolean isEligibleComponent(Context context, String componentKey, String intentUri) {
        if (!componentKey.startsWith(context.getPackageName())) {
            return false;
        }
        // A key that starts with the package name is still rejected unless it equals one of the
        // two theme keys exactly.
        if (!TextUtils.equals(AnimUtils.joinStrings(context.getPackageName(), context.getString(R.string.action_change_theme)), componentKey)
                && !TextUtils.equals(AppHelper.getThemesActivityName(context), componentKey)) {
            return false;
        }
        // A null intentUri counts as eligible without parsing.
        if (intentUri == null) {
            return true;
        }
        // A URI that fails to parse (null intent) is also treated as eligible, the same as an
        // intent with no extras.
        Intent intent = Utf8Processor.parseIntentUri(intentUri);
        return intent == null || intent.getExtras() == null;
    }

    public static boolean isResourceListed(Context context, String str) {
        // Each key_assets entry is either a plain key or "prefix/name", where name is a string
        // resource looked up by name at match time.
        String[] assets = PrefUtils.getString(context, R.string.key_assets, "").split(",");
        Resources res = context.getResources();
        for (String asset : assets) {
            String[] a = asset.split("/");
            // Resource names are resolved to their numeric ids before comparing, so "prefix/label"
            // is compared as prefix joined with the id of R.string.label; an unknown name resolves
            // to 0.
            if (a.length > 1) {
                int id = res.getIdentifier(a[1], "string", context.getPackageName());
                asset = AnimUtils.joinStrings(a[0], Integer.toString(id));
            }
            if (TextUtils.equals(asset, str)) {
                return true;
            }
        }
        return false;
    }

    /**
     * @return true if the item should show a badge.
     */
    public static boolean shouldShowBadge(Context context, String componentKey, String intentUri) {
        // Keys from other packages always get false; otherwise the checks run in order: the
        // BadgeCache entry, the theme badge, then the key_show_badge switch with the codes and
        // strings arrays.
        if (componentKey == null || componentKey.startsWith(context.getPackageName())) {
            final BadgeCache badgeCache = BadgeCache.getInstance();
            // A cached entry in BadgeCache.newArrivalBadges wins; theme components are never
            // stored there (see the put below), so they are re-evaluated on each call.
            Boolean badgeStatus = badgeCache.newArrivalBadges.get(componentKey);
            if (badgeStatus != null) {
                return badgeStatus;
            } else if (shouldShowThemeBadge(context, componentKey, intentUri)) {
                return true;
            } else {
                // key_show_badge works as a master switch: when it is false the arrays are not
                // read, and false is the result that gets cached.
                boolean showBadge = PrefUtils.getBoolean(context, R.string.key_show_badge, false);
                if (showBadge) {
                    final Resources res = context.getResources();
                    String[] codes = res.getStringArray(R.array.codes);
                    boolean showByGoogleApi = false;
                    for (String code : codes) {
                        // Entries have the form "index/pkg/cls". The index is a position in array
                        // R.array.seqs_all_type and names the preference key to test.
                        String[] items = code.split("/");
                        if (items.length >= 3 && TextUtils.equals(componentKey, AnimUtils.joinStrings(items[1], items[2]))) {
                            String key = getStringArrayItem(context, items[0]);
                            if (key != null && PreferenceHelper.getPreferences(context).getBoolean(key, false)) {
                                showByGoogleApi = true;
                                break;
                            }
                        }
                    }
                    if (!showByGoogleApi) {
                        // The second array is consulted only when the first found no match; its
                        // entries are "index/pkg/name/type", and the resource named by name and
                        // type supplies the id joined to pkg.
                        String[] strings = res.getStringArray(R.array.strings);
                        for (String str : strings) {
                            String[] items2 = str.split("/");
                            if (items2.length >= 4) {
                                int identifier = res.getIdentifier(items2[2], items2[3], context.getPackageName());
                                // Example: the entry "1/pkg/foo/string" matches when componentKey
                                // equals pkg joined with the id of R.string.foo, and then the
                                // preference named by seqs_all_type[1] decides.
                                if (TextUtils.equals(componentKey, AnimUtils.joinStrings(items2[1], Integer.toString(identifier)))) {
                                    String str8 = getStringArrayItem(context, items2[0]);
                                    if (str8 != null && PreferenceHelper.getPreferences(context).getBoolean(str8, false)) {
                                        showByGoogleApi = true;
                                        break;
                                    }
                                }
                            }
                        }
                    }
                    // The master switch is replaced by the lookup result, so a component listed in
                    // neither array gets false even with key_show_badge on.
                    showBadge = showByGoogleApi;
                }
                // Theme components are left out of the cache so their time-based check in
                // shouldShowThemeBadge runs again next time; every other result, including one for
                // a null key, is memoised.
                if (componentKey == null || (!TextUtils.equals(AnimUtils.joinStrings(context.getPackageName(), context.getString(R.string.action_change_theme)), componentKey) && !TextUtils.equals(AppHelper.getThemesActivityName(context), componentKey))) {
                    badgeCache.newArrivalBadges.put(componentKey, showBadge);
                }
                return showBadge;
            }
        } else {
            return false;
        }
    }

    /**
     * Despite its name, a true key_is_badge_clicked flag here means the theme badge shows; when
     * the flag is false, it turns true once the configured interval has passed.
     */
    public static boolean shouldShowThemeBadge(Context context, String componentKey, String intentUri) {
        if (componentKey != null && isEligibleComponent(context, componentKey, intentUri)) {
            boolean isBadgeClicked = PrefUtils.getBooleanFromResource(context, R.string.key_is_badge_clicked, R.bool.is_badge_clicked);
            if (!isBadgeClicked) {
                // key_last_shown_ms defaults to 0, so with no stored time the elapsed span is the
                // whole current epoch time and the interval nearly always counts as passed.
                long lastShownMs = PreferenceHelper.getPreferences(context).getLong(context.getString(R.string.key_last_shown_ms), 0L);
                // The remote config value is in hours; for example 24 becomes 24 * 3,600,000 =
                // 86,400,000 ms, and 0 lets any positive elapsed time pass.
                long interval = com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance().getLong("themes_badge_interval_hours");
                if (System.currentTimeMillis() - lastShownMs > interval * 3600000L) {
                    isBadgeClicked = true;
                    // Stores the flag and asks both theme items to redraw, so later calls return
                    // true straight from the preference without this time check.
                    setBadgeEnabled(context, true);
                }
            }
            return isBadgeClicked;
        } else {
            return false;
        }
    }

    /**
     * Return a badge color.
     */
    public static int getBadgeColor(Context context) {
        // When the key_is_default flag is set, the resource color is returned and any stored
        // custom color is ignored; otherwise the stored color is used, with the same resource
        // color as its fallback.
        final boolean isDefault = PrefUtils.getBooleanFromResource(context, R.string.key_is_default, R.bool.is_default);
        if (isDefault) {
            return context.getColor(R.color.color_default);
        }
        final int colorDefault = context.getColor(R.color.color_default);
        final String colorKey = context.getString(R.string.text_color_key);
        return PreferenceHelper.getPreferences(context).getInt(colorKey, colorDefault);
    }

    /**
     * Log an analytics event with the event name read from resources.
     *
     * @param context Context
     * @param resId   Resource id of an event name.
     */
    public static void logEvent(Context context, int resId) {
        final String name = context.getString(resId);
        // Sends the event with a null parameter bundle.
        logAnalyticsEvent(context, name, null);
    }

    /**
     * Log an analytics event with a given name.
     *
     * @param context Context
     * @param name    Event name.
     * @param bundle  Event parameters.
     */
    /** Marks the setting behind the key (a boolean "changed" flag) as changed. */
    public static void notifyChanged(Context context, String key) {
        // Unlike the PrefUtils calls that take resource ids, this writes under the raw key string
        // it is given.
        PrefUtils.putBoolean(context, key, true);
    }

    public static void logAnalyticsEvent(Context context, String name, Bundle bundle) {
        // Names longer than 32 characters keep only their last 32; for example a 40-character name
        // loses its first 8.
        final int maxEventName = 32;
        final int length = name.length();
        if (length > maxEventName) {
            // Use ending characters as the event name.
            name = name.substring(length - maxEventName);
        }
        FirebaseAnalytics analytics = null;
        // The app's own Application subclass supplies its stored analytics instance; any other
        // context initialises the FirebaseApp and fetches an instance on the spot.
        if (context instanceof jp.co.evbelio.android.plushome.lib.v3.Application) {
            // The app's Application keeps one instance, made once analytics logging is enabled.
            analytics = ((jp.co.evbelio.android.plushome.lib.v3.Application) context).getFirebaseAnalytics();
        } else {
            // Any Throwable during initialisation is swallowed, leaving analytics null, so the
            // event is dropped without an error.
            try {
                com.google.firebase.FirebaseApp.initializeApp(context);
                analytics = FirebaseAnalytics.getInstance(context);
            } catch (Throwable ignored) {
            }
        }
        if (analytics != null) {
            analytics.logEvent(name, bundle);
        }
    }

    public static void logEventWithBundle(Context context, int resId, Bundle bundle) {
        String eventName = context.getString(resId);
        // A null bundle throws NullPointerException here.
        final Set<String> keys = bundle.keySet();
        final Bundle events = new Bundle();
        int keyIndex = 0;
        final int maxKeys = 25;
        final int maxKeyLen = 40;
        final int maxValueLen = 100;
        for (String key : keys) {
            // At most 25 parameters are kept; once 25 are stored, the remaining keys are not read,
            // and which ones those are follows the bundle's key order.
            if (keyIndex >= maxKeys) {
                break;
            }
            // Bundle.getString gives null for non-String values, so those entries are skipped
            // along with empty strings and do not count toward the 25-parameter limit.
            String value = bundle.getString(key);
            if (TextUtils.isEmpty(value)) {
                continue;
            }
            // Trim key
            final int length = key.length();
            if (length > maxKeyLen) {
                // Use ending characters as the key name.
                key = key.substring(length - maxKeyLen);
            }
            // Trim value
            final int vLength = value.length();
            if (vLength > maxValueLen) {
                // Use ending characters as the value.
                value = value.substring(vLength - maxValueLen);
            }
            // Example: a 130-character value keeps its last 100 characters, from index 30 onward.
            events.putString(key, value);
            keyIndex++;
        }
        logAnalyticsEvent(context, eventName, events);
    }

    public static void logEventWithResources(Context context, String value, int name, int key) {
        // Note the order: the value string comes first, then the resource ids of the event name
        // and of the parameter key.
        final String name_ = context.getString(name);
        final String key_ = context.getString(key);
        logEventWithExtra(context, name_, key_, value);
    }

    /**
     * Log an analytics event with key and value.
     *
     * @param context    Context
     * @param eventName  Event name.
     * @param key        Key name.
     * @param value      Value.
     */
    public static void logEventWithExtra(Context context, final String eventName, final String key, final String value) {
        // Sends exactly one parameter; a null key or value throws NullPointerException at
        // length().
        final Bundle event = new Bundle();
        final int maxParamName = 40;
        final int maxParamValue = 100;
        // Trim key
        final int keyLen = key.length();
        String key_ = keyLen > maxParamName ? key.substring(keyLen - maxParamName) : key;
        //Trim value
        final int valueLength = value.length();
        // Example: a 120-character value keeps characters 20 through 119.
        String value_ = valueLength > maxParamValue ? value.substring(valueLength - maxParamValue) : value;
        event.putString(key_, value_);
        logAnalyticsEvent(context, eventName, event);
    }

    public static File resolveNestedFile(File dir, String name, String name2) {
        // Returns dir/name/name2 after making sure dir/name exists, or null when either name is
        // empty; the file itself is not created.
        boolean empty = TextUtils.isEmpty(name);
        File parent = null;
        if (!empty && !TextUtils.isEmpty(name2)) {
            if (!TextUtils.isEmpty(name)) {
                parent = new File(dir, name);
                // Called with isCreate false, so an existing plain file at dir/name is left in
                // place and the returned path goes under it.
                ensureDirectory(parent, false);
            }
            return new File(parent, name2);
        }
        return null;
    }

    public static void ensureDirectory(File directory, boolean isCreate) {
        // Only with isCreate true is a plain file at the path deleted so a directory can replace
        // it.
        if (isCreate && directory.exists() && !directory.isDirectory()) {
            directory.delete();
        }
        if (!directory.exists()) {
            // The results of mkdirs and delete are ignored, so a failure to create the directory
            // is not reported to the caller.
            directory.mkdirs();
        }
    }

    /**
     * Remove an item from item list.
     *
     * @param context   Context
     * @param component The component key to remove.
     */
    public static void removeListItem(Context context, String component) {
        // Rebuilds key_assets without the entries whose resolved key equals component, resolving
        // "prefix/name" entries to string resource ids the same way isResourceListed does.
        final String[] items = PreferenceHelper.getPreferences(context).getString(context.getString(R.string.key_assets), "").split(",");
        final Resources res = context.getResources();
        final StringBuilder value = new StringBuilder();
        for (final String item : items) {
            final String[] a = item.split("/");
            String key = a.length > 1 ? AnimUtils.joinStrings(a[0], Integer.toString(res.getIdentifier(a[1], "string", context.getPackageName()))) : item;
            if (!TextUtils.equals(key, component)) {
                if (value.length() > 0) {
                    value.append(",");
                }
                // Kept entries are written back in their original raw form, not in resolved form,
                // and commas go only between kept entries.
                value.append(item);
            }
        }
        PrefUtils.setString(context, R.string.key_assets, value.toString());
    }

    /**
     * Deletes depth-first and returns true when the path does not exist at all.
     */
    public static boolean deleteRecursively(final File fileOrDirectory) {
        if (fileOrDirectory.exists()) {
            File[] children = fileOrDirectory.listFiles();
            boolean success = true;
            if (children != null) {
                for (File child : children) {
                    // The recursive call runs before success is checked, so every child is tried
                    // even after an earlier one fails, and the overall result stays false.
                    success = child != null && deleteRecursively(child) && success;
                }
            }
            // The parent deletion is still attempted when a child failed; for a directory it then
            // fails because it is not empty.
            if (!fileOrDirectory.delete() || !success) {
                return false;
            }
        }
        return true;
    }


    public static void setBadgeEnabled(Context context, boolean value) {
        // After the flag is stored, a zero badge count is reported for both theme component keys
        // so their items are redrawn.
        PrefUtils.setBoolean(context, R.string.key_is_badge_clicked, value);
        // Need to redraw child items of themes.
        reportBadgeCount(0, context, AnimUtils.joinStrings(context.getPackageName(), context.getString(R.string.action_change_theme)), false);
        reportBadgeCount(0, context, AppHelper.getThemesActivityName(context), false);
    }

    /**
     * @return the key joined from its parts when it has no class part and no "/";
     * otherwise the key itself.
     */
    public static String normalizeComponentKey(final String key) {
        final String[] a = AnimUtils.splitToArray(2, key);
        if (TextUtils.isEmpty(a[1]) && TextUtils.indexOf(key, "/") < 0) {
            return AnimUtils.joinStrings(a[0], a[1]);
        }
        return key;
    }

    public static void enableDefaultSettings(Context context) {
        PrefUtils.setBoolean(context, R.string.key_key_screen_loaded, true);
        PrefUtils.setBoolean(context, R.string.key_0484, true);
        PrefUtils.setBoolean(context, R.string.key_0485, true);
        PrefUtils.setBoolean(context, R.string.key_0483, true);
    }

    public static void applyBadgeLayout(Context context, View itemView, View badgeView) {
        final String size_default = context.getString(R.string.text_size_default);
        // The size preference is compared with key_is_small to choose between two sets of
        // dimensions for the badge, the icon and the text.
        String size = PreferenceHelper.getPreferences(context).getString(context.getString(R.string.key_size), size_default);
        boolean isSmall = TextUtils.equals(size, context.getString(R.string.key_is_small));

        final Resources r = context.getResources();
        final int WithResize = r.getDimensionPixelSize(isSmall ? R.dimen.with_resize : R.dimen.with_resize_0067);
        final int iconSize = r.getDimensionPixelSize(isSmall ? R.dimen.icon_size : R.dimen.icon_size_0064);
        final float textSize = r.getDimension(isSmall ? R.dimen.text_size : R.dimen.text_size_0069);

        // Check if size was changed.
        ViewGroup.LayoutParams lp = badgeView.getLayoutParams();
        // The badge width acts as a change marker: child sizes and text size are rewritten only
        // when the width differs, so repeated calls at the same size skip re-layout.
        if (lp.width != WithResize) {
            lp.width = WithResize;
            lp.height = WithResize;
            badgeView.setLayoutParams(lp);

            View icon = badgeView.findViewById(R.id.icon);
            if (icon != null) {
                lp = icon.getLayoutParams();
                lp.width = iconSize;
                lp.height = iconSize;
                icon.setLayoutParams(lp);
            }

            TextView text = (TextView) badgeView.findViewById(R.id.text);
            if (text != null) {
                lp = text.getLayoutParams();
                // The text view gets the icon dimensions, not the badge dimensions.
                lp.width = iconSize;
                lp.height = iconSize;
                text.setLayoutParams(lp);
                text.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            }
        }
        // ShowAction is posted with the new width to run later on the item view's message queue,
        // after this call returns.
        itemView.post(new ShowAction(itemView, badgeView, WithResize));
    }

    /**
     * Append a component key to the preference.
     */
    public static void appendToPreferenceList(Context context, String componentKey) {
        // Empty keys are ignored, and a key already in key_known is not added again.
        if (!TextUtils.isEmpty(componentKey)) {
            String known = PrefUtils.getString(context, R.string.key_known, "");
            String[] components = known.split(",");
            for (String c : components) {
                if (TextUtils.equals(c, componentKey)) {
                    return;
                }
            }
            StringBuilder sb = new StringBuilder(known);
            // Example: with an empty list, "a/b" is stored as "a/b"; adding "c/d" after that gives
            // "a/b,c/d".
            if (!TextUtils.isEmpty(known)) {
                sb.append(",");
            }
            sb.append(componentKey);
            PrefUtils.setString(context, R.string.key_known, sb.toString());
        }
    }

    /**
     * @param componentKey Component key "pkg/cls".
     * @return true if the item is enabled by the user settings.
     */
    public static boolean isItemEnabled(Context context, String componentKey) {
        // The key_notification_badge_bulk switch is read from preferences once and then served
        // from BadgeCache until refreshBadgeState resets it; when it is false, every item is
        // disabled.
        final BadgeCache badgeCache = BadgeCache.getInstance();
        // BadgeCache.isInitializeBulk marks that BadgeCache.bulk has been read from preferences.
        // refreshBadgeState clears it so the next call reads the preference again.
        if (!badgeCache.isInitializeBulk) {
            final boolean default_value = context.getResources().getBoolean(R.bool.default_value);
            final String key = context.getString(R.string.key_notification_badge_bulk);
            badgeCache.bulk = PreferenceHelper.getPreferences(context).getBoolean(key, default_value);
            badgeCache.isInitializeBulk = true;
        }
        if (badgeCache.bulk) {
            String[] names = AnimUtils.splitToArray(2, componentKey);
            boolean isEnabled;
            // An empty key, or one that splits into fewer than two parts, disables the item.
            if (!TextUtils.isEmpty(componentKey) && names.length >= 2) {
                // A key from this package is swapped for the real component when CacheDispatchHub
                // reports exactly one match; with zero or several matches the names stay
                // unchanged.
                if (TextUtils.equals(names[0], context.getPackageName())) {
                    List items = CacheDispatchHub.getInstance(context).getComponents(names[1]);
                    if (items.size() == 1) {
                        ComponentName cn = (ComponentName) items.get(0);
                        names[0] = cn.getPackageName();
                        names[1] = cn.getClassName();
                    }
                }
                final Resources res = context.getResources();
                final int[] pref_keys = {R.string.home_incoming_call_badge_key, R.string.home_sms_badge_key};
                ArrayList knownComponentsList = new ArrayList<>();
                // The two preference-based packages come first, then the resource array. The entry
                // at index i pairs with pref_values[i], so array R.array.key_notification_badges must follow this same
                // order and be at least as long as packages.
                for (int i = 0; i < 2; i++) {
                    int pk = pref_keys[i];
                    // Each stored preference value is split the same way and only its first part,
                    // the package, is kept; an unset preference contributes an empty package.
                    knownComponentsList.add(AnimUtils.splitToArray(2, PreferenceHelper.getPreferences(context).getString(context.getString(pk), ""))[0]);
                }
                knownComponentsList.addAll(Arrays.asList(context.getResources().getStringArray(R.array.notification_badge_packages)));
                String[] packages = (String[]) knownComponentsList.toArray(new String[0]);
                String[] pref_values = res.getStringArray(R.array.key_notification_badges);
                // A package in neither source stays enabled; a listed package reads its paired
                // preference, which defaults to true.
                isEnabled = true;
                for (int i = 0; i < packages.length; ++i) {
                    if (TextUtils.equals(names[0], packages[i])) {
                        isEnabled = PreferenceHelper.getPreferences(context).getBoolean(pref_values[i], true);
                        break;
                    }
                }
            } else {
                isEnabled = false;
            }
            if (isEnabled) {
                return true;
            }
        }
        return false;
    }


    /**
     * Return the notification-dots setting for an item; the value is cached
     * for items that are not folders.
     */
    public static boolean isBadgeVisible(Context context, Item item) {
        final BadgeCache cache = BadgeCache.getInstance();
        // Folders are not memoised, so each call on a folder rereads the preference; non-folder
        // results stay cached until refreshBadgeState clears notificationBadges.
        final String key = item.getKey();
        // A null key always gives false. Cached values last until refreshBadgeState clears
        // notificationBadges.
        if (key == null) {
            return false;
        }
        Boolean status = cache.notificationBadges.get(key);
        if (status != null) {
            return status;
        }
        final boolean showBadge = PrefUtils.getBoolean(context, R.string.key_pref_notifications_enabled, false);
        if (TextUtils.equals(item.getType(), "folder")) {
            return showBadge;
        }
        cache.notificationBadges.put(key, showBadge);
        return showBadge;
    }

    /**
     * Rethrows VirtualMachineError, ThreadDeath and LinkageError unchanged; any other throwable
     * returns normally so the caller can handle it.
     */
    public static void rethrowIfFatal(Throwable var0) {
        if (var0 instanceof VirtualMachineError) {
            throw (VirtualMachineError) var0;
        }
        if (var0 instanceof ThreadDeath) {
            throw (ThreadDeath) var0;
        }
        if (var0 instanceof LinkageError) {
            throw (LinkageError) var0;
        }
    }

    /**
     * Update a badge view.
     *
     * @param context Context
     * @param v       A view containing badge
     * @param item    An item.
     * @param colorBg Background color.
     * @param show_all Show the badge view even if the item has no themes badge.
     * @return true if a badge is visible
     */
    public static boolean updateBadgeView(Context context, final View v, final Item item, final int colorBg, boolean show_all) {
        final View badge_view = v.findViewById(R.id.badge_view);
        if (badge_view == null) {
            return false;
        }
        // icon_visible is the themes or new-arrival badge of the item itself; for folders, the
        // children's badges are collected separately into show_icon.
        boolean icon_visible = shouldShowBadge(context, item.getKey(), item.getIntent());
        // With show_all set, the badge view stays visible even without such a badge, though its
        // text may still be hidden below.
        if (!show_all && !icon_visible) {
            badge_view.setVisibility(View.GONE);
            return false;
        }
        badge_view.setVisibility(View.VISIBLE);
        applyBadgeLayout(context, v, badge_view);

        final TextView text_view = (TextView) v.findViewById(R.id.text);
        int count;
        boolean show_icon;
        boolean dot_shown;
        // An empty folder uses its own badge size as the count, while a non-empty folder sums over
        // its children.
        if (TextUtils.equals(item.getType(), "folder")) {
            List items = item.getItems();
            if (items.isEmpty()) {
                count = item.getBadgeSize();
                show_icon = false;
                dot_shown = false;
            } else {
                count = 0;
                show_icon = false;
                dot_shown = false;
                for (Item i : (List<Item>) items) {
                    // Do not increment the number if the item has the themes badge.
                    if (shouldShowBadge(context, i.getKey(), i.getIntent())) {
                        show_icon = true;
                        continue;
                    }
                    if (!isBadgeVisible(context, i)) {
                        continue;
                    }
                    // key_035b selects numeric counts; without it, a child with a positive badge
                    // size only turns on the dot, and children with a null key are never counted
                    // numerically.
                    if (i.getKey() == null ? false : PrefUtils.getBoolean(context, R.string.key_035b, false)) {
                        // Example: with key_035b on and visible children of sizes 3 and 2, the
                        // folder shows "5".
                        count += i.getBadgeSize();
                        continue;
                    }
                    if (i.getBadgeSize() > 0) {
                        dot_shown = true;
                    }
                }
            }
            // With nothing to show, only the text is hidden; the method still returns true because
            // badge_view stays visible.
            if (count == 0 && !show_icon && !dot_shown) {
                text_view.setVisibility(View.GONE);
                return true;
            }
        } else {
            if (item.getKey() == null ? false : PrefUtils.getBoolean(context, R.string.key_035b, false)) {
                count = item.getBadgeSize();
                dot_shown = false;
            } else if (item.getBadgeSize() > 0) {
                count = 0;
                dot_shown = true;
            } else {
                count = 0;
                dot_shown = false;
            }
            // For a single item, its own themes badge alone is enough to keep the text view
            // visible.
            if (count == 0 && !icon_visible && !dot_shown) {
                text_view.setVisibility(View.GONE);
                return true;
            }
            show_icon = false;
        }
        text_view.setVisibility(View.VISIBLE);
        GradientDrawable d = ThemeViewUtils.applyThemeBackground(context, null, colorBg);
        text_view.setTextColor(getBadgeColor(context));
        int backgroundLevel = ActivityViewUtils.sdkInt;
        text_view.setBackground(d);
        // A number takes precedence over the news text. title_max_length is compared with the
        // count as a numeric cap: for example with a cap of 99 and a count of 150, the text from
        // GeometryUtil.appendSuffix(99, "+") is shown.
        if (count > 0) {
            int maxLength = context.getResources().getInteger(R.integer.title_max_length);
            String text = String.valueOf(count);
            // Cap the number of characters
            text_view.setText(count > maxLength ? GeometryUtil.appendSuffix(maxLength, "+") : text);
            return true;
        }
        // Reaching this point with neither badge flag means dot_shown holds, so the text is
        // blanked and only the colored background is left as a dot.
        if (!icon_visible && !show_icon) {
            if (dot_shown) {
                text_view.setText("");
            }
            return true;
        }
        // Shown when the item or any folder child has a themes or new-arrival badge and there is
        // no number to display.
        text_view.setText(R.string.theme_news_badge_text);
        return true;
    }

    /**
     * Counts the posted notifications once per app (NotificationListener's active ones) onto the
     * items of that app.
     *
     * @param context Context
     * @param items   StatusBarNotifications.
     */
    public static void updateNotifications(final Context context, final List items) {
        // The items pass through distinct, filter and map stages, where the map stage also gets
        // the full list, then are collected into one list with a capacity hint of 16 and mapped
        // again.
        Stream stream = items.stream();
        Objects.requireNonNull(stream, "stream is null");
        Observable source = Observable.fromStream(stream);
        Observable mapped = source.distinct(new MultiTypeHelper(8));
        Observable filtered = mapped.filter(new LauncherInitializer(context, 2));
        Observable mappedItems = filtered.map(new DispatchHandler(items, 8));
        io.reactivex.rxjava3.internal.functions.ObjectHelper.verifyPositive(16, "capacityHint");
        Single collector = mappedItems.toList(16);
        ContextRealmMapper mapper = new ContextRealmMapper(context);
        // Only subscribeOn is set and there is no observeOn, so AdCache receives the result on an
        // io thread, not the main thread.
        collector.map(mapper).subscribeOn(Schedulers.io()).subscribe(new AdCache(context, 1));
    }

    /**
     * Report the number of badges to the launcher.
     *
     * @param number        Number of badges
     * @param context       Context
     * @param componentName "pkgName/clsName"
     * @param withScope     Passed on to the update task.
     */
    public static void reportBadgeCount(int number, Context context, String componentName, boolean withScope) {
        // BadgeUpdater does the work on the computation scheduler, and BadgeCountObserver gets its
        // result on the main thread.
        final BadgeUpdater d = new BadgeUpdater(number, context, componentName, withScope);
        // Run the update in the background, then show the result on the main thread.
        Single task = Single.create(d).subscribeOn(Schedulers.computation());
        Scheduler mainThread = AndroidSchedulers.mainThread();
        BadgeCountObserver observer = new BadgeCountObserver(context, number, componentName);
        try {
            // A NullPointerException from subscribing is rethrown as is; any other throwable is
            // wrapped by RuntimeExceptions.wrapFailure.
            task.observeOn(mainThread).subscribe(observer);
        } catch (NullPointerException e) {
            throw e;
        } catch (Throwable e) {
            throw RuntimeExceptions.wrapFailure(e, "subscribeActual failed", e);
        }
    }

    public static void refreshBadgeState(final Context context, String componentName) {
        final String componentKey = AnimUtils.joinStrings(context.getPackageName(), componentName);
        // Reset the cached values.
        BadgeCache cache = BadgeCache.getInstance();
        // Only the bulk switch and notificationBadges are reset; newArrivalBadges keeps its
        // entries, so shouldShowBadge results are unaffected.
        cache.isInitializeBulk = false;
        cache.notificationBadges.clear();
        // The state is computed on the calling thread, after the reset, so it reflects the current
        // preference before the background work starts.
        final boolean state = isItemEnabled(context, componentKey);
        final BadgeStateHandler enqueueFn = new BadgeStateHandler(context, componentName, componentKey, state);
        // Run the update on the IO scheduler, then show the result on the main thread.
        Single task = Single.create(enqueueFn).subscribeOn(Schedulers.io());
        Scheduler mainThread = AndroidSchedulers.mainThread();
        BadgeStateObserver observer = new BadgeStateObserver(context, componentKey, state);
        try {
            // Errors from subscribing are handled the same way as in reportBadgeCount.
            task.observeOn(mainThread).subscribe(observer);
        } catch (NullPointerException e) {
            throw e;
        } catch (Throwable e) {
            throw RuntimeExceptions.wrapFailure(e, "subscribeActual failed", e);
        }
    }

    /**
     * Count the clearable, non-summary notifications of a package and report
     * the number as its badge count.
     */
    public static void countDismissableNotifications(Context context, final String packageName, StatusBarNotification[] statusBarNotifications) {
        TextUtils.equals(packageName, context.getString(R.string.text_05fc));
        // Notifications from this app's own packages are never counted.
        if (packageName.startsWith(context.getPackageName())) {
            return;
        }
        int number = 0;
        for (StatusBarNotification sbn : statusBarNotifications) {
            // Group summaries are not counted on
            // top of their children.
            if (TextUtils.equals(sbn.getPackageName(), packageName) && sbn.isClearable() && (sbn.getNotification().flags & Notification.FLAG_GROUP_SUMMARY) == 0) {
                number++;
            }
        }
        // The count is reported even when it is zero, which lets an item's badge drop to nothing.
        reportBadgeCount(number, context, packageName, false);
    }

    /**
     * Update icons based on the user settings.
     *
     * @param context  Context
     * @param layout   LoopingPagedView
     * @param layoutId Resource id passed to the load tasks.
     */
    public static void updateFromPreferences(final Context context, LoopingPagedView layout, int layoutId) {
        final String s = PreferenceHelper.getPreferences(context).getString(context.getString(R.string.key_known), "");
        // The isEmpty check avoids the single empty entry that splitting an empty string would
        // give, so an empty key_known schedules nothing.
        String[] va = TextUtils.isEmpty(s) ? new String[0] : s.split(",");
        if (va.length > 0) {
            updateViews(context, layout, va, layoutId);
        }
    }

    public static void updateSingleView(final Context context, final LoopingPagedView layout, final String componentName, final int layoutId) {
        // An empty name is ignored, and nothing is scheduled.
        if (TextUtils.isEmpty(componentName)) {
            return;
        }
        updateViews(context, layout, new String[]{componentName}, layoutId);
    }

    public static void updateViews(Context context, LoopingPagedView layout, String[] componentNames, int layoutId) {
        HashMap notificationDots = new HashMap<>();

        for (String cn : componentNames) {
            if (!TextUtils.isEmpty(cn)) {
                // Each non-empty key is mapped to the keys of this app's components that resolve
                // to it (see collectComponents); duplicate keys keep only the last result.
                notificationDots.put(cn, collectComponents(context, cn));
            }
        }

        String key = context.getString(R.string.key_pref_notifications_enabled);
        // The notifications setting is read once here and shared by every runnable in this batch.
        Boolean dotsEnabled = PreferenceHelper.getPreferences(context).getBoolean(key, false);
        // The runnables hold the layout only through a weak reference.
        WeakReference weakLayout = new WeakReference<>(layout);
        int i = 0;

        while (i < layout.getChildCount()) {
            LoadTaskRunnable runnable = new LoadTaskRunnable(weakLayout, i, notificationDots, dotsEnabled, layoutId);
            SparseArray runnables = layout.pendingRunnables;
            if (runnables == null) {
                runnables = new SparseArray<>();
                layout.pendingRunnables = runnables;
            }

            // One runnable is queued per child index, and an index that already has a pending
            // runnable keeps it, so this call does not replace the earlier one.
            if ((Runnable) runnables.get(i) == null) {
                layout.pendingRunnables.append(i, runnable);
            }
            i++;
        }

        // The completion listener gets the same component map that the runnables use.
        layout.setOnLoadCompletedListener(new LoadCompleteListener(notificationDots));
        Resources resources = context.getResources();
        // The initial delay from resources applies only to layout R.string.key_parts_type_icon; every other layout
        // starts at once.
        layout.scheduleRunnables(layoutId == R.string.key_parts_type_icon ? resources.getInteger(R.integer.duration_medium) : 0L, resources.getInteger(R.integer.page_load_delay));
    }

    public static ArrayList<String> collectComponents(Context c, String k) {
        ArrayList<String> dotComponents = new ArrayList<>();
        final Resources res = c.getResources();
        String[] keyArgs = AnimUtils.splitToArray(2, k);
        // Every R.array.components entry is resolved to its first component through
        // CacheDispatchHub; entries that resolve to nothing are skipped.
        String[] components = res.getStringArray(R.array.components);
        for (String comp : components) {
            ComponentName dotComponent = CacheDispatchHub.getInstance(c).getFirstComponent(comp);
            if (dotComponent != null) {
                // When k has no class part, the match is by package only; otherwise the joined
                // package and class must equal k.
                String dotKey = TextUtils.isEmpty(keyArgs[1]) ? dotComponent.getPackageName() : AnimUtils.joinStrings(dotComponent.getPackageName(), dotComponent.getClassName());
                if (TextUtils.equals(k, dotKey)) {
                    // A match is recorded as this app's package joined with the array entry, not
                    // the resolved component; no match gives an empty list.
                    dotComponents.add(AnimUtils.joinStrings(c.getPackageName(), comp));
                }
            }
        }
        return dotComponents;
    }
}
