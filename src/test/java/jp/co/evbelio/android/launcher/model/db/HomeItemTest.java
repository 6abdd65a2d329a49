/*
 * Checks that narrowing the home grid changes only items on the screen container: one is cut to
 * fit, one beyond the new edge is removed, and a dock item with the same column and span keeps its
 * size.
 */
package jp.co.evbelio.android.launcher.model.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HomeItemTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Saves an application item on row 0; the assert stops the test at once if the save fails, so
     * later checks never run on unsaved items.
     */
    private HomeItem item(String title, int container, int col, int colSize) {
        HomeItem item = new HomeItem();
        item.title = title;
        item.type = HomeItem.TYPE_APPLICATION;
        item.container = container;
        item.col = col;
        item.row = 0;
        item.colSize = colSize;
        assertTrue(HomeItem.put(context, item));
        return item;
    }

    @Test
    public void narrowerGridTrimsAndDropsScreenItemsOnly() {
        HomeItem wide = item("wide", HomeItem.CONTAINER_SCREEN, 3, 2);
        item("past", HomeItem.CONTAINER_SCREEN, 4, 1);
        item("dock", HomeItem.CONTAINER_DOCKBAR_MAB, 4, 2);
        assertEquals("wide", HomeItem.get(context, wide.getId()).title);

        assertTrue(HomeItem.updateScreenColSize(context, 5, 4));

        // Keyed by title, so a removed item is simply absent: with 4 columns, wide at col 3 keeps
        // 1 column (3 + 1 = 4), past at col 4 is gone, and dock keeps its 2.
        Map<String, Integer> sizes = new HashMap<>();
        for (HomeItem item : HomeItem.queryForAll(context)) {
            sizes.put(item.title, item.colSize);
        }
        Map<String, Integer> expected = new HashMap<>();
        expected.put("wide", 1);
        expected.put("dock", 2);
        assertEquals(expected, sizes);
    }
}
