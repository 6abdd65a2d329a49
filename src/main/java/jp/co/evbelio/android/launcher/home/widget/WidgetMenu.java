/*
 * Builds the popup menu shown when a home-screen widget is long-pressed, on top of AbstractMenu,
 * which supplies the target, item, context, activity reference and popup used here.
 * setVisibleMenuItems hides the entries that do not apply to the kind of widget. The click
 * listener cancels the drag target and then acts on the chosen entry: it shows a delete or
 * uninstall confirmation dialog, posts a resize event on the bus, or opens the DIY or settings
 * screen with an action code. The target's on-screen rectangle is taken once at construction and
 * reused for the resize event.
 */
package jp.co.evbelio.android.launcher.home.widget;

import android.content.Intent;
import android.graphics.RectF;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.PopupMenu;

import jp.co.evbelio.android.launcher.BusProvider;
import jp.co.evbelio.android.launcher.LifeCycleActivity;
import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.home.HomeFragment;
import jp.co.evbelio.android.launcher.home.diy.DiyActivity;
import jp.co.evbelio.android.launcher.home.drag.DragTarget;
import jp.co.evbelio.android.launcher.model.Item;
import jp.co.evbelio.android.launcher.old.image.PhotoFrameView;
import jp.co.evbelio.android.launcher.popup.AbstractMenu;
import jp.co.evbelio.android.launcher.setting.SettingActivity;
import jp.co.evbelio.android.plushome.lib.v3.util.CompositeKey;
import jp.co.evbelio.android.plushome.lib.v3.util.Log;
import jp.co.evbelio.android.plushome.lib.v3.util.Starter;
import jp.co.evbelio.android.plushome.lib.v3.util.ViewCompat;

/**
 * ウィジェットの長押しメニューをまとめたクラス
 */
public class WidgetMenu extends AbstractMenu {

    /** タグ */
    public static final String TAG = WidgetMenu.class.getName();

    /** ドラッグ対象Widget領域 */
    private final RectF mWidgetRect;

    /**
     * コンストラクタ
     * @param activity アクティビティ
     * @param view メニューを開くトリガーのView
     * @param target ドラッグするドラッグターゲット
     */
    public WidgetMenu(LifeCycleActivity activity, View view, DragTarget target) {
        super(activity, view, target);
        Log.d(TAG);

        // The rectangle is copied at construction, so a resize requested later uses the bounds the
        // widget had when the menu was built, not its current ones.
        mWidgetRect = new RectF(mTarget.getGlobalVisibleRect());
    }

    @Override
    protected int getMenuResourceId(String title) {
        Log.d(TAG);

        // The title is ignored because every widget uses the same menu resource, and entries are
        // trimmed afterwards in setVisibleMenuItems.
        return R.menu.menu_home_widget;
    }

    @Override
    protected PopupMenu.OnMenuItemClickListener getOnMenuItemClickListener(String title) {
        Log.d(TAG);

        return new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                Log.d(TAG, item.getTitle());
                // The drag target is cancelled for every choice, including ids not handled below,
                // before any dialog or activity is started.
                cancelTarget();
                switch (item.getItemId()) {
                case R.id.action_delete:
                    // Delete and uninstall need the item; without it the click is still reported
                    // as handled.
                    if (mItem == null) {
                        return true;
                    }
                    String targetName = Item.loadTitle(mContext, mItem);
                    showDeleteConfirmDialog(targetName);
                    return true;
                case R.id.action_resize:
                    showWidgetResizeView();
                    return true;
                case R.id.action_change_theme:
                    LifeCycleActivity activity = mActivityReference.get();
                    if (ViewCompat.isDestroyed(activity)) {
                        return true;
                    }
                    Intent intent = new Intent(activity, DiyActivity.class);
                    // The extras tell DiyActivity it was started from this menu, and an action
                    // code is added only for the three plus widgets matched below.
                    intent.putExtra("startupActivity", TAG);
                    if (mItem != null) {
                        // The second key part names the plus widget. A second part equal to the
                        // search string sends action 2, clock sends 3 and recommend sends 4, while
                        // any other widget, such as the photo frame, sends no action extra.
                        String[] keys = CompositeKey.split(mItem.getKey(), 2);
                        if (Item.isPlusWidget(mItem) && keys.length >= 2) {
                            if (TextUtils.equals(keys[1], mContext
                                    .getString(R.string.widget_search))) {
                                intent.putExtra("action", 2);
                            } else if (TextUtils.equals(keys[1], mContext
                                    .getString(R.string.widget_clock))) {
                                intent.putExtra("action", 3);
                            } else if (TextUtils.equals(keys[1], mContext
                                    .getString(R.string.widget_recommend))) {
                                intent.putExtra("action", 4);
                            }
                        }
                    }
                    intent.putExtra("actionFromSelf", true);
                    Starter.start(activity, intent);
                    return true;
                case R.id.action_clock_format:
                    // The clock format and settings entries both open SettingActivity, passing 3
                    // and 8 respectively as the action extra.
                    showSettingByAction(3);
                    return true;
                case R.id.action_settings:
                    showSettingByAction(8);
                    return true;
                case R.id.action_uninstall:
                    if (mItem == null) {
                        return true;
                    }
                    String packageName = Item.getWidgetPackageName(mContext, mItem);
                    // No dialog is shown when the widget's package name cannot be resolved.
                    if (null != packageName) {
                        showUninstallConfirmDialog(packageName);
                    }
                    return true;
                }
                // Ids not matched above are also reported as handled.
                return true;
            }
        };
    }

    @Override
    protected void setVisibleMenuItems() {
        Log.d(TAG);

        // Without an item nothing is hidden, so every entry in the menu resource stays visible.
        if (mItem == null) {
            return;
        }

        View view = mTarget.getView();

        // Uninstall is always hidden for plus widgets. By view type, a MemoryReleaseView keeps
        // settings but loses change theme, a PhotoFrameView loses both change theme and settings,
        // and any other plus widget keeps change theme but loses settings.
        if (Item.isPlusWidget(mItem)) {
            /* プラスウィジェットの場合はアンインストールメニューを表示しない */
            hideMenuItem(R.id.action_uninstall);
            if (view instanceof PhotoFrameView) {
                hideMenuItem(R.id.action_change_theme);
            }

            /* メモリブーストウィジェットはテーマ変更メニューを、それ以外は設定メニューを表示しない */
            if (view instanceof MemoryReleaseView) {
                hideMenuItem(R.id.action_change_theme);
            } else {
                hideMenuItem(R.id.action_settings);
            }
        } else {
            // Ordinary app widgets never offer change theme or settings, and whether uninstall is
            // visible is left to the superclass.
            setVisibleUninstallItem();
            hideMenuItem(R.id.action_change_theme);
            hideMenuItem(R.id.action_settings);
        }

        // Clock format stays visible only for a ClockView, whatever kind of item it is.
        if (!(view instanceof ClockView)) {
            hideMenuItem(R.id.action_clock_format);
        }
    }

    @Override
    protected String getItemPackageName() {
        Log.d(TAG);

        if (mItem == null) {
            return null;
        }
        return Item.getWidgetPackageName(mContext, mItem);
    }

    private void showSettingByAction(int action) {
        LifeCycleActivity activity = mActivityReference.get();
        // The activity comes from a weak reference, and nothing is started when ViewCompat reports
        // it destroyed.
        if (ViewCompat.isDestroyed(activity)) {
            return;
        }

        Intent intent = new Intent(activity, SettingActivity.class);
        intent.putExtra("action", action);

        // A failed start is only logged.
        if (!Starter.start(activity, intent)) {
            Log.d(TAG);
        }
    }

    private void showWidgetResizeView() {
        // The resize view is not opened here. The event is posted on the shared bus carrying the
        // target and the rectangle captured in the constructor.
        BusProvider.getInstance().post(
                new HomeFragment.WidgetResizeEvent(mTarget, mWidgetRect));
    }

    private void hideMenuItem(int itemId) {
        // Does nothing when the popup has not been built or the menu lacks the id, so callers can
        // hide entries unconditionally.
        if (mMenu == null) {
            return;
        }
        MenuItem item = mMenu.getMenu().findItem(itemId);
        if (item == null) {
            return;
        }
        item.setVisible(false);
    }
}
