/*
 * Lists shortcut targets, each described by an Info holding package, activity and label names plus
 * an icon, and posts a ListFragment.ShortcutEvent on the shared bus when one is tapped. It keeps
 * the base row layout, so rows have no badge and the text view takes the click.
 */
package jp.co.evbelio.android.launcher.home.edit.list;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import java.util.List;

import jp.co.evbelio.android.launcher.BusProvider;
import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.home.edit.EditMenuAdapter;
import jp.co.evbelio.android.plushome.lib.v3.util.Log;

/**
 * Menu Adapter.
 */
class ShortcutIconsAdapter extends EditMenuAdapter<ShortcutIconsAdapter.Info> {
    public static final String TAG = ShortcutIconsAdapter.class.getName();

    /**
     * コンストラクト.
     *
     * @param fragmentManager FragmentManager
     * @param items           アイテムリスト
     */
    ShortcutIconsAdapter(final Context context, final FragmentManager fragmentManager, final List<Info> items) {
        super(context, fragmentManager, items);
        Log.d(TAG);
    }

    @Override
    protected void setTitle(final Context context, final TextView titleView, final Info item) {
        titleView.setText(item.applicationName);
    }

    @Override
    protected void setIcon(final Context context, final TextView view, final Info item) {
        int iconSize = getIconSize();
        // The Info's own drawable is resized in place and placed on the left side, not the start
        // side, whatever the layout direction.
        item.icon.setBounds(0, 0, iconSize, iconSize);
        view.setCompoundDrawables(item.icon, null, null, null);
    }

    /**
     * ListItemがクリックされたときの振る舞いを設定する.
     *
     * @param item このビューに対応するデータ
     */
    @Override
    protected void onClick(final Info item) {
        Log.d(TAG);

        // The event is tagged with R.string.shortcut and carries every Info field, so a subscriber
        // gets the whole shortcut description.
        BusProvider.getInstance()
                   .post(new ListFragment.ShortcutEvent(R.string.shortcut, item.packageName, item.activityName,
                                                        item.applicationName, item.icon));
    }

    /**
     * ショートカット項目の情報.
     */
    public static class Info {
        /**
         * Plain value holder whose fields are all final and set once in the constructor.
         */
        public final String   packageName;
        final         String   activityName;
        final         String   applicationName;
        public final  Drawable icon;

        public Info(final String packageName, final String activityName, final String applicationName,
                    final Drawable icon) {
            this.packageName = packageName;
            this.activityName = activityName;
            this.applicationName = applicationName;
            this.icon = icon;
        }
    }
}
