package jp.co.evbelio.android.launcher.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;

import io.reactivex.rxjava3.core.Maybe;
import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

import jp.co.evbelio.android.launcher.model.Item;
import jp.co.evbelio.android.launcher.model.Page;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.ActionRequest;
import unnamed.DragItemInfo;
import unnamed.ErrorNotifyTarget;
import unnamed.GridCell;
import unnamed.HoverWell;
import unnamed.ItemMergeTask;
import unnamed.ScreenDropTarget;
import unnamed.TrashDropListener;

/**
 * Home items placed by the edit screen's action pick (ActionRequest -> ShortcutTransaction), then
 * dropped as ContainerView.commitDrop does: the page the drag left (ScreenDropTarget), the dragged
 * item (ItemMergeTask, as PageItemAdapter starts it) and the well it ends on (ScreenFragment's
 * ErrorNotifyTarget, TrashFragment's TrashDropListener), all in one transaction.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeDropTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private String page;

    private Item place(int col, int row, int action) {
        try (Realm realm = Realm.getDefaultInstance()) {
            if (page == null) {
                page = Page.add(realm, 0);
            }
            int index = realm.where(Page.class).equalTo("uuid", page).findFirst().getIndex();
            return (Item) Maybe.create(new ActionRequest(null, context, index, col, row, action, null)).blockingGet();
        }
    }

    private boolean drop(Item item, Item under, HoverWell well, int col, int row) {
        GridCell cell = well.getDestination();
        cell.pageIndex = col;
        cell.cellY = row;
        cell.target = under;
        ItemMergeTask dragged = new ItemMergeTask(item.getUuid(), new FrameLayout(context), new DragItemInfo(Item.class,
                item.getUuid(), item.getColIndex(), item.getRowIndex(), item.getColSize(), item.getRowSize()), 0);
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.beginTransaction();
            if (new ScreenDropTarget(page, new FrameLayout(context), null).save(realm, dragged)
                    && dragged.matchesPage(realm, well.getDestination())
                    && well.save(realm, dragged)) {
                realm.commitTransaction();
                return true;
            }
            realm.cancelTransaction();
            return false;
        }
    }

    private ErrorNotifyTarget screen() {
        return new ErrorNotifyTarget(page, new FrameLayout(context), null, new GridCell(0, 4, 4), null);
    }

    private List<String> pageItems(Realm realm) {
        List<String> cells = new ArrayList<>();
        for (Item item : realm.where(Page.class).equalTo("uuid", page).findFirst().getItems()) {
            cells.add(item.getType() + " " + item.getColIndex() + "," + item.getRowIndex());
        }
        return cells;
    }

    @Test
    public void placedItemMovesThenGoesToTheTrash() {
        Item item = place(1, 1, 2131886356);
        try (Realm realm = Realm.getDefaultInstance()) {
            assertEquals(List.of("shortcut 1,1"), pageItems(realm));
            assertEquals(context.getString(2131886356), realm.where(Item.class).equalTo("uuid", item.getUuid()).findFirst().getTitle());
        }

        assertTrue(drop(item, null, screen(), 2, 3));
        try (Realm realm = Realm.getDefaultInstance()) {
            assertEquals(List.of("shortcut 2,3"), pageItems(realm));
        }

        assertTrue(drop(item, null, new TrashDropListener("trash", new ImageView(context), null, true), 0, 0));
        try (Realm realm = Realm.getDefaultInstance()) {
            assertEquals(List.of(), pageItems(realm));
            assertNull(realm.where(Item.class).equalTo("uuid", item.getUuid()).findFirst());
        }
    }

    private List<String> folderItems(Realm realm) {
        List<String> inside = new ArrayList<>();
        for (Item item : realm.where(Page.class).equalTo("uuid", page).findFirst().getItems().first().getItems()) {
            inside.add(item.getUuid() + " " + item.getColIndex() + "," + item.getRowIndex());
        }
        return inside;
    }

    @Test
    public void appDroppedOnAppMakesAFolderOfBothThenOnTheFolderJoinsIt() {
        Item dragged = place(0, 1, 2131886356);
        Item under = place(2, 1, 2131886647);

        assertTrue(drop(dragged, under, screen(), 2, 1));
        Item folder;
        try (Realm realm = Realm.getDefaultInstance()) {
            assertEquals(List.of("folder 2,1"), pageItems(realm));
            assertEquals(List.of(dragged.getUuid() + " 0,0", under.getUuid() + " 0,0"), folderItems(realm));
            folder = Item.immutableItem(realm.where(Page.class).equalTo("uuid", page).findFirst().getItems().first());
        }

        Item third = place(0, 2, 2131886664);
        assertTrue(drop(third, folder, screen(), 2, 1));
        try (Realm realm = Realm.getDefaultInstance()) {
            assertEquals(List.of("folder 2,1"), pageItems(realm));
            assertEquals(3, folderItems(realm).size());
            assertEquals(third.getUuid() + " 0,0", folderItems(realm).get(2));
        }
    }
}
