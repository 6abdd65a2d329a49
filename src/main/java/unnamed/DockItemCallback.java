package unnamed;

import android.view.View;
import android.view.ViewGroup;

import jp.co.evbelio.android.launcher.model.Item;

/**
 * Makes the view that shows an item on a page (app selection pages, drawer, folder, dock).
 */
public interface DockItemCallback {

    View createItemView(BaseActivity activity, Item item, ViewGroup parent);
}
