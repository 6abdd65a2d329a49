package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.PopupMenu;

import io.realm.Realm;

import java.lang.ref.WeakReference;

import jp.co.evbelio.android.launcher.Clearable;
import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.model.Item;

/**
 * The long-press popup menu of one home item. It keeps a copy of the item the drop target stands
 * for, finds the fragment that holds it, inflates the subclass's menu into a PopupMenu anchored on
 * the pressed view with the subclass's click action, and keeps at most one dialog open.
 */
public abstract class BaseItemMenu implements Clearable {

    /** The activity, held weakly so an open menu or dialog does not keep it alive. */
    public final WeakReference activityRef;

    /** The application context, usable after the activity is gone. */
    public final Context context;

    /** The pressed item's drop target; its uuid is the item's. */
    public final PageDropTarget target;

    /** A copy of the item, or null when no item has the target's uuid. */
    public Item targetItem;

    /** Tag of the fragment that holds the item; ScreenFragment unless findContainerFragment finds another. */
    public String containerFragmentName = "jp.co.evbelio.android.launcher.home.screen.ScreenFragment";

    /** The popup, or null when the subclass gives no layout or no action. */
    public PopupMenu holder;

    /** The dialog opened from the menu, dismissed before another replaces it. */
    public AlertDialog dialog;

    public BaseItemMenu(BaseActivity activity, View view, PageDropTarget canvas) {
        activityRef = new WeakReference<>(activity);
        context = activity.getApplicationContext();
        target = canvas;
        // A copy is kept because the Realm is closed here; a managed object could not be read
        // afterwards.
        try (Realm realm = Realm.getDefaultInstance()) {
            Item item = realm.where(Item.class).equalTo("uuid", canvas.uuid).findFirst();
            targetItem = item == null ? null : Item.immutableItem(item);
        }
        findContainerFragment();
        // Subclass overrides run here, before the subclass's own constructor body.
        int layoutId = getLayoutId(canvas.uuid);
        if (layoutId <= 0) {
            return;
        }
        PopupMenu.OnMenuItemClickListener action = createAction(canvas.uuid);
        if (action == null) {
            return;
        }
        holder = new PopupMenu(activity, view);
        holder.getMenuInflater().inflate(layoutId, holder.getMenu());
        holder.setOnMenuItemClickListener(action);
        updateMenu();
    }

    public abstract int getLayoutId(String category);

    public abstract PopupMenu.OnMenuItemClickListener createAction(String title);

    public abstract void findContainerFragment();

    public abstract void updateMenu();

    /** Hides both icon entries; updateMenu then shows the one that fits the item's icon. */
    public void prepareMenu() {
        if (holder == null) {
            return;
        }
        holder.getMenu().findItem(R.id.use_theme_icon).setVisible(false);
        holder.getMenu().findItem(R.id.use_default_icon).setVisible(false);
    }

    /** The package of the item's app, or null without an item. */
    public final String getTargetPackage() {
        if (targetItem == null) {
            return null;
        }
        return Item.getItemPackageName(targetItem);
    }

    public final void dismiss() {
        if (holder != null) {
            holder.dismiss();
        }
    }

    /** Asks whether to delete the item named title; OK deletes it (DialogClickHandler kind 0). */
    public final void handleTitle(String title) {
        BaseActivity activity = (BaseActivity) activityRef.get();
        if (ActivityViewUtils.isInvalid(activity)) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.AppTheme_Dialog_Alert)
                .setMessage(context.getString(R.string.menu_delete_confirm, title))
                .setPositiveButton(android.R.string.ok, new DialogClickHandler(this, 0))
                .setNegativeButton(android.R.string.cancel, null);
        clear();
        dialog = builder.show();
    }

    /** Asks the system to uninstall the package. */
    public final void openPackage(String packageName) {
        BaseActivity activity = (BaseActivity) activityRef.get();
        if (ActivityViewUtils.isInvalid(activity)) {
            return;
        }
        Utf8Processor.startActivitySafely(activity, new Intent(Intent.ACTION_DELETE, Uri.fromParts("package", packageName, null)), -1);
    }

    @Override
    public void clear() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
