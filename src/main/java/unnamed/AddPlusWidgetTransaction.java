/*
 * Realm transaction that puts a plus widget of width by height cells on the page after pageIndex.
 * It finds the page whose index is pageIndex + 1 and asks a CellOccupancyGrid, built from that
 * page's items, for the first free position from (0, 0). A new widget item is then appended there.
 * Nothing is written if that page does not exist or no position is free.
 */
package unnamed;

import android.content.Context;

import io.realm.Realm;

import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.model.Item;
import jp.co.evbelio.android.launcher.model.Page;

public final class AddPlusWidgetTransaction implements Realm.Transaction {

    public final int pageIndex;
    public final int width;
    public final int height;
    public final Context context;

    public AddPlusWidgetTransaction(final Context context, final int pageIndex, final int width, final int height) {
        this.pageIndex = pageIndex;
        this.width = width;
        this.height = height;
        this.context = context;
    }

    @Override
    public final void execute(final Realm realm) {
        Page nextPage = realm.where(Page.class)
                .equalTo("index", Integer.valueOf(pageIndex + 1))
                .findFirst();

        if (nextPage != null) {
            int[] pos = new CellOccupancyGrid(
                    width,
                    height,
                    nextPage.getItems()).findFirstFree(0, 0, width, height);

            // A -1 in either coordinate means no free position was found, and the page is left
            // unchanged.
            if (pos[0] != -1 && pos[1] != -1) {
                Item plusWidget = Item.createPlusWidget(context, realm, R.string.new_wideget_set, "", pos[0], pos[1], width, height);
                nextPage.getItems().add(plusWidget);
            }
        }
    }
}
