package jp.co.evbelio.android.launcher.dressup;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.model.db.DrawerItem;
import jp.co.evbelio.android.launcher.theme.IconLoader;

/**
 * The old drawer's icon look: the app's icon, or the theme's icon for it, with or without the
 * theme's frame, drawn at the bitmap config chosen by the memory setting. The theme look-up and
 * framing are the launcher's IconLoader (its "drawer" group).
 */
public class ShortcutIconStyle {

    private final boolean frame;
    private final boolean themeIcon;
    private final Bitmap.Config config;

    public ShortcutIconStyle(Context context, boolean frame, boolean themeIcon, Bitmap.Config config) {
        this.frame = frame;
        this.themeIcon = themeIcon;
        this.config = config;
    }

    public Drawable createIcon(Context context, DrawerItem item) {
        return createIcon(context, item.packageName, item.className);
    }

    /** The app's icon in this look (the old home's cells, ShortcutItemBinder). */
    public Drawable createIcon(Context context, String packageName, String className) {
        Bitmap bitmap = load(context, packageName, className, themeIcon, frame);
        if (bitmap == null) {
            return null;
        }
        if (bitmap.getConfig() != config) {
            bitmap = bitmap.copy(config, false);
        }
        return new BitmapDrawable(context.getResources(), bitmap);
    }

    /** The theme's icon of the app, framed as the theme frames icons; null when there is none. */
    public static Drawable getIcon(Context context, String packageName, String className) {
        Bitmap bitmap = load(context, packageName, className, true, true);
        return bitmap == null ? null : new BitmapDrawable(context.getResources(), bitmap);
    }

    private static Bitmap load(Context context, String packageName, String className,
            boolean themeIcon, boolean frame) {
        IconLoader loader = IconLoader.getInstance(context);
        Uri uri = loader.createUri(packageName, className, "", "", "drawer", themeIcon, frame);
        int size = context.getResources().getDimensionPixelSize(R.dimen.icon_size_medium);
        return loader.load(uri, size, size);
    }
}
