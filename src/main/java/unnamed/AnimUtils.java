package unnamed;

import android.content.Context;
import android.content.res.TypedArray;

import java.util.UUID;

/**
 * Keys and ids: an item key is "package/class" (split back with splitKey), new model ids and
 * adapter keys are random UUIDs, and a few string-resource look-ups.
 */
public abstract class AnimUtils {

    public static final String SEPARATOR = "/";

    // ---- keys ----

    /** "first/second". */
    public static String buildKey(String first, String second) {
        return first + SEPARATOR + second;
    }

    public static String buildTag(String first, String second) {
        return buildKey(first, second);
    }

    public static String join(String first, String second) {
        return buildKey(first, second);
    }

    public static String joinComponent(String first, String second) {
        return buildKey(first, second);
    }

    public static String joinKey(String first, String second) {
        return buildKey(first, second);
    }

    public static String joinStrings(String first, String second) {
        return buildKey(first, second);
    }

    public static String componentKey(String first, String second) {
        return buildKey(first, second);
    }

    /**
     * Splits the key at "/" into exactly count parts: the last part keeps any further "/", and
     * missing parts are "" (a null key gives count empty parts). "a/b" with 2 gives [a, b];
     * "123" gives [123, ""].
     */
    public static String[] splitKey(int count, String key) {
        final String[] parts = new String[count];
        final String[] split = key == null ? new String[0] : key.split(SEPARATOR, count);
        for (int i = 0; i < count; i++) {
            parts[i] = i < split.length ? split[i] : "";
        }
        return parts;
    }

    public static String[] split(int count, String key) {
        return splitKey(count, key);
    }

    public static String[] splitToParts(int count, String key) {
        return splitKey(count, key);
    }

    public static String[] splitToArray(int count, String key) {
        return splitKey(count, key);
    }

    // ---- ids ----

    public static String newUuid() {
        return UUID.randomUUID().toString();
    }

    public static String generateUuid() {
        return newUuid();
    }

    public static String createUniqueKey() {
        return newUuid();
    }

    public static String newUniqueKey() {
        return newUuid();
    }

    public static String randomId() {
        return newUuid();
    }

    public static String randomKey() {
        return newUuid();
    }

    /** This build's revision (the project version, 1.0), recorded at the first start under key_revision_app_start. */
    public static String getRevision() {
        return "1.0";
    }

    // ---- resources and settings ----

    /** The format string filled with the other strings (callers pass one, two or an int[]). */
    public static String buildMessage(Context context, int formatResId, int... argResIds) {
        Object[] args = new Object[argResIds.length];
        for (int i = 0; i < args.length; i++) {
            args[i] = context.getString(argResIds[i]);
        }
        return context.getString(formatResId, args);
    }

    public static String formatMessage(Context context, int formatResId, int firstResId, int secondResId) {
        return buildMessage(context, formatResId, firstResId, secondResId);
    }

    /** A float kept as a string resource (a scale or alpha factor such as "0.6"). */
    public static float getFloat(Context context, int resId) {
        return Float.parseFloat(context.getString(resId));
    }

    public static float getFloatResource(Context context, int resId) {
        return getFloat(context, resId);
    }

    /** The resource ids an array resource lists (e.g. the preference keys to switch on), 0 where an entry is no resource. */
    public static int[] getResourceArray(Context context, int arrayResId) {
        TypedArray array = context.getResources().obtainTypedArray(arrayResId);
        int[] ids = new int[array.length()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = array.getResourceId(i, 0);
        }
        array.recycle();
        return ids;
    }

    /** The format string filled with the other string. */
    public static String formatString(Context context, int formatResId, int argResId) {
        return context.getString(formatResId, context.getString(argResId));
    }
}
