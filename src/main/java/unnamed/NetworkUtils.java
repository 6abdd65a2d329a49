package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.plushome.lib.v3.util.Pref;

/**
 * Network state checks and bitmap helpers. The second argument of the (Context, Object) checks
 * is unused (every caller passes null).
 */
public abstract class NetworkUtils {

    public static NetworkInfo activeNetwork(Context context) {
        final ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return null;
        }
        return manager.getActiveNetworkInfo();
    }

    public static boolean isConnected(Context context) {
        final NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    public static boolean isConnected(Context context, Object unused) {
        return isConnected(context);
    }

    public static boolean isNetworkAvailable(Context context) {
        return isConnected(context);
    }

    public static boolean isNetworkAvailable(Context context, Object unused) {
        return isConnected(context);
    }

    public static boolean isNetworkConnected(Context context) {
        return isConnected(context);
    }

    public static boolean isOnline(Context context) {
        return isConnected(context);
    }

    public static boolean isOnline(Context context, Object unused) {
        return isConnected(context);
    }

    public static boolean isEnabled(Context context) {
        return isConnected(context);
    }

    /** Ads show unless premium is billed, and a premium user who chose to see ads still gets them (as AdViews.canShow). */
    public static boolean isAdEnabled(Context context, Object unused) {
        return !Pref.b(context, R.string.key_user_premium_billed, false)
                || Pref.b(context, R.string.key_premium_ad_show, false);
    }

    public static boolean isAdFree(Context context) {
        return !isAdEnabled(context, null);
    }

    public static boolean isOffline(Context context) {
        return !isConnected(context);
    }

    public static boolean isWifi(Context context) {
        final NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /** Whether the device shows an on-screen navigation bar. */
    public static boolean hasNavigationBar(Context context) {
        final Resources resources = context.getResources();
        final int id = resources.getIdentifier("config_showNavigationBar", "bool", "android");
        return id > 0 && resources.getBoolean(id);
    }

    // ---- theme ----

    /** The theme part keys after the base key (key_parts_type_base), as DetailFragment lists them. */
    private static final int[] THEME_PART_KEYS = {R.string.key_parts_type_icon, R.string.key_parts_type_frame, R.string.key_parts_type_text,
        R.string.key_parts_type_indicator, R.string.key_parts_type_trash, R.string.key_parts_type_dock, R.string.key_parts_type_dock_icon, R.string.key_parts_type_dock_frame, R.string.key_parts_type_dock_text, R.string.key_parts_type_dock_indicator, R.string.key_parts_type_drawer,
        R.string.key_parts_type_drawer_icon, R.string.key_parts_type_drawer_frame, R.string.key_parts_type_drawer_text, R.string.key_parts_type_drawer_indicator, R.string.key_parts_type_menu, R.string.key_parts_type_menu_icon, R.string.key_parts_type_menu_frame, R.string.key_parts_type_menu_text,
        R.string.key_parts_type_folder, R.string.key_parts_type_folder_icon, R.string.key_parts_type_folder_frame, R.string.key_parts_type_folder_text, R.string.key_parts_type_folder_indicator, R.string.key_parts_type_clock, R.string.key_parts_type_search, R.string.theme_res_recommend_background,
        R.string.key_parts_type_recommend};

    /**
     * Makes the package the theme of every part (an empty package means this app's own look). The
     * base theme is recorded only for a whole change (typeDefaultAll false).
     */
    public static void setTheme(Context context, String packageName, boolean typeDefaultAll) {
        if (TextUtils.isEmpty(packageName)) {
            packageName = context.getPackageName();
        }
        if (!typeDefaultAll) {
            PrefUtils.putString(context, R.string.key_parts_type_base, packageName);
        }
        for (int key : THEME_PART_KEYS) {
            PrefUtils.putString(context, key, packageName);
        }
    }

    /** Records the package as the applied theme, as a whole theme change does (ThemeChangeAction kind 0). */
    public static void notifyTheme(Context context, String packageName) {
        if (!TextUtils.isEmpty(packageName)) {
            PrefUtils.putString(context, R.string.DBKEY_APPLIED_THEME_APP_ID, packageName);
        }
    }

    // ---- bitmaps ----

    /** Decodes the image at the uri with the options (bounds only when the options say so). */
    public static Bitmap decodeStream(Context context, Uri uri, BitmapFactory.Options options) {
        InputStream in = null;
        try {
            in = context.getContentResolver().openInputStream(uri);
            if (in == null) {
                return null;
            }
            return BitmapFactory.decodeStream(in, null, options);
        } catch (IOException | SecurityException e) {
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    public static Bitmap decodeBitmap(Context context, Uri uri, BitmapFactory.Options options) {
        return decodeStream(context, uri, options);
    }

    /** The drawable's bitmap, or the drawable drawn into a new bitmap of its size. */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        final int width = Math.max(drawable.getIntrinsicWidth(), 1);
        final int height = Math.max(drawable.getIntrinsicHeight(), 1);
        final Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    public static Bitmap toBitmap(Drawable drawable) {
        return drawableToBitmap(drawable);
    }

    /** Takes the image off the view. */
    public static void clearImage(ImageView view) {
        view.setImageDrawable(null);
    }
}
