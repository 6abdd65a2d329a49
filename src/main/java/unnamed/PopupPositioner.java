package unnamed;

import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.View;
import android.widget.PopupWindow;

import androidx.appcompat.widget.PopupMenu;

import java.lang.ref.WeakReference;

import jp.co.evbelio.android.launcher.Clearable;
import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.home.drag.DragTarget;
import jp.co.evbelio.android.launcher.home.drawer.DrawerFragment;
import jp.co.evbelio.android.launcher.home.item.ItemDragTarget;
import jp.co.evbelio.android.launcher.home.item.OnItemClickListener;
import jp.co.evbelio.android.launcher.home.widget.WidgetMenu;
import jp.co.evbelio.android.launcher.model.Item;
import jp.co.evbelio.android.launcher.popup.AbstractMenu;
import jp.co.evbelio.android.launcher.popup.MenuDragListener;

/**
 * The home screen's item menu during a drag (MultiModeHolder mode 11 registers it as ContainerView's
 * "uy2" listener): a drag start opens the item's menu (ItemActionMenu) at the dragged item, and
 * the menu closes once the finger moves past item_menu_close_threshold on either axis. The same
 * work as the old package's popup.MenuDragListener, for this package's drag classes; a widget's
 * menu is MenuDragListener's WidgetMenu.
 */
public final class PopupPositioner implements DragListener, Clearable {
    public final WeakReference<BaseActivity> activityRef;
    public final Context context;
    public BaseItemMenu menu;
    public AbstractMenu widgetMenu;
    public PopupWindow popupWindow;
    public Point origin;

    public PopupPositioner(BaseActivity activity) {
        this.activityRef = new WeakReference<>(activity);
        this.context = activity.getApplicationContext();
    }

    @Override
    public void onDragStarted(PageDropTarget target) {
        BaseActivity activity = this.activityRef.get();
        if (ActivityViewUtils.isInvalid(activity)) {
            return;
        }
        View anchor = activity.findViewById(R.id.popup_anchor);
        if (anchor == null) {
            return;
        }
        Rect rect = target.getVisibleRect();
        // The shared anchor moves to the dragged item's top-left corner, so the menu opens there.
        anchor.setTranslationX(rect.left);
        anchor.setTranslationY(rect.top);
        // a widget gets the widget menu (delete, resize, ...), as MenuDragListener gives it
        Item item = OnItemClickListener.loadItem(target.uuid);
        if (item != null && "widget".equals(item.getType())) {
            DragItemInfo info = target.info;
            this.widgetMenu = new WidgetMenu(activity, anchor, new ItemDragTarget(target.uuid, target.getView(), activity.getLifeCycle(),
                    new DragTarget.Info(Item.class, target.uuid, info.cellX, info.cellY, info.spanX, info.spanY)));
            if (this.widgetMenu.getMenu() != null) {
                this.popupWindow = new PopupWindow(anchor.getContext());
                showAnchored(activity, anchor, this.widgetMenu.getMenu(), this.popupWindow, this.widgetMenu.getOnMenuItemClickListener());
            }
            return;
        }
        // an app long-pressed in the drawer's edit mode gets the drawer's menu
        androidx.fragment.app.Fragment drawer = activity.getSupportFragmentManager()
                .findFragmentByTag("jp.co.evbelio.android.launcher.home.drawer.DrawerFragment");
        this.menu = drawer instanceof DrawerFragment && ((DrawerFragment) drawer).editMode
                ? new DrawerItemMenu(activity, anchor, target) : new ItemActionMenu(activity, anchor, target);
        PopupMenu popupMenu = this.menu.holder;
        if (popupMenu == null) {
            return;
        }
        this.popupWindow = new PopupWindow(anchor.getContext());
        showAnchored(activity, anchor, popupMenu, this.popupWindow, this.menu.createAction(target.uuid));
    }

    @Override
    public void onDragMove(float x, float y) {
        // The first move records the origin that later moves are measured against.
        if (this.origin == null) {
            this.origin = new Point((int) x, (int) y);
            return;
        }
        int threshold = this.context.getResources().getDimensionPixelSize(R.dimen.item_menu_close_threshold);
        if (Math.abs((int) x - this.origin.x) > threshold || Math.abs((int) y - this.origin.y) > threshold) {
            clear();
        }
    }

    @Override
    public void onDragFinished(PageDropTarget target) {
        this.origin = null;
    }

    @Override
    public void clear() {
        if (this.menu != null) {
            this.menu.dismiss();
            this.menu.clear();
            this.menu = null;
        }
        if (this.widgetMenu != null) {
            this.widgetMenu.clear();
            this.widgetMenu = null;
        }
        if (this.popupWindow != null) {
            this.popupWindow.dismiss();
            this.popupWindow = null;
        }
        this.origin = null;
    }

    /** The host activity the context belongs to, or null. */
    public static HostActivity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof HostActivity) {
                return (HostActivity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * Shows the menu at the anchor as the old package's drag menu does (MenuDragListener.showPopupMenu),
     * unless the activity is finishing; without a listener a tap only closes the menu.
     */
    public static void showAnchored(HostActivity activity, View anchor, PopupMenu popupMenu, PopupWindow popupWindow,
                                    PopupMenu.OnMenuItemClickListener listener) {
        if (activity.isFinishing()) {
            return;
        }
        MenuDragListener.showPopupMenu(anchor, popupMenu, popupWindow, listener != null ? listener : item -> false);
    }
}
