/*
 * Handles either pages or items, as chosen by mKind: kind 0 means Page and any other value means
 * Item. findByUuid looks up an entity by uuid in Realm. acceptDrop turns a drop on a view into a
 * drag inside the nearest enclosing ContainerView, unless the edit-lock preference is set.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import io.realm.Realm;

import java.lang.ref.WeakReference;

import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.home.AbstractPagedView;
import jp.co.evbelio.android.launcher.home.ContainerView;
import jp.co.evbelio.android.launcher.model.Item;
import jp.co.evbelio.android.launcher.model.Page;

/**
 * ページとアイテムのアダプタ。
 */
public final class PageItemAdapter extends PageItemClickDropHandler {
    /**
     * コンストラクタ。
     *
     * @param baseActivity ベースアクティビティ
     * @param kind         種別 (0 = ページ, それ以外 = アイテム)
     */
    public PageItemAdapter(WeakReference baseActivity, int kind) {
        // mKind is final and each method switches on it, so one instance always handles a single
        // kind.
        super(baseActivity);
        mKind = kind;
    }

    @Override
    public Object findByUuid(Realm realm, String uuid) {
        switch (mKind) {
            case 0: {
                // Returns the immutablePage form of the first match, or null when no row has that
                // uuid. The default branch does the same for items.
                Page page = realm.where(Page.class).equalTo("uuid", uuid).findFirst();
                return page != null ? Page.immutablePage(page) : null;
            }
            default: {
                Item item = realm.where(Item.class).equalTo("uuid", uuid).findFirst();
                return item != null ? Item.immutableItem(item) : null;
            }
        }
    }

    /**
     * ドロップ先のコンテナがあれば処理を行い true を返す。
     *
     * @param activity    ベースアクティビティ
     * @param recipient   ドロップ先のビュー
     * @param target      対象のビュー
     * @param dragData    ドラッグされているデータ
     * @return ドロップ先のコンテナがあった場合 true
     */
    @Override
    public boolean acceptDrop(BaseActivity activity, AbstractPagedView recipient, View target, Object dragData) {
        switch (mKind) {
            case 0: {
                // dragData must be a Page here, and an Item in the default branch, or the cast
                // throws.
                Page page = (Page) dragData;
                ContainerView containerView = (ContainerView)
                        ViewUtils.findParentOfType(recipient, ContainerView.class);
                // Without a ContainerView ancestor, the switch breaks and the method returns
                // false. Once a container is found the drop counts as handled, and the method
                // returns true even when the lock only shows the locked notice.
                if (containerView != null) {
                    // If the lock preference is set, it blocks the drag and shows the locked
                    // notice instead. When the preference is unset, its value comes from the
                    // home_lock_default resource.
                    if (PrefUtils.getBoolean(activity.getApplicationContext(),
                            R.string.key_home_lock, R.bool.home_lock_default)) {
                        PageItemClickDropHandler.onEditLocked(activity, target);
                    } else {
                        Class<Page> cls = Page.class;
                        // A page is described by its index and the fixed values 0, 1, 1. An item
                        // passes its column, row and sizes instead.
                        DragItemInfo dragItemData = new DragItemInfo(cls,
                                page.getUuid(), page.getIndex(), 0, 1, 1);
                        containerView.startDrag(new ItemMergeTask(page.getUuid(), target,
                                dragItemData, 1));
                    }
                    return true;
                }
                break;
            }
            default: {
                Item item = (Item) dragData;
                ContainerView containerView = (ContainerView)
                        ViewUtils.findParentOfType(recipient, ContainerView.class);
                if (containerView != null) {
                    if (PrefUtils.getBoolean(activity.getApplicationContext(),
                            R.string.key_home_lock, R.bool.home_lock_default)) {
                        PageItemClickDropHandler.onEditLocked(activity, target);
                    } else {
                        View cellView = target;
                        String type = item.getType();
                        // For shortcut, folder and app items, the nearest RelativeLayout ancestor,
                        // if there is one, is dragged instead of the target itself. Other types
                        // keep the target.
                        if (TextUtils.equals(type, "shortcut") ||
                                TextUtils.equals(type, "folder") ||
                                TextUtils.equals(type, "app")) {
                            View view = (View) ViewUtils.findParentOfType(target,
                                    RelativeLayout.class);
                            if (view != null) {
                                cellView = view;
                            }
                        }
                        DragItemInfo dragItemData = new DragItemInfo(Item.class,
                                item.getUuid(),
                                item.getColIndex(), item.getRowIndex(),
                                item.getColSize(), item.getRowSize());
                        // Items pass 0 as the last task argument, while pages pass 1.
                        containerView.startDrag(new ItemMergeTask(item.getUuid(), cellView,
                                dragItemData, 0));
                    }
                    return true;
                }
                break;
            }
        }
        return false;
    }

    /** 種別 (0 = ページ, それ以外 = アイテム) */
    public final int mKind;
}
