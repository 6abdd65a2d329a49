/*
 * Drop area that reorders items inside an open folder. The sorting base class drives the drag.
 * This class supplies the list being sorted, which is the folder item's own child list looked up
 * by this area's UUID, and builds each item view with FolderItemViewFactory. When the drop
 * completes, one Realm transaction refreshes the folder thumbnail and posts the event that closes
 * the folder fragment.
 */
package jp.co.evbelio.android.launcher.home.folder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmQuery;

import java.util.List;

import jp.co.evbelio.android.launcher.LifeCycle;
import jp.co.evbelio.android.launcher.LifeCycleActivity;
import jp.co.evbelio.android.launcher.home.AbstractSortPageDropArea;
import jp.co.evbelio.android.launcher.home.StateListDrawableFactory;
import jp.co.evbelio.android.launcher.home.drag.DragTarget;
import jp.co.evbelio.android.launcher.home.drag.DropArea;
import jp.co.evbelio.android.launcher.model.Item;
import jp.co.evbelio.android.plushome.lib.v3.util.Log;

/**
 * フォルダ内のアイテムを並べ替えるためのDropArea
 */
class FolderPageDropArea extends AbstractSortPageDropArea {

	public static final String TAG = FolderPageDropArea.class.getName();
	/**
	 * Passed to every view factory so that recreated item views are registered for long clicks
	 * again.
	 */
	private final OnFolderItemLongClickListener mLongClickListener;

	FolderPageDropArea(
            @NonNull String uuid,
            @NonNull String tag,
            @NonNull ViewGroup viewGroup,
            @NonNull LifeCycle lifeCycle,
            @NonNull DropArea.Info dropAreaInfo,
            int colIndex,
            @NonNull List<Item> dragged,
            @NonNull OnFolderItemLongClickListener longClickListener) {
		super(uuid, tag, viewGroup, lifeCycle, dropAreaInfo, colIndex, dragged);
        Log.d(TAG);

        mLongClickListener = longClickListener;
    }

	@Override
	public String getType() {
		return TAG;
	}

    @Nullable
    @Override
    protected View createView(final LifeCycleActivity activity, final Item item) {
        final Context context = getApplicationContext();
        StateListDrawableFactory factory = new StateListDrawableFactory(context);
        @Nullable ViewGroup parent = getViewGroup();
        if (parent == null) {
            return null;
        }
        FolderItemViewFactory factoryView = new FolderItemViewFactory(
        		context, factory, mLongClickListener, true, true);
        View view = factoryView.create(activity, item, parent);

        // The drawable factory is cleared right after the single view is built.
        factoryView.clear();

        return view;
    }

	@Override
	protected RealmList<Item> loadItems(Realm realm, DragTarget dragTarget) {
		// A drag without a UUID, or a missing folder, gives an empty list, so there is nothing to
		// sort.
		if (TextUtils.isEmpty(dragTarget.getInfo().uuid)) {
			return new RealmList<>();
		}

		RealmQuery<Item> query = realm.where(Item.class);
		query.equalTo("uuid", getUuid());
		Item item = query.findFirst();
		if (item == null) {
			return new RealmList<>();
		}
		// The folder's own child list is returned, so reordering by the base class changes the
		// folder's stored order.
		return item.getItems();
	}

	@Override
    public void onComplete(DragTarget dragTarget) {
		Log.d(TAG);
        super.onComplete(dragTarget);
        final Context context = getApplicationContext();

        Realm realm = null;
        try {
            realm = Realm.getDefaultInstance();
            realm.beginTransaction();

            RealmQuery<Item> query = realm.where(Item.class);
            query.equalTo("uuid", getUuid());
            Item item = query.findFirst();
            if (item == null) {
                realm.cancelTransaction();
                return;
            }

            // The thumbnail is redrawn only for items typed "folder", so it follows the new child
            // order.
            if (item.getType() != null && item.getType()
                    .equals("folder")) {
                FolderFactory.updateFolderThumbnail(context, item,
                        "home");
            }
            FolderFragment.postEventToRemoveFolderFragment(realm, item);
            realm.commitTransaction();
        } catch (Exception e) {
			Log.e(TAG, e);
            // On failure the transaction is cancelled, so the thumbnail refresh and the posted
            // event go through only together with the commit.
            if (realm != null) {
                realm.cancelTransaction();
            }
        } finally {
            if (realm != null) {
                realm.close();
            }
        }
    }
}
