package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.text.TextUtils;

import io.realm.Realm;
import io.realm.Sort;

import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.model.Page;

/**
 * Adds the shortcut an install-shortcut broadcast asks for (ActionReceiver; setup sends one for
 * the home selection) to the first free cell of the home pages (CreateShortcutTransaction).
 */
public final class ShortcutHelper {

    /**
     * Stores the shortcut of the broadcast's EXTRA_SHORTCUT_INTENT under EXTRA_SHORTCUT_NAME; with
     * "duplicate" false an existing shortcut to the same intent stops it. Returns the new uuid, or
     * null when there was nothing to add.
     */
    public String install(Context context, Intent request) {
        final Intent intent = request.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        if (intent == null) {
            return null;
        }
        final String[] uuid = {null};
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.executeTransaction(new CreateShortcutTransaction(this, request.getBooleanExtra("duplicate", true), intent,
                    context, request.getStringExtra(Intent.EXTRA_SHORTCUT_NAME), request, false, uuid));
        }
        return uuid[0];
    }

    /**
     * The first home page, in index order from pageIndex (-1: from the first), with a free cell
     * nearest to col, row: first the page, second its {col, row}; null when every page is full.
     */
    public static ParcelableTaskHolder findFreeSlot(Context context, Realm realm, int pageIndex, int col, int row) {
        final int columns = PrefUtils.getIntPref(context, R.string.key_screen_page_col_size, R.integer.screen_page_col_size_default);
        final int rows = PrefUtils.getIntPref(context, R.string.key_screen_page_row_size, R.integer.screen_page_row_size_default);
        for (Page page : realm.where(Page.class).greaterThanOrEqualTo("index", Math.max(pageIndex, 0)).findAll().sort("index", Sort.ASCENDING)) {
            final int[] cell = new CellOccupancyGrid(columns, rows, page.getItems()).findFreeSlot(col, row, 1, 1);
            if (cell[0] != -1 && cell[1] != -1) {
                return new ParcelableTaskHolder(0, page, cell);
            }
        }
        return null;
    }

    /**
     * The shortcut's icon: its bitmap extra, else the drawable named by "iconResourceName" in the
     * package the shortcut opens (setup's names this app's own icon).
     */
    public static Bitmap loadIcon(Context context, Intent request) throws PackageManager.NameNotFoundException {
        final Bitmap icon = request.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON);
        if (icon != null) {
            return icon;
        }
        final String name = request.getStringExtra("iconResourceName");
        final Intent intent = request.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        final String packageName = intent != null && intent.getComponent() != null ? intent.getComponent().getPackageName() : context.getPackageName();
        final Resources resources = context.getPackageManager().getResourcesForApplication(packageName);
        final int id = TextUtils.isEmpty(name) ? 0 : resources.getIdentifier(name, "drawable", packageName);
        return id == 0 ? null : ViewBitmapUtils.toBitmap(resources.getDrawable(id, null));
    }
}
