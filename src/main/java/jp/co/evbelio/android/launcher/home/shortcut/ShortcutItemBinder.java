package jp.co.evbelio.android.launcher.home.shortcut;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.dressup.ShortcutIconStyle;
import jp.co.evbelio.android.launcher.home.theme.ThemeBackgrounds;
import jp.co.evbelio.android.launcher.model.db.HomeItem;

/**
 * The old home's shortcut cells (pages and dock bar): an app or shortcut item bound to its cell's icon and title.
 */
public class ShortcutItemBinder {

    /** The item becomes the cell's tag; its icon is drawn in the style's look and its title shows when asked. */
    public static void bind(Context context, View view, HomeItem item, ShortcutIconStyle style, boolean showTitle, boolean inDock) {
        view.setTag(item);
        final TextView title = view.findViewById(R.id.shortcut_title);
        if (title != null) {
            title.setText(item.title);
            title.setVisibility(showTitle ? View.VISIBLE : View.GONE);
        }
        final ImageView icon = view.findViewById(R.id.shortcut_icon);
        if (icon != null) {
            icon.setImageDrawable(getIcon(context, item, style));
        }
    }

    /** A cell's background in the part's look (ThemeBackgrounds' item background). */
    public static Drawable getBackground(Context context, String part) {
        return ThemeBackgrounds.getItemBackground(context, part);
    }

    /** A shortcut's own stored icon, else its app's icon in the style's look. */
    private static Drawable getIcon(Context context, HomeItem item, ShortcutIconStyle style) {
        if (item.icon != null) {
            return new BitmapDrawable(context.getResources(), BitmapFactory.decodeByteArray(item.icon, 0, item.icon.length));
        }
        try {
            final ComponentName component = Intent.parseUri(item.intent, 0).getComponent();
            return component == null ? null : style.createIcon(context, component.getPackageName(), component.getClassName());
        } catch (Exception e) {
            return null;
        }
    }
}
