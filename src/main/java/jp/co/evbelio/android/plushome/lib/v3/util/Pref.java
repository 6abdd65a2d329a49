/*
 * Reads and writes the app's default SharedPreferences; keys come as strings or string resource
 * IDs, which the int overloads resolve before delegating. Each write is its own edit, applied with
 * apply. Reads go through get, which looks the key up in getAll so the stored type does not
 * matter: strings read any stored value through String.valueOf, and booleans and numbers accept
 * their own type or parse text. A missing key, or text that does not parse, gives the default.
 */
package jp.co.evbelio.android.plushome.lib.v3.util;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

/**
 * 既定の SharedPreferences の読み書きです。<br>
 * キーは文字列リソース ID か文字列（{@link CompositeKey} など）で渡します。
 * 読み出しは保存された型が違っても数値・文字列の間で変換します（ListPreference は文字列で保存するため）。
 */
public final class Pref {

    private Pref() {
    }

    private static SharedPreferences prefs(final Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * getAll holds every stored entry; a missing key yields null, which each reader treats as not
     * set.
     */
    private static Object get(final Context context, final String key) {
        return prefs(context).getAll().get(key);
    }

    // ------------------------------------------------
    // 書き込み

    public static void set(final Context context, final int keyId, final boolean value) {
        set(context, context.getString(keyId), value);
    }

    public static void set(final Context context, final String key, final boolean value) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // read right after sees the new value.
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static void set(final Context context, final int keyId, final int value) {
        set(context, context.getString(keyId), value);
    }

    public static void set(final Context context, final String key, final int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public static void set(final Context context, final int keyId, final long value) {
        set(context, context.getString(keyId), value);
    }

    public static void set(final Context context, final String key, final long value) {
        prefs(context).edit().putLong(key, value).apply();
    }

    public static void set(final Context context, final int keyId, final float value) {
        set(context, context.getString(keyId), value);
    }

    public static void set(final Context context, final String key, final float value) {
        prefs(context).edit().putFloat(key, value).apply();
    }

    /** null を渡すとキーを削除します。 */
    public static void set(final Context context, final int keyId, final String value) {
        set(context, context.getString(keyId), value);
    }

    /** null を渡すとキーを削除します。 */
    public static void set(final Context context, final String key, final String value) {
        // Null is stored as a removal, so a later read returns its default.
        if (value == null) {
            prefs(context).edit().remove(key).apply();
        } else {
            prefs(context).edit().putString(key, value).apply();
        }
    }

    /** すべての値を削除します。 */
    public static void clear(final Context context) {
        // Removes every key in the default file, not only those written through this class.
        prefs(context).edit().clear().apply();
    }

    // ------------------------------------------------
    // 文字列

    public static String s(final Context context, final int keyId) {
        return s(context, context.getString(keyId), (String) null);
    }

    public static String s(final Context context, final String key) {
        return s(context, key, (String) null);
    }

    public static String s(final Context context, final int keyId, final String defaultValue) {
        return s(context, context.getString(keyId), defaultValue);
    }

    /** 既定値を文字列リソース ID で渡します。 */
    public static String s(final Context context, final int keyId, final int defaultId) {
        return s(context, context.getString(keyId), context.getString(defaultId));
    }

    public static String s(final Context context, final String key, final String defaultValue) {
        final Object value = get(context, key);
        // Any stored type becomes text, e.g. an int 5 reads as "5" and a boolean true as "true".
        return value == null ? defaultValue : String.valueOf(value);
    }

    // ------------------------------------------------
    // 真偽値

    public static boolean b(final Context context, final int keyId) {
        return b(context, context.getString(keyId), false);
    }

    public static boolean b(final Context context, final int keyId, final boolean defaultValue) {
        return b(context, context.getString(keyId), defaultValue);
    }

    /** 既定値を bool リソース ID で渡します。 */
    public static boolean b(final Context context, final int keyId, final int defaultId) {
        return b(context, context.getString(keyId), context.getResources().getBoolean(defaultId));
    }

    public static boolean b(final Context context, final String key, final boolean defaultValue) {
        final Object value = get(context, key);
        // A stored Boolean is returned as is; anything else is parsed as text, where only "true"
        // in any letter case gives true, so "1" or "yes" read as false, not as the default.
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        return value == null ? defaultValue : Boolean.parseBoolean(String.valueOf(value));
    }

    // ------------------------------------------------
    // 数値

    public static int i(final Context context, final int keyId) {
        return i(context, context.getString(keyId), 0);
    }

    public static int i(final Context context, final int keyId, final int defaultValue) {
        return i(context, context.getString(keyId), defaultValue);
    }

    public static int i(final Context context, final String key, final int defaultValue) {
        final Object value = get(context, key);
        if (value instanceof Number) {
            // Numbers of any stored type are narrowed with intValue, so a long or float is cut
            // down, e.g. 2.9f gives 2.
            return ((Number) value).intValue();
        }
        // Text such as " 12 " parses to 12 after trim; text that does not parse gives the default.
        return value == null ? defaultValue : parseInt(value, defaultValue);
    }

    /** 既定値を integer リソース ID で渡します。 */
    public static int iWithDefaultId(final Context context, final int keyId, final int defaultId) {
        // The integer resource is read on every call, even when a value is stored.
        return i(context, keyId, context.getResources().getInteger(defaultId));
    }

    /** 文字列で保存された数値（ListPreference）を読みます。既定値は integer リソース ID です。 */
    public static int sToIWithDefaultId(final Context context, final int keyId, final int defaultId) {
        final int defaultValue = context.getResources().getInteger(defaultId);
        // The value is read as text, so a stored int also works; a missing key and text that does
        // not parse both give the resource default.
        final String value = s(context, keyId);
        return value == null ? defaultValue : parseInt(value, defaultValue);
    }

    public static long l(final Context context, final int keyId, final long defaultValue) {
        final Object value = get(context, context.getString(keyId));
        // Same conversion rules as i, without narrowing to int.
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        if (value == null) {
            return defaultValue;
        }
        try {
            return Long.parseLong(String.valueOf(value).trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /**
     * 寸法（px）を読みます。
     *
     * @param defaultId 未保存のときに使う dimen リソース ID
     * @return 保存値、なければリソースの寸法（px）
     */
    public static int d(final Context context, final int keyId, final int defaultId) {
        final Object value = get(context, context.getString(keyId));
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        // The dimen is resolved only when no Number is stored; getDimensionPixelSize rounds to
        // whole pixels and keeps a non-zero size at least 1 px.
        final int defaultValue = context.getResources().getDimensionPixelSize(defaultId);
        return value == null ? defaultValue : parseInt(value, defaultValue);
    }

    private static int parseInt(final Object value, final int defaultValue) {
        try {
            // trim allows surrounding whitespace; a NumberFormatException, including for values
            // outside the int range, gives the default.
            return Integer.parseInt(String.valueOf(value).trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
