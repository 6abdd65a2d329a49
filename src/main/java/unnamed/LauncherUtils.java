/*
 * Static helpers for a launcher: property animations on views, small numeric and string
 * formatting, and placing preset items into home-screen pages stored in Realm. The install methods
 * each check a one-shot boolean preference and then call addItemToPage. That method opens a Realm
 * transaction, looks up the page, optionally checks for an existing item, asks CellOccupancyGrid
 * for a free cell, and then either commits or cancels. animateFlip and animateFlipBack pair up:
 * the first turns 0 to 180 degrees while shrinking, the second 180 to 360 while growing, making
 * one full turn. Animators returned by fadeIn and fadeOut can be stopped with cancelAnimator.
 */
package unnamed;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.media.MediaFormat;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.DragEvent;
import android.view.View;
import android.view.ViewParent;

import com.google.android.gms.tasks.Task;

import io.realm.Realm;
import io.realm.RealmList;

import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;
import java.security.Provider;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.model.Item;
import jp.co.evbelio.android.launcher.model.Page;


import sun.misc.Unsafe;

public abstract class LauncherUtils {
    public static final int ZERO = 0;
    public static final Object LOCK = new Object();
    public static int counter;
    public static ThreadPoolExecutor executor;

    /**
     * With the flag false the view is hidden at once with no animation, and the listener is never
     * attached or called. Otherwise the view spins half a turn while scaling to zero, using the
     * duration from the duration_scale resource.
     */
    public static void animateFlip(Context context, View view, boolean outputBoolean_, EndActionAnimatorListener animator_) {
        if (!outputBoolean_) {
            view.setVisibility(View.INVISIBLE);
            return;
        }
        // Rotate while shrinking the view out
        Resources res = context.getResources();
        ObjectAnimator scaleOut = ObjectAnimator.ofPropertyValuesHolder(view,
            PropertyValuesHolder.ofFloat("rotation", 0f, 180f),
            PropertyValuesHolder.ofFloat("scaleX", 1f, 0f),
            PropertyValuesHolder.ofFloat("scaleY", 1f, 0f));
        scaleOut.setDuration(res.getInteger(R.integer.duration_scale));
        scaleOut.setInterpolator(new QuintInterpolator(1));
        if (animator_ != null) {
            scaleOut.addListener(animator_);
        }
        scaleOut.start();
    }

    /**
     * Mirrors animateFlip: with the flag false the view is made visible at once. Otherwise the
     * rotation picks up at 180 degrees and finishes at 360 while scale grows from 0 back to 1. A
     * FadeListener is always attached.
     */
    public static void animateFlipBack(Context context, View view, int delay, boolean outputBoolean_) {
        if (!outputBoolean_) {
            view.setVisibility(View.VISIBLE);
            return;
        }
        // Rotate while growing the view back in
        Resources res = context.getResources();
        ObjectAnimator scaleIn = ObjectAnimator.ofPropertyValuesHolder(view,
            PropertyValuesHolder.ofFloat("rotation", 180f, 360f),
            PropertyValuesHolder.ofFloat("scaleX", 0f, 1f),
            PropertyValuesHolder.ofFloat("scaleY", 0f, 1f));
        scaleIn.setDuration(res.getInteger(R.integer.duration_scale));
        scaleIn.setInterpolator(new QuintInterpolator(1));
        scaleIn.addListener(new FadeListener(view, 0));
        // A start delay is set only for positive values, so zero or negative delays start the
        // animation immediately.
        if (delay > 0) {
            scaleIn.setStartDelay(delay);
        }
        scaleIn.start();
    }

    /**
     * The started animator is returned so callers can keep it and later pass it to cancelAnimator.
     * A null listener is simply not attached.
     */
    public static ObjectAnimator fadeIn(View view, long duration, android.animation.Animator.AnimatorListener animator_) {
        ObjectAnimator fadeIn = ObjectAnimator.ofPropertyValuesHolder(view,
            PropertyValuesHolder.ofFloat("alpha", 0f, 1f));
        fadeIn.setDuration(duration);
        fadeIn.setStartDelay(0);
        if (animator_ != null) {
            fadeIn.addListener(animator_);
        }
        fadeIn.start();
        return fadeIn;
    }
    public static void scaleOut(View view, long duration, android.animation.Animator.AnimatorListener animator_) {
        ObjectAnimator fadeOut = ObjectAnimator.ofPropertyValuesHolder(view,
            PropertyValuesHolder.ofFloat("scaleX", 1f, 0f),
            PropertyValuesHolder.ofFloat("scaleY", 1f, 0f));
        fadeOut.setDuration(duration);
        fadeOut.setStartDelay(0);
        fadeOut.setInterpolator(new QuintInterpolator(1));
        fadeOut.addListener(animator_);
        fadeOut.start();
    }
    public static ObjectAnimator fadeOut(View view, long duration, long startDelay, android.animation.Animator.AnimatorListener animator_) {
        ObjectAnimator fadeOut = ObjectAnimator.ofPropertyValuesHolder(view,
            PropertyValuesHolder.ofFloat("alpha", 1f, 0f));
        fadeOut.setDuration(duration);
        fadeOut.setStartDelay(startDelay);
        fadeOut.addListener(animator_);
        fadeOut.start();
        return fadeOut;
    }

    /**
     * Cancel runs only when the animator has started or is running, and listeners are removed
     * after it. The order matters: listeners still receive the cancel and end callbacks that
     * cancel dispatches before they are detached. A null animator is ignored.
     */
    public static void cancelAnimator(ValueAnimator animator) {
        if (animator != null) {
            if (animator.isStarted() || animator.isRunning()) {
                animator.cancel();
            }
            animator.removeAllUpdateListeners();
            animator.removeAllListeners();
        }
    }

    /**
     * Returns the real parent when the view is attached. When it is detached, it falls back to a
     * ViewParent stored under the tag_item tag, and returns null when neither exists.
     */
    public static final ViewParent getParentCompat(View view) {
        ViewParent parent = view.getParent();
        if (parent != null) {
            return parent;
        }
        Object tag = view.getTag(R.id.tag_item);
        if (tag instanceof ViewParent) {
            return (ViewParent) tag;
        }
        return null;
    }

    /**
     * Swaps byte order by moving each byte to its mirrored position and OR-ing the pieces. For
     * example, 0x12345678 becomes 0x78 shifted to the top, 0x12 to the bottom, 0x3400 and
     * 0x560000, which combine to 0x78563412. The top byte is isolated by masking first and then
     * shifting unsigned, so a negative input does not spread its sign bits.
     */
    public static final int reverseBytes(int value) {
        return (value & 0xff) << 24 | ((~0xffffff & value) >>> 24 | (0xff0000 & value) >>> 8 | (0xff00 & value) << 8);
    }

    public static void animateFlipBackDefault() {
    }

    /**
     * Null and empty values are skipped, so no empty query parameter is ever appended.
     */
    public static final void appendIfNotEmpty(Uri.Builder builder, String name, String value) {
        if (value != null && value.length() > 0) {
            builder.appendQueryParameter(name, value);
        }
    }

    public static final String formatOneDecimal(float value) {
        if (Float.isNaN(value)) {
            return "NaN";
        }
        if (Float.isInfinite(value)) {
            if (value < 0.0F) {
                return "-Infinity";
            }
            return "Infinity";
        }
        // max is always 1, so factor is 10 and one decimal place is kept. For 2.46, scaled is 24.6
        // and truncated is 24; the 0.6 remainder reaches 0.5, so 25 / 10 gives "2.5". The int cast
        // truncates toward zero, so for -2.46 truncated is -24, the remainder is -0.6 and no
        // increment happens, which yields "-2.4".
        int max = Math.max(1, 0);
        float factor = (float) Math.pow(10.0, max);
        float scaled = value * factor;
        int truncated = (int) scaled;
        float rounded = (scaled - truncated >= 0.5F ? truncated + 1 : truncated) / factor;
        if (max > 0) {
            return String.valueOf(rounded);
        }
        return String.valueOf((int) rounded);
    }

    /**
     * Does nothing if any app Item with this key already exists. Otherwise it walks resolveInfos
     * until the key built from this context's package name and the activity class name matches. It
     * then creates that app item, updates its reading index through the converter and builder, and
     * appends it to items. If the list runs out without a match, nothing is added.
     */
    public static void addMissingAppItem(Context context, Realm realm, String key, RealmList items, JapaneseReadingConverter state, StringBuilder builder,
            String[] extras, List resolveInfos) {
        if (realm.where(Item.class).equalTo("type", "app").equalTo("key", key).count() == 0L) {
            Iterator iterator = resolveInfos.iterator();
            Object[] parts;
            ResolveInfo info;
            do {
                if (!iterator.hasNext()) {
                    return;
                }
                parts = new Object[2];
                info = (ResolveInfo) iterator.next();
                parts[0] = context.getPackageName();
                parts[1] = info.activityInfo.name;
            } while (!TextUtils.equals(key, AnimUtils.buildKey((String) parts[0], (String) parts[1])));
            Item item = Item.createApp(context, realm, info, extras);
            LauncherItemManager.updateIndex(item, state, builder);
            items.add(item);
        }
    }

    /**
     * Every early exit cancels the transaction, so only a successful insert commits. It exits
     * early when no page has this index, when checkExisting finds an item whose key is built from
     * this package and the keyResId string, or when the grid reports no free cell. Any exception
     * also cancels the transaction before being rethrown.
     */
    public static void addItemToPage(Context context, Realm realm, int keyResId, int pageIndex, int column, int row,
            ItemFactory factory, boolean checkExisting) {
        try {
            realm.beginTransaction();
            Page page = realm.where(Page.class).equalTo("index", Integer.valueOf(pageIndex)).findFirst();
            if (page == null) {
                realm.cancelTransaction();
                return;
            }
            RealmList<Item> items = page.getItems();
            // When checkExisting is false the ternary yields null, so the existence lookup is
            // skipped entirely.
            if ((checkExisting ? realm.where(Item.class)
                    .equalTo("key", AnimUtils.buildKey(context.getPackageName(), context.getString(keyResId))).findFirst() : null) != null) {
                realm.cancelTransaction();
                return;
            }
            int columns = PrefUtils.getIntPref(context, R.string.key_screen_page_col_size, R.integer.screen_page_col_size_default);
            int rows = PrefUtils.getIntPref(context, R.string.key_screen_page_row_size, R.integer.screen_page_row_size_default);
            // The grid is built from the column and row counts in preferences plus the page's
            // current items. The search starts from the requested column and row.
            int[] cell = new CellOccupancyGrid(columns, rows, items).findFreeSlot(column, row, 1, 1);
            // A result of -1 in both slots is the signal that no free cell was found.
            if (cell[0] == -1 && cell[1] == -1) {
                realm.cancelTransaction();
                return;
            }
            items.add(factory.create(context, realm, cell));
            realm.commitTransaction();
            return;
        } catch (Throwable e) {
            realm.cancelTransaction();
            throw e;
        }
    }

    /**
     * The preference flag is set even when addItemToPage bails out early, for example on a missing
     * page or a full grid, so the item is never tried again. The row is the configured row count
     * minus 2: with 5 rows it is placed at row 3. Unlike the other install methods, it does not
     * check for an existing item.
     */
    public static void installDefaultItem(Context context, Realm realm, int prefKeyResId) {
        String string = context.getString(prefKeyResId);
        if (PreferenceHelper.getPreferences(context).getBoolean(string, false)) {
            return;
        }
        addItemToPage(context, realm, R.string.action_memo, PrefUtils.getIntPref(context, R.string.key_screen_page_initial_index, R.integer.screen_page_initial_index_default),
                context.getResources().getInteger(R.integer.preset_row_offset_search), PrefUtils.getIntPref(context, R.string.key_screen_page_row_size, R.integer.screen_page_row_size_default) - 2, new LauncherMigrationHelper(16),
                false);
        PrefUtils.putBoolean(context, prefKeyResId, true);
    }

    /**
     * Guarded by the key_032d flag, which is set once the attempt has run, whether or not an item
     * was added. Total memory is initialised before the item is created. The target row is the
     * configured row count minus 1, and an existing item with the same key blocks the insert.
     */
    public static void installPrimaryItem(Context context, Realm realm) {
        String string = context.getString(R.string.key_032d);
        if (PreferenceHelper.getPreferences(context).getBoolean(string, false)) {
            return;
        }
        MemoryMonitor.initTotalMemory(context);
        addItemToPage(context, realm, R.string.widget_memory_release, PrefUtils.getIntPref(context, R.string.key_screen_page_initial_index, R.integer.screen_page_initial_index_default),
                context.getResources().getInteger(R.integer.preset_row_offset_custom), PrefUtils.getIntPref(context, R.string.key_screen_page_row_size, R.integer.screen_page_row_size_default) - 1, new MultiTypeHelper(18),
                true);
        PrefUtils.putBoolean(context, R.string.key_032d, true);
    }

    /**
     * Same one-shot pattern guarded by key_032f. The item goes to the column given by
     * preset_column_clock, on the row count minus 1, and is skipped if an item with the same key
     * already exists.
     */
    public static void installSecondaryItem(Context context, Realm realm) {
        String string = context.getString(R.string.key_032f);
        if (PreferenceHelper.getPreferences(context).getBoolean(string, false)) {
            return;
        }
        addItemToPage(context, realm, R.string.action_shuffle_ad, PrefUtils.getIntPref(context, R.string.key_screen_page_initial_index, R.integer.screen_page_initial_index_default),
                context.getResources().getInteger(R.integer.preset_column_clock), PrefUtils.getIntPref(context, R.string.key_screen_page_row_size, R.integer.screen_page_row_size_default) - 1, new LauncherMigrationHelper(17),
                true);
        PrefUtils.putBoolean(context, R.string.key_032f, true);
    }

    /**
     * Same one-shot pattern guarded by key_0331. The column comes from preset_column_custom and
     * the row is the row count minus 1, and an existing item with the same key blocks the insert.
     */
    public static void installTertiaryItem(Context context, Realm realm) {
        String string = context.getString(R.string.key_0331);
        if (PreferenceHelper.getPreferences(context).getBoolean(string, false)) {
            return;
        }
        addItemToPage(context, realm, R.string.action_weather, PrefUtils.getIntPref(context, R.string.key_screen_page_initial_index, R.integer.screen_page_initial_index_default),
                context.getResources().getInteger(R.integer.preset_column_custom), PrefUtils.getIntPref(context, R.string.key_screen_page_row_size, R.integer.screen_page_row_size_default) - 1, new MultiTypeHelper(17),
                true);
        PrefUtils.putBoolean(context, R.string.key_0331, true);
    }
}
