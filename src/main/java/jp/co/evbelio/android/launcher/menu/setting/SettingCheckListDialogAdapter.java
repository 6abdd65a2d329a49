/*
 * Backs a dialog list of check rows, one per SettingCheckListDialogItem, and gathers the user's
 * changes before they reach the database. Each tap in getView flips the item's checked flag and
 * passes it to refreshNonDisplayDrawerItemMap, which keeps pending DrawerItem rows in memory only.
 * updateDrawerItems must be called afterwards: in one transaction it saves those rows and adds or
 * removes their ids in the all-applications order, then raises the stored flags for the drawer and
 * home.
 */
package jp.co.evbelio.android.launcher.menu.setting;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.app.SettingStore;
import android.support.v4.app.OldHelpers;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.misc.TransactionManager;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.concurrent.Callable;

import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.model.db.DatabaseOpenHelper;
import jp.co.evbelio.android.launcher.model.db.DrawerItem;
import jp.co.evbelio.android.launcher.model.db.DrawerOrders;
import jp.co.evbelio.android.plushome.lib.util.Logger;

public class SettingCheckListDialogAdapter extends BaseAdapter {
    private static final String TAG = "CheckListDialogAdapter";

    LayoutInflater mInflater;

    private ArrayList<SettingCheckListDialogItem> mItems;

    private int mIconSize;

    /**
     * Pending DrawerItem rows whose display flag was changed in this dialog, keyed by
     * DrawerItem.key; only updateDrawerItems reads them.
     */
    HashMap<String, DrawerItem> mNonDisplayDrawerItemMap;

    public SettingCheckListDialogAdapter(Context context,
            ArrayList<SettingCheckListDialogItem> items) {
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A null list is replaced by an empty one, so getCount returns 0 instead of throwing.
        mItems = (items == null) ? new ArrayList<SettingCheckListDialogItem>(0) : items;
        mIconSize = OldHelpers.dpToPx(context, 48);
        mNonDisplayDrawerItemMap = new HashMap<String, DrawerItem>();
    }

    /**
     * The first change for an item loads its DrawerItem by tag name, sets the new display value
     * and stores it as pending; when the map already holds an entry under the item's tag name,
     * that entry is removed instead, undoing the earlier pending change. If DrawerItem.get returns
     * null, the tap is not recorded.
     */
    final void refreshNonDisplayDrawerItemMap(Context context, SettingCheckListDialogItem item, boolean checked) {
        DrawerItem drawerItem = mNonDisplayDrawerItemMap.get(item.tagName);
        if (drawerItem == null) {
            drawerItem = DrawerItem.get(context, item.tagName);
            if (drawerItem != null) {
                mNonDisplayDrawerItemMap.put(drawerItem.key, drawerItem);
                // POINT 直接DB更新は行わないでフラグ更新のみ
                drawerItem.display = checked;
            }
        } else {
            mNonDisplayDrawerItemMap.remove(item.tagName);
        }
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public Object getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is rebound in full below, including a new click listener, because it may
        // have shown another item.
        CheckedTextView checkedBox = (CheckedTextView) convertView;
        if (checkedBox == null) {
            checkedBox = (CheckedTextView) mInflater.inflate(R.layout.text_dialog_checklist, parent, false);
        }
        final CheckedTextView view = checkedBox;
        final SettingCheckListDialogItem item = (SettingCheckListDialogItem) getItem(position);
        checkedBox.setTag(item);
        checkedBox.setText(item.title);
        checkedBox.setTextColor(Color.GRAY);
        if (item.icon != null) item.icon.setBounds(0, 0, mIconSize, mIconSize);
        checkedBox.setCompoundDrawables(item.icon, null, null, null);
        checkedBox.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row's state is flipped first and then copied into the item, so the model
                // matches the row and the new value is what gets recorded.
                view.setChecked(!view.isChecked());
                item.checked = view.isChecked();
                refreshNonDisplayDrawerItemMap(mInflater.getContext(), item, view.isChecked());
            }
        });
        // The item's saved state is applied last, so a recycled row does not keep the previous
        // item's tick.
        checkedBox.setChecked(item.checked);
        return checkedBox;
    }

    public void updateDrawerItems(Context context) {
        final DatabaseOpenHelper helper = DatabaseOpenHelper.getInstance(context);
        try {
            // If the all-applications order row or its id list is missing, nothing is written.
            // Example: an item with display true has its id added to orderIds, one with display
            // false has it removed, and the order row is saved once after the loop.
            TransactionManager.callInTransaction(helper.getConnectionSource(), new Callable<Void>() {
                @Override
                public Void call() throws SQLException {
                    Dao<DrawerItem, Integer> drawerItems = helper.getDao(DrawerItem.class);
                    Dao<DrawerOrders, Integer> drawerOrders = helper.getDao(DrawerOrders.class);
                    DrawerOrders drawerOrdersVal = DrawerOrders.get(drawerOrders, DrawerOrders.TYPE_ALL_APPLICATIONS);
                    if (drawerOrdersVal != null && drawerOrdersVal.orderIds != null) {
                        Collection<DrawerItem> items = mNonDisplayDrawerItemMap.values();
                        for (DrawerItem drawerItemVal : items) {
                            drawerItems.createOrUpdate(drawerItemVal);
                            if (drawerItemVal.display) {
                                drawerOrdersVal.orderIds.add(drawerItemVal.getId());
                            } else {
                                drawerOrdersVal.orderIds.remove(drawerItemVal.getId());
                            }
                        }
                        drawerOrders.createOrUpdate(drawerOrdersVal);
                    }
                    return null;
                }
            });
        } catch (SQLException e) {
            // Failures are logged and swallowed, so the refresh flags below are set even when
            // nothing was saved.
            Logger.error(TAG, e);
        } catch (Throwable e) {
            Logger.error(TAG, e);
        }

        // ドロワー側のアイテム表示切替をONにする
        SettingStore.putBoolean(context, "drawer.updated.item", true);
        SettingStore.putBoolean(context, "home.changed", true);
    }
}
