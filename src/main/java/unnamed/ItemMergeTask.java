/*
 * Handles drops on a page, with mode picking the behaviour. For any non-zero mode, matchesPage
 * records the cell's page index for a dragged Page. In mode 0 it moves the dragged item to the
 * cell. It may also merge the item with an app or shortcut underneath into a folder, or add it to
 * a folder underneath; either way it replaces the drag info entry and deletes the item below.
 * onDragExit hides the target's view in mode 1.
 */
package unnamed;

import android.text.TextUtils;
import androidx.core.util.Pair;
import android.view.View;

import io.realm.Realm;

import jp.co.evbelio.android.launcher.home.folder.FolderFactory;
import jp.co.evbelio.android.launcher.model.Item;
import jp.co.evbelio.android.launcher.model.Page;

/**
 * A drop handler for merging items.
 */
public class ItemMergeTask extends PageDropTarget {

    public final int mode;

    public ItemMergeTask(final String identifier, final View view, final DragItemInfo info, final int c) {
        super(identifier, view, info);
        this.mode = c;
    }

    @Override
    public boolean matchesPage(final Realm realm, final GridCell placement) {

        // The default label comes first but still catches only values other than 0.
        switch (this.mode) {

            default: {
                final Page page = (Page) info.get(Page.class);
                if (page == null) {
                    return false;
                }
                // A dragged Page is accepted and takes its position from the cell's page index;
                // with no Page in info the drop is rejected.
                info.position = placement.pageIndex;
                return true;
            }

            case 0: {
                final Item item = (Item) info.get(Item.class);
                if (item == null) {
                    return false;
                }
                item.setColIndex(placement.pageIndex);
                item.setRowIndex(placement.cellY);
                // Only app and shortcut items can merge; an item of any other type keeps its new
                // position and the drop is accepted.
                if ("shortcut".equals(item.getType()) || "app".equals(item.getType())) {
                    final Item itemUnder = (Item) placement.getItem();
                    if (itemUnder == null) {
                        return true;
                    }
                    // The item under the cell is looked up again by uuid in this Realm; an empty
                    // cell, or an item no longer stored, accepts the drop as a plain move.
                    final Item itemUnder2 = realm.where(Item.class)
                            .equalTo("uuid",
                                    itemUnder.getUuid()).findFirst();
                    if (itemUnder2 == null) {
                        return true;
                    }
                    // If the item underneath is neither an app, a shortcut nor a folder, nothing
                    // else changes and the drop is accepted.
                    if (!"shortcut".equals(itemUnder2.getType()) && !"app".equals(itemUnder2.getType())) {
                        if ("folder".equals(itemUnder2.getType())) {
                            // Inside the folder the item starts at column 0, row 0. The thumbnail
                            // is refreshed as home or dock only when the folder's owner is one of
                            // those two fragments.
                            item.setColIndex(0);
                            item.setRowIndex(0);
                            itemUnder2.getItems().add(item);
                            final Pair target = FolderFactory.findFolderUuid(realm, itemUnder2, false);
                            if (target != null && TextUtils.equals((CharSequence) target.first,
                                    "jp.co.evbelio.android.launcher.home.screen.ScreenFragment")) {
                                FolderFactory.updateFolderThumbnail(context, itemUnder2, "home");
                            } else if (target != null && TextUtils
                                    .equals((CharSequence) target.first,
                                            "jp.co.evbelio.android.launcher.home.dock.DockFragment")) {
                                FolderFactory.updateFolderThumbnail(context, itemUnder2, "dock");
                            }
                            // The immutable copy is made before deleteFromRealm, since a deleted
                            // Realm object can no longer be read.
                            info.put(Item.class, Item.immutableItem(itemUnder2));
                            itemUnder2.deleteFromRealm();
                        }
                    } else {
                        // Two apps or shortcuts become a merged item through changeItems; a null
                        // result rejects the drop.
                        final Item merged = new FolderFactory().changeItems(context, realm, item, itemUnder2);
                        if (merged != null) {
                            info.put(Item.class, merged);
                            itemUnder2.deleteFromRealm();
                            return true;
                        }
                        return false;
                    }
                }
                break;
            }
        }
        return true;
    }

    @Override
    public void onDragExit(final PageDropTarget target) {
        switch (this.mode) {
            case 1: {
                final View view = target.getView();
                if (view != null) {
                    // INVISIBLE, so the view keeps its layout space. The missing break
                    // only falls into an empty default.
                    view.setVisibility(View.INVISIBLE);
                }
            }
            default:
                break;
        }
    }
}
