/*
 * Shows a context menu for an item while it is being dragged, and closes that menu once the drag
 * point moves too far. onDrag moves the shared popup_anchor view by the dragged target's global
 * left/top, loads the item by uuid, and picks a menu builder from the item type. It then shows the
 * builder's PopupMenu, or on API 35 and later a PopupWindow listing the same items, at that
 * anchor. onMove records the first pointer position since the last reset and calls clear once the
 * pointer passes a dimension threshold on either axis. clear resets the menu, window, builder and
 * reference point together.
 */
package jp.co.evbelio.android.launcher.popup;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.ContextCompat;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import jp.co.evbelio.android.launcher.Clearable;
import jp.co.evbelio.android.launcher.LifeCycleActivity;
import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.home.ShortcutMenu;
import jp.co.evbelio.android.launcher.home.drag.DragListener;
import jp.co.evbelio.android.launcher.home.drag.DragTarget;
import jp.co.evbelio.android.launcher.home.drawer.DrawerDragTarget;
import jp.co.evbelio.android.launcher.home.drawer.DrawerMenu;
import jp.co.evbelio.android.launcher.home.item.OnItemClickListener;
import jp.co.evbelio.android.launcher.home.widget.WidgetMenu;
import jp.co.evbelio.android.launcher.model.Item;
import jp.co.evbelio.android.plushome.lib.v3.util.Log;
import jp.co.evbelio.android.plushome.lib.v3.util.ViewCompat;

public class MenuDragListener implements DragListener, Clearable {

    public static final String TAG = MenuDragListener.class.getName();

    /**
     * Weak, so this listener does not by itself keep the activity reachable; onDrag checks it with
     * ViewCompat.isDestroyed before using it.
     */
    private final WeakReference<LifeCycleActivity> mActivityReference;

    /**
     * Application context, used only to read the close threshold dimension in onMove.
     */
    private final Context mContext;

    private PopupMenu mPopupMenu;

    private PopupWindow mPopupWindow;

    private PopupMenu.OnMenuItemClickListener mLstener;

    /**
     * Pointer position taken from the first onMove after a reset; null means no position has been
     * recorded yet. onDrop and clear set it back to null.
     */
    private Point mMenuShowPoint;

    /**
     * Menu builder chosen for the current drag; onDrop and clear both call its clear and drop it.
     */
    private AbstractMenu mAbstractMenu;

    public MenuDragListener(final LifeCycleActivity activity) {
        super();
        this.mActivityReference = new WeakReference<>(activity);
        this.mContext = activity.getApplicationContext();
        this.mPopupMenu = null;
        this.mMenuShowPoint = null;
        this.mAbstractMenu = null;
        this.mPopupWindow = null;
    }

    @Override
    public void onDrag(@NonNull final DragTarget dragTarget) {
        Log.d(TAG);

        final LifeCycleActivity activity = mActivityReference.get();
        if (ViewCompat.isDestroyed(activity)) {
            return;
        }

        // One anchor view in the activity layout is shared by every drag and is repositioned below
        // by translation only.
        final View v = activity.findViewById(R.id.popup_anchor);
        if (v == null) {
            return;
        }

        final Rect globalVisibleRect = dragTarget.getGlobalVisibleRect();
        // The anchor is offset by the target's visible rect; for example, a rect starting at (120,
        // 640) gives translations of 120 and 640.
        v.setTranslationX(globalVisibleRect.left);
        v.setTranslationY(globalVisibleRect.top);

        final Item item = OnItemClickListener.loadItem(dragTarget.getUuid());
        // When no item is stored for the uuid, or it has no type, nothing is shown.
        if (item == null || item.getType() == null) {
            return;
        }
        // Shortcuts and folders share ShortcutMenu with the "home" argument. An "app" gets a
        // DrawerMenu only when it is dragged from a DrawerDragTarget in edit mode; otherwise no
        // builder is assigned in that case.
        switch (item.getType()) {
            case "shortcut":
            case "folder":
                mAbstractMenu = new ShortcutMenu(
                        activity,
                        v,
                        dragTarget,
                        "home");
                break;
            case "widget":
                mAbstractMenu = new WidgetMenu(
                        activity,
                        v,
                        dragTarget);
                break;
            case "app":
                if (dragTarget instanceof DrawerDragTarget && ((DrawerDragTarget) dragTarget).isEditMode()) {
                    mAbstractMenu = new DrawerMenu(
                            activity,
                            v,
                            dragTarget);
                }
                break;
            default:
                mAbstractMenu = null;
                break;
        }

        if (mAbstractMenu == null) {
            return;
        }

        // Each early return below leaves the anchor moved but shows nothing.
        mPopupMenu = mAbstractMenu.getMenu();
        if (mPopupMenu == null) {
            return;
        }
        // The window is created whenever a menu exists. It is filled and shown only on API 35 and
        // later; on older levels it stays empty until clear dismisses it.
        mPopupWindow = new PopupWindow(v.getContext());
        mLstener = mAbstractMenu.getOnMenuItemClickListener();
        if (mLstener == null) {
            return;
        }
        showPopupMenu(
                v,
                mPopupMenu,
                mPopupWindow,
                mLstener);
    }

    @Override
    public void onMove(final float x, final float y) {

        // 座標が位置から一定の距離移動したらメニューを閉じる。
        final int X = (int) x;
        final int Y = (int) y;

        // The first move after a reset becomes the reference point, so distance is measured from
        // where movement began rather than from where the menu sits.
        if (mMenuShowPoint == null) {
            mMenuShowPoint = new Point();
            mMenuShowPoint.set(X, Y);
        }

        // Both branches run the same test. Once either one calls clear, both fields are null, so
        // clear runs at most once per move.
        if (mPopupMenu != null) {
            if (shouldClosePopupMenu(mContext, mMenuShowPoint, X, Y)) {
                clear();
            }
        }
        if (mPopupWindow != null) {
            if (shouldClosePopupMenu(mContext, mMenuShowPoint, X, Y)) {
                clear();
            }
        }
    }

    @Override
    public void onDrop(@NonNull final DragTarget dragTarget) {
        Log.d(TAG);
        if (mAbstractMenu != null) {
            mAbstractMenu.clear();
            mAbstractMenu = null;
        }
        mMenuShowPoint = null;
    }

    /**
     * ポップアップメニューを閉じるかどうか判断する。
     *
     * @param context        コンテキスト
     * @param menuShowPoint  ポップアップメニューを表示した場所
     * @param dragPointEventX ドラッグポイントイベントのX座標
     * @param dragPointEventY ドラッグポイントイベントのY座標
     * @return trueの場合、ポップアップメニューを閉じる。
     */
    public static boolean shouldClosePopupMenu(@NonNull Context context, @Nullable Point menuShowPoint, int dragPointEventX, int dragPointEventY) {

        if (menuShowPoint == null)
            return false;
        //ポップアップメニューを出した場所としきい値より離れた場合はポップアップメニューを削除する。
        final int diffX = Math.abs(dragPointEventX - menuShowPoint.x);
        final int diffY = Math.abs(dragPointEventY - menuShowPoint.y);
        final int threshold = context.getResources()
                .getDimensionPixelSize(R.dimen.item_menu_close_threshold);

        // Each axis is compared on its own, not by straight-line distance. With a reference of
        // (100, 200) and a threshold of 40 px, a move to (130, 245) closes the menu because diffY
        // is 45, while (139, 239) keeps it open.
        return diffX > threshold || diffY > threshold;
    }

    @Override
    public void clear() {
        Log.d(TAG);
        if (mPopupMenu != null) {
            mPopupMenu.dismiss();
            mPopupMenu = null;
        }
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
            mPopupWindow = null;
        }
        if (mAbstractMenu != null) {
            mAbstractMenu.clear();
            mAbstractMenu = null;
        }
        mMenuShowPoint = null;
    }

    /**
     * ポップアップメニュー表示のために必要なリスナーを登録する。
     *
     * @param popupAnchor ポップアップさせるアンカー
     * @param popupMenu   ポップアップさせるメニュー
     * @param popupWindow ポップアップさせるウィンドウ
     * @param lstener     項目のクリックリスナー
     */
    public static void showPopupMenu(@NonNull final View popupAnchor,
                                     @NonNull final PopupMenu popupMenu,
                                     @NonNull final PopupWindow popupWindow,
                                     @NonNull final PopupMenu.OnMenuItemClickListener lstener) {
        Log.d(TAG);
        // From API 35 the items are copied out of the PopupMenu and shown in the supplied
        // PopupWindow instead; the PopupMenu itself is never shown on that path.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            // PopupMenuの代わりにPopupWindowで項目を表示する
            final List<MenuItem> menuItems = new ArrayList<>();
            for (int i = 0; i < popupMenu.getMenu().size(); i++) {
                menuItems.add(popupMenu.getMenu().getItem(i));
            }
            showPopupWindow(popupAnchor.getContext(), popupAnchor, menuItems, popupWindow, lstener);
        } else {
            final ViewTreeObserver observer = popupAnchor.getViewTreeObserver();
            // Below that level, show() waits for the anchor's next global layout pass. The
            // listener unregisters itself first, so each call shows the menu once.
            observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    Log.d(TAG);
                    ViewCompat.removeGlobalOnLayoutListener(observer, this);
                    popupMenu.show();
                }
            });
        }
    }

    /**
     * Builds a vertical list with one inflated row per visible menu item and shows it with its
     * top-left at the anchor's on-screen position. Hidden items are skipped, so a menu with only
     * hidden items shows an empty window. A row click passes the original MenuItem to the
     * listener, ignores its return value, then dismisses the window. Being focusable and
     * outside-touchable with a background lets a touch outside close the window.
     */
    private static void showPopupWindow(Context context,
                                        @NonNull View anchorView,
                                        @NonNull List<MenuItem> menuItems,
                                        @NonNull PopupWindow popupWindow,
                                        @NonNull PopupMenu.OnMenuItemClickListener listener) {
        final LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);

        // メニュー項目の追加
        for (final MenuItem menuItem : menuItems) {
            if (!menuItem.isVisible()) {
                continue;
            }
            View itemView = LayoutInflater.from(context).inflate(R.layout.popup_menu_item, layout, false);
            TextView menuText = itemView.findViewById(R.id.menu_item_text);
            menuText.setText(menuItem.getTitle());
            menuText.setOnClickListener(v -> {
                listener.onMenuItemClick(menuItem);
                popupWindow.dismiss();
            });
            layout.addView(itemView);
        }

        // PopupWindow にセット
        popupWindow.setContentView(layout);
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(
                ContextCompat.getDrawable(context, R.drawable.popup_shadow)
        );

        // 表示
        final int[] location = new int[2];
        anchorView.getLocationOnScreen(location);
        popupWindow.showAtLocation(anchorView, Gravity.NO_GRAVITY, location[0], location[1]);
    }
}
