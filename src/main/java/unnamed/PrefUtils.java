/*
 * Stored settings are read and written through prefs() and key(): the resource id becomes its
 * string key, then the default shared preferences are queried or edited. Overloads that take a
 * resource default resolve it before the lookup, so that id must exist even when a value is
 * already stored. Writes use apply(), so the new value is visible to reads at once while the disk
 * write follows in the background with no failure reported. The many other names forward to a few
 * core methods, so a change to a core method reaches all of its aliases.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.Toast;

import androidx.preference.PreferenceManager;

import jp.co.evbelio.android.launcher.R;

/**
 * The app's setting store: the default shared preferences, keyed by a string resource (the
 * preference key the settings screens use too). Defaults are either given or read from a bool,
 * integer, string or dimen resource. The many names are the same few reads and writes as the
 * callers name them.
 */
public abstract class PrefUtils {

    /**
     * The same file PreferenceHelper.getPrefs returns, so a value written through either class is
     * visible to the other.
     */
    public static SharedPreferences prefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * The stored key is the resource's text, not its id, so changing that text leaves earlier
     * values under the old key; an id that is not a string resource throws
     * Resources.NotFoundException.
     */
    public static String key(Context context, int keyResId) {
        return context.getString(keyResId);
    }

    // ---- boolean ----

    public static boolean getBoolean(Context context, int keyResId, boolean defValue) {
        // Returns defValue only when the key is absent; if the key holds another type, such as a
        // string, SharedPreferences throws ClassCastException.
        return prefs(context).getBoolean(key(context, keyResId), defValue);
    }

    /** The default is a bool resource. */
    public static boolean getBoolean(Context context, int keyResId, int defBoolResId) {
        // The bool resource is read before the lookup, so a bad defBoolResId throws even when the
        // setting is stored.
        return getBoolean(context, keyResId, context.getResources().getBoolean(defBoolResId));
    }

    /**
     * getBool through getPrefBoolean forward unchanged to the bool-resource overload; the
     * boolean-default versions are further down.
     */
    public static boolean getBool(Context context, int keyResId, int defBoolResId) {
        return getBoolean(context, keyResId, defBoolResId);
    }

    public static boolean getBoolPref(Context context, int keyResId, int defBoolResId) {
        return getBoolean(context, keyResId, defBoolResId);
    }

    public static boolean getBooleanFromResource(Context context, int keyResId, int defBoolResId) {
        return getBoolean(context, keyResId, defBoolResId);
    }

    public static boolean getBooleanPref(Context context, int keyResId, int defBoolResId) {
        return getBoolean(context, keyResId, defBoolResId);
    }

    public static boolean getBooleanRes(Context context, int keyResId, int defBoolResId) {
        return getBoolean(context, keyResId, defBoolResId);
    }

    public static boolean getBooleanWithDefault(Context context, int keyResId, int defBoolResId) {
        return getBoolean(context, keyResId, defBoolResId);
    }

    public static boolean getBooleanWithDefaultRes(Context context, int keyResId, int defBoolResId) {
        return getBoolean(context, keyResId, defBoolResId);
    }

    public static boolean getPrefBoolean(Context context, int keyResId, int defBoolResId) {
        return getBoolean(context, keyResId, defBoolResId);
    }

    /** SettingChoices' only call passes the list's values array, not a bool: unset reads as off. */
    public static boolean readBoolean(Context context, int keyResId, int defBoolResId) {
        // defBoolResId is never resolved here, so any id can be passed without a resource lookup.
        return getBoolean(context, keyResId, false);
    }

    public static boolean isEnabled(Context context, int keyResId, int defBoolResId) {
        return getBoolean(context, keyResId, defBoolResId);
    }

    public static boolean isPrefEnabled(Context context, int keyResId, int defBoolResId) {
        return getBoolean(context, keyResId, defBoolResId);
    }

    public static void setPreferenceValue(Context context, String key, boolean value) {
        // Takes the finished key string, so no resource lookup happens, unlike the int-id writers
        // below.
        putBoolean(context, key, value);
    }

    public static boolean getBooleanFlag(Context context, int keyResId, boolean defValue) {
        return getBoolean(context, keyResId, defValue);
    }

    /**
     * The overload is chosen by argument type: getBooleanPref(ctx, key, true) lands here,
     * getBooleanPref(ctx, key, R.bool.x) lands on the resource version.
     */
    public static boolean getBooleanPref(Context context, int keyResId, boolean defValue) {
        return getBoolean(context, keyResId, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        // apply() updates the in-memory map at once, so an immediate read sees the value; the disk
        // write is queued and its failure is not reported.
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static void putBoolean(Context context, int keyResId, boolean value) {
        // Converts the id to its key and reuses the string-key writer, so both forms store under
        // the same key.
        putBoolean(context, key(context, keyResId), value);
    }

    public static void putBoolPref(Context context, int keyResId, boolean value) {
        putBoolean(context, keyResId, value);
    }

    public static void putBooleanRes(Context context, int keyResId, boolean value) {
        putBoolean(context, keyResId, value);
    }

    public static void setBoolFlag(Context context, int keyResId, boolean value) {
        putBoolean(context, keyResId, value);
    }

    public static void setBoolean(Context context, int keyResId, boolean value) {
        putBoolean(context, keyResId, value);
    }

    public static void setBooleanPref(Context context, int keyResId, boolean value) {
        putBoolean(context, keyResId, value);
    }

    public static void setFlag(Context context, int keyResId, boolean value) {
        putBoolean(context, keyResId, value);
    }

    // ---- int ----

    public static int getInt(Context context, int keyResId, int defValue) {
        // Stored ints only; a value stored as a string under the key throws ClassCastException
        // rather than being converted.
        return prefs(context).getInt(key(context, keyResId), defValue);
    }

    /** The default is an integer resource. */
    public static int getIntPref(Context context, int keyResId, int defIntResId) {
        // getInteger runs before the lookup, so defIntResId must name an integer resource even if
        // a value is already stored.
        return getInt(context, keyResId, context.getResources().getInteger(defIntResId));
    }

    public static int getIntRes(Context context, int keyResId, int defIntResId) {
        return getIntPref(context, keyResId, defIntResId);
    }

    public static int getIntWithDefault(Context context, int keyResId, int defIntResId) {
        return getIntPref(context, keyResId, defIntResId);
    }

    public static int getIntWithDefaultRes(Context context, int keyResId, int defIntResId) {
        return getIntPref(context, keyResId, defIntResId);
    }

    public static int getPrefInt(Context context, int keyResId, int defIntResId) {
        return getIntPref(context, keyResId, defIntResId);
    }

    public static int readInt(Context context, int keyResId, int defIntResId) {
        return getIntPref(context, keyResId, defIntResId);
    }

    /** The dock's first page, as the dock settings' list stores it (a string). */
    public static int getDockDefault(Context context) {
        // Key and default ids are fixed, so the Context is the only input and callers cannot point
        // it at another setting.
        return jp.co.evbelio.android.plushome.lib.v3.util.Pref.sToIWithDefaultId(context, R.string.pref_key_settings_grid_size_min, R.integer.DEFAULT_GRID_SIZE_MIN);
    }

    /** The dock's first page before a column change, which the dock settings' list takes back. */
    public static int getIntSetting(Context context) {
        return getDockDefault(context);
    }

    /** The default is a dimen resource, in pixels. */
    public static int getPixelSize(Context context, int keyResId, int defDimenResId) {
        // A stored int is taken as pixels as is; only the default is converted, e.g. a 24dp dimen
        // at density 2.0 gives 48, and a non-zero dimen never rounds below 1 pixel.
        return getInt(context, keyResId, context.getResources().getDimensionPixelSize(defDimenResId));
    }

    public static void putInt(Context context, int keyResId, int value) {
        prefs(context).edit().putInt(key(context, keyResId), value).apply();
    }

    public static void putInt(Context context, Integer keyResId, int value) {
        // A null keyResId throws NullPointerException when unboxed; an int argument picks the
        // overload above instead.
        putInt(context, keyResId.intValue(), value);
    }

    public static void putIntPref(Context context, int keyResId, int value) {
        putInt(context, keyResId, value);
    }

    public static void putIntPref(Context context, int keyResId, Integer value) {
        // Same unboxing rule: a null value throws NullPointerException before anything is written.
        putInt(context, keyResId, value.intValue());
    }

    public static void setInt(Context context, int keyResId, int value) {
        putInt(context, keyResId, value);
    }

    public static void setInteger(Context context, int keyResId, int value) {
        putInt(context, keyResId, value);
    }

    public static void setPrefInt(Context context, int keyResId, int value) {
        putInt(context, keyResId, value);
    }

    public static void setStatusCode(Context context, int keyResId, int value) {
        putInt(context, keyResId, value);
    }

    // ---- long ----

    public static long getLong(Context context, int keyResId, long defValue) {
        // A value written by putInt under the same key is an Integer and makes getLong throw
        // ClassCastException, so a key must keep one type.
        return prefs(context).getLong(key(context, keyResId), defValue);
    }

    public static void putLong(Context context, int keyResId, long value) {
        prefs(context).edit().putLong(key(context, keyResId), value).apply();
    }

    // ---- string ----

    public static String getString(Context context, int keyResId, String defValue) {
        // defValue is returned only when the key is absent and may itself be null.
        return prefs(context).getString(key(context, keyResId), defValue);
    }

    /** The default is a string resource. */
    public static String getString(Context context, int keyResId, int defStringResId) {
        // context.getString resolves the default eagerly, so its id must exist even when a value
        // is stored.
        return getString(context, keyResId, context.getString(defStringResId));
    }

    public static String getResourceString(Context context, int keyResId, String defValue) {
        return getString(context, keyResId, defValue);
    }

    public static String getStringPref(Context context, int keyResId, String defValue) {
        return getString(context, keyResId, defValue);
    }

    public static String getStringPref(Context context, int keyResId, int defStringResId) {
        return getString(context, keyResId, defStringResId);
    }

    public static String readString(Context context, int keyResId, String defValue) {
        return getString(context, keyResId, defValue);
    }

    public static void putString(Context context, String key, String value) {
        // A null value removes the key, as the SharedPreferences editor defines, so later reads
        // return their defaults.
        prefs(context).edit().putString(key, value).apply();
    }

    public static void putString(Context context, int keyResId, String value) {
        putString(context, key(context, keyResId), value);
    }

    public static void putStringPref(Context context, int keyResId, String value) {
        putString(context, keyResId, value);
    }

    public static void putStringRes(Context context, int keyResId, String value) {
        putString(context, keyResId, value);
    }

    public static void setStringPref(Context context, int keyResId, String value) {
        putString(context, keyResId, value);
    }

    public static void saveString(Context context, int keyResId, String value) {
        putString(context, keyResId, value);
    }

    public static void setString(Context context, int keyResId, String value) {
        putString(context, keyResId, value);
    }

    public static void storeValue(Context context, int keyResId, String value) {
        putString(context, keyResId, value);
    }

    /** Removes the setting; the third argument is unused by every caller (null). */
    public static void removePref(Context context, int keyResId, Object unused) {
        // After removal each getter returns its own default again, e.g. getBoolean(ctx, id, false)
        // yields false.
        prefs(context).edit().remove(key(context, keyResId)).apply();
    }

    // ---- resources ----

    public static int getDimension(Context context, int keyResId, int defDimenResId) {
        // All four dimension names forward to getPixelSize, so a stored override wins over the
        // dimen resource.
        return getPixelSize(context, keyResId, defDimenResId);
    }

    public static int getDimensionValue(Context context, int keyResId, int defDimenResId) {
        return getPixelSize(context, keyResId, defDimenResId);
    }

    public static int resolveDimension(Context context, int keyResId, int defDimenResId) {
        return getPixelSize(context, keyResId, defDimenResId);
    }

    public static int dimensionOf(Context context, int keyResId, int defDimenResId) {
        return getPixelSize(context, keyResId, defDimenResId);
    }

    /** An empty (transparent) drawable of the given size, used as an image placeholder. */
    public static BitmapDrawable createPlaceholder(Context context, int width, int height) {
        Resources resources = context.getResources();
        // createBitmap rejects a zero or negative size, so each side is clamped to at least 1: a
        // 0x40 request becomes 1x40. A fresh ARGB_8888 bitmap starts with all pixels transparent
        // and costs 4 bytes a pixel, 40,000 bytes at 100x100.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(width, 1), Math.max(height, 1), Bitmap.Config.ARGB_8888);
        // Passing Resources sets the drawable's target density from the display, so it is not
        // scaled as a default-density bitmap.
        return new BitmapDrawable(resources, bitmap);
    }

    public static BitmapDrawable createDrawable(Context context, int width, int height) {
        return createPlaceholder(context, width, height);
    }

    /**
     * Same object as createPlaceholder, returned under the wider Drawable type.
     */
    public static Drawable createHelper(Context context, int width, int height) {
        return createPlaceholder(context, width, height);
    }

    /** Shows the string resource formatted with the number. */
    public static void showFormattedToast(Context context, int formatResId, int value) {
        // getString(formatResId, value) formats like String.format, so a "%d items" resource with
        // 3 shows "3 items"; LENGTH_SHORT keeps the toast up only briefly.
        Toast.makeText(context, context.getString(formatResId, value), Toast.LENGTH_SHORT).show();
    }

}
