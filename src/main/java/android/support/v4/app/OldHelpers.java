package android.support.v4.app;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.TypedValue;
import android.view.Display;
import android.view.WindowManager;
import android.view.View;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URISyntaxException;

import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.drawer.DrawerMoveListener;
import jp.co.evbelio.android.launcher.drawer.DrawerParams;
import jp.co.evbelio.android.launcher.drawer.DrawerSortListener;
import jp.co.evbelio.android.launcher.home.dockbar.DockbarHelper;
import jp.co.evbelio.android.launcher.home.dockbar.DockbarLayout;
import jp.co.evbelio.android.launcher.home.drag.DragAreaLayout;
import jp.co.evbelio.android.launcher.home.drag.DragListener;
import jp.co.evbelio.android.launcher.home.screen.ScreenDropListener;
import jp.co.evbelio.android.launcher.home.screen.ScreenLayout;
import jp.co.evbelio.android.launcher.model.db.DrawerItem;
import jp.co.evbelio.android.launcher.model.db.HomeItem;

/**
 * The older generation's helpers (the app's own class despite the package name): bitmaps and
 * drawables, sizes, package labels and resources, intents and the app's version.
 */
public final class OldHelpers {

    private OldHelpers() {
    }

    // ---- bitmaps and drawables ----

    public static Bitmap createBitmap(Bitmap source, int x, int y, int width, int height, Matrix matrix, boolean filter) {
        return Bitmap.createBitmap(source, x, y, width, height, matrix, filter);
    }

    public static Bitmap createBitmap(int width, int height, Bitmap.Config config) {
        return Bitmap.createBitmap(width, height, config);
    }

    /** The drawable as a bitmap (drawn at its size when it is not a bitmap drawable). */
    public static Bitmap toBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        final int width = Math.max(drawable.getIntrinsicWidth(), 1);
        final int height = Math.max(drawable.getIntrinsicHeight(), 1);
        final Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** The bitmap as PNG bytes (how item icons are stored). */
    public static byte[] toPngBytes(Bitmap bitmap) {
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    public static Drawable getDrawable(Resources resources, int resId) {
        return resources.getDrawable(resId, null);
    }

    /** As getThemeDrawable(Context, String, String), for the save-memory mode (its decode options); the drawable is the one that one finds. */
    public static Drawable getThemeDrawable(Context context, String name, String type, BitmapFactory.Options options) {
        return getThemeDrawable(context, name, type);
    }

    /** Takes the image off the view. */
    public static void clearImage(ImageView view) {
        view.setImageDrawable(null);
    }

    /** Dismisses the dialog if it is showing. */
    public static void dismissDialog(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    // ---- the old drawer ----

    /** An old theme's colour by name: the theme package chosen for the part, else the app's own colour of that name; white when neither has it. */
    public static int getThemeColor(Context context, String name, String part) {
        String own = context.getPackageName();
        String theme = SettingStore.getString(context, part, own);
        Resources res = theme.equals(own) ? null : getPackageResources(context, theme);
        int id = res == null ? 0 : res.getIdentifier(name, "color", theme);
        if (id != 0) {
            return res.getColor(id, null);
        }
        id = context.getResources().getIdentifier(name, "color", own);
        return id == 0 ? Color.WHITE : context.getResources().getColor(id, null);
    }

    /** Shows a progress dialog with the message over the activity (closed by dismissDialog). */
    public static ProgressDialog showProgressDialog(android.app.Activity activity, Context context, int messageId) {
        ProgressDialog dialog = new ProgressDialog(activity);
        dialog.setMessage(context.getString(messageId));
        dialog.setCancelable(false);
        dialog.show();
        return dialog;
    }

    /** The bitmap scaled to width x height, or null when there is none. */
    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        return bitmap == null ? null : Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /** The activity's icon. */
    public static Drawable getActivityIcon(Context context, android.content.pm.ActivityInfo info) {
        return info.loadIcon(context.getPackageManager());
    }

    /** The installed package's icon, or null when it is not installed. */
    public static Drawable getApplicationIcon(Context context, String packageName) {
        try {
            return context.getPackageManager().getApplicationIcon(packageName);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** The system's uninstall screen for the package. */
    public static Intent uninstallIntent(String packageName) {
        return new Intent(Intent.ACTION_DELETE, Uri.fromParts("package", packageName, null));
    }

    // ---- sizes ----

    /** dp to pixels. */
    public static int dpToPx(Context context, int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /** Pixels to dp. */
    public static int pxToDp(Context context, int px) {
        return (int) (px / context.getResources().getDisplayMetrics().density);
    }

    public static Point getDisplaySize(Display display) {
        final Point size = new Point();
        display.getSize(size);
        return size;
    }

    public static Point getScreenSize(Context context) {
        return getDisplaySize(((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay());
    }

    // ---- packages ----

    /** The activity's label, or null when it is not installed. */
    public static String getActivityLabel(Context context, ComponentName componentName) {
        final PackageManager pm = context.getPackageManager();
        try {
            return String.valueOf(pm.getActivityInfo(componentName, 0).loadLabel(pm));
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** The label of the activity the intent opens, or null. */
    public static String getIntentLabel(Context context, Intent intent) {
        final PackageManager pm = context.getPackageManager();
        final ResolveInfo info = pm.resolveActivity(intent, 0);
        return info == null ? null : String.valueOf(info.loadLabel(pm));
    }

    /** The installed package's resources, or null when it is not installed. */
    public static Resources getPackageResources(Context context, String packageName) {
        try {
            return context.getPackageManager().getResourcesForApplication(packageName);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * An old theme's drawable by name: from the theme package chosen for the part (the setting
     * named by the part, e.g. "theme_screen"), else the app's own drawable of that name; null
     * when neither has it.
     */
    public static Drawable getThemeDrawable(Context context, String name, String part) {
        String own = context.getPackageName();
        String theme = part == null ? null : SettingStore.getString(context, part, own);
        if (theme != null && !theme.equals(own)) {
            Resources res = getPackageResources(context, theme);
            int id = res == null ? 0 : res.getIdentifier(name, "drawable", theme);
            if (id != 0) {
                return res.getDrawable(id, null);
            }
        }
        int id = context.getResources().getIdentifier(name, "drawable", own);
        return id == 0 ? null : context.getResources().getDrawable(id, null);
    }

    /** The device's total memory in kB (MemTotal of /proc/meminfo), 0 when it cannot be read. */
    public static long getTotalMemoryKb() {
        try (java.io.BufferedReader reader = new java.io.BufferedReader(new java.io.FileReader("/proc/meminfo"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.startsWith("MemTotal:")) {
                    return Long.parseLong(line.replaceAll("[^0-9]", ""));
                }
            }
        } catch (java.io.IOException | NumberFormatException e) {
            // unreadable: unknown
        }
        return 0;
    }

    /** Ends the package's background processes. */
    public static void killBackgroundProcesses(Context context, String packageName) {
        android.app.ActivityManager am = (android.app.ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        am.killBackgroundProcesses(packageName);
    }

    /** The old API's url of path, on the API host setting (-Dapi.base, as NetworkClient reads it). */
    public static String apiUrl(String path) {
        return System.getProperty("api.base", "") + path;
    }

    /** Sets the view's background. */
    public static void setBackground(android.view.View view, Drawable background) {
        view.setBackground(background);
    }

    /** The label of one of the app's own entries: its string of that name, else its activity's label, else the name. */
    public static String getEntryLabel(Context context, String name) {
        int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
        if (id != 0) {
            return context.getString(id);
        }
        String label = getActivityLabel(context, new ComponentName(context.getPackageName(), name));
        return label != null ? label : name;
    }

    /** An old theme's switch by name: the bool of the theme package chosen for the part; false when it has none. */
    public static boolean getThemeBoolean(Context context, String name, String part) {
        String theme = SettingStore.getString(context, part, context.getPackageName());
        Resources res = getPackageResources(context, theme);
        int id = res == null ? 0 : res.getIdentifier(name, "bool", theme);
        return id != 0 && res.getBoolean(id);
    }

    /** The dock's dress-up shortcut, as the old store keeps its intent. */
    public static Intent dressupIntent(Context context) {
        return new Intent().setComponent(new ComponentName(context.getPackageName(), "dressup"));
    }

    /** The device is set to Japanese (the column widgets' content is Japanese). */
    public static boolean isJapaneseLanguage(Context context) {
        return "ja".equals(context.getResources().getConfiguration().getLocales().get(0).getLanguage());
    }

    /** The device's default locale is Japan's (where Yahoo! JAPAN is the search engine offered). */
    public static boolean isJapanLocale() {
        return java.util.Locale.JAPAN.getCountry().equals(java.util.Locale.getDefault().getCountry());
    }

    /** The app's version code. */
    public static int getVersionCode(Context context) {
        try {
            return (int) context.getPackageManager().getPackageInfo(context.getPackageName(), 0).getLongVersionCode();
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    // ---- intents and text ----

    public static boolean hasExtra(Intent intent, String key) {
        return intent != null && intent.hasExtra(key);
    }

    /** Opens the url in a browser. */
    public static void openUrl(Context context, String url) {
        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** The stored intent URI as an intent, or null when it cannot be read. */
    public static Intent parseIntentUri(String uri) {
        if (uri == null) {
            return null;
        }
        try {
            return Intent.parseUri(uri, 0);
        } catch (URISyntaxException e) {
            return null;
        }
    }

    /** URL-decoded text (UTF-8), or null for null or undecodable text. */
    public static String urlDecode(String text) {
        if (text == null) {
            return null;
        }
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return null;
        }
    }

    // ---- the old home (LauncherMain) ----

    /** An old theme's resource by type and name, from the theme package chosen for the part, else the app's own. */
    public static Drawable getThemeDrawableOfType(Context context, String type, String name, String part) {
        String own = context.getPackageName();
        String theme = SettingStore.getString(context, part, own);
        Resources res = theme.equals(own) ? null : getPackageResources(context, theme);
        int id = res == null ? 0 : res.getIdentifier(name, type, theme);
        if (id != 0) {
            return res.getDrawable(id, null);
        }
        id = context.getResources().getIdentifier(name, type, own);
        return id == 0 ? null : context.getResources().getDrawable(id, null);
    }

    /** Saves the bitmap as a PNG file (taken at dateTaken) in the folder; its uri, or null when it cannot be written. */
    public static Uri savePng(Context context, Bitmap bitmap, long dateTaken, String directory, String filename) {
        final java.io.File file = new java.io.File(directory, filename);
        file.getParentFile().mkdirs();
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (java.io.IOException e) {
            return null;
        }
        file.setLastModified(dateTaken);
        return Uri.fromFile(file);
    }

    /** The installed old themes (AppsLoader's), each with its title and icon. */
    public static java.util.ArrayList<jp.co.evbelio.android.launcher.dressup.ThemeInfo> getInstalledThemes(Context context) {
        final java.util.ArrayList<jp.co.evbelio.android.launcher.dressup.ThemeInfo> themes = new java.util.ArrayList<>();
        for (ResolveInfo info : jp.co.evbelio.android.launcher.app.AppsLoader.loadThemes(context.getPackageManager())) {
            final jp.co.evbelio.android.launcher.dressup.ThemeInfo theme = getThemeInfo(context, info.activityInfo.packageName);
            if (theme != null) {
                themes.add(theme);
            }
        }
        return themes;
    }

    /** The installed package as an old theme (its title and icon), or null when it is not installed. */
    public static jp.co.evbelio.android.launcher.dressup.ThemeInfo getThemeInfo(Context context, String packageName) {
        final PackageManager pm = context.getPackageManager();
        try {
            final android.content.pm.ApplicationInfo app = pm.getApplicationInfo(packageName, 0);
            final jp.co.evbelio.android.launcher.dressup.ThemeInfo theme = new jp.co.evbelio.android.launcher.dressup.ThemeInfo();
            theme.packageName = packageName;
            theme.title = String.valueOf(app.loadLabel(pm));
            theme.icon = app.loadIcon(pm);
            return theme;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** The request to uninstall the package (uninstallIntent's). */
    public static Intent uninstallRequest(String packageName) {
        return uninstallIntent(packageName);
    }

    /** The nearest ancestor of the view of the class, or null. */
    public static android.view.View findAncestor(android.view.View view, Class<?> type) {
        android.view.ViewParent parent = view.getParent();
        while (parent != null && !type.isInstance(parent)) {
            parent = parent.getParent();
        }
        return (android.view.View) parent;
    }

    /** The tutorial has ended: the home is built again with what it set. */
    public static void onTutorialEnded(android.app.Activity activity) {
        ((jp.co.evbelio.android.launcher.LauncherMain) activity).reloadHome();
    }

    /** A screen the home opened has closed (its request code): the home is drawn again. */
    public static void onScreenClosed(android.app.Activity activity, int requestCode) {
        ((jp.co.evbelio.android.launcher.LauncherMain) activity).refreshHome();
    }

    /** The home's widget requests: a widget picked (4) or configured (5), a photo picked (14) or edited (15). */
    public static void onWidgetResult(android.app.Activity activity, int requestCode, Intent data) {
        switch (requestCode) {
            case 4:
                jp.co.evbelio.android.launcher.home.widget.WidgetEditor.joinWidget(activity, data);
                break;
            case 5:
                jp.co.evbelio.android.launcher.home.widget.WidgetEditor.createWidget(activity, data);
                break;
            case 14:
                jp.co.evbelio.android.launcher.home.widget.WidgetEditor.joinWidgetPhotoFrame(activity, data);
                break;
            case 15:
                jp.co.evbelio.android.launcher.home.widget.WidgetEditor.createPlusWidget(activity, data, 1004);
                break;
            default:
                break;
        }
    }

    /** Binds the dock bar's items in the dock's look (after the dock bar is set up). */
    public static void refreshDockbar(android.app.Activity activity) {
        android.view.View dockbar = activity.findViewById(jp.co.evbelio.android.launcher.R.id.dragarea)
                .findViewWithTag("jp.co.evbelio.android.launcher.home.dockbar");
        if (dockbar instanceof jp.co.evbelio.android.launcher.home.dockbar.DockbarLayout) {
            ((jp.co.evbelio.android.launcher.home.dockbar.DockbarLayout) dockbar).refreshItems();
        }
    }

    // ---- the first home's drag ----

    /**
     * The drag handler (source side) for a long-pressed item view of the first home: a drawer app
     * sorts the drawer in its order mode, else goes to the home (closing the drawer by its
     * back-home button); a home item moves from the page or the dock bar slot it is in.
     */
    public static DragListener createDragListener(DragAreaLayout layout, View view) {
        final Context context = layout.getContext().getApplicationContext();
        final ScreenLayout screen = (ScreenLayout) layout.findViewById(R.id.screen);
        final Object item = view.getTag();
        if (item instanceof DrawerItem) {
            if (DrawerParams.getInstance(context).orderMode) {
                return new DrawerSortListener(context, layout, view, (DrawerItem) item);
            }
            final View backHome = layout.findViewById(R.id.drawer_footer_backhome);
            return new DrawerMoveListener(context, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (backHome != null) {
                        backHome.performClick();
                    }
                }
            }, screen, view);
        }
        if (((HomeItem) item).container == HomeItem.CONTAINER_SCREEN) {
            return new ScreenDropListener(context, screen, view, (HomeItem) item);
        }
        final DockbarLayout dockbar = (DockbarLayout) layout.findViewWithTag("jp.co.evbelio.android.launcher.home.dockbar");
        return new DockbarHelper(context, dockbar, screen, view, (HomeItem) item);
    }
}
