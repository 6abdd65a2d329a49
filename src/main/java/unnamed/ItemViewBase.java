package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import jp.co.evbelio.android.launcher.home.widget.WidgetViewFactory;
import jp.co.evbelio.android.launcher.model.Item;

/**
 * The widget views of a page (HomePageItemViewFactory's widget helper): WidgetViewFactory builds them,
 * and the loader picks one up on a long press; each carries its item's uuid as its tag.
 */
public class ItemViewBase extends WidgetViewFactory {
    public int cellWidth = -1;

    public ItemViewBase(Context context, PageItemAdapter loader, int animationId, float scale) {
        super(context, loader, animationId, scale);
    }

    public View createView(BaseActivity activity, Item item, ViewGroup parent) {
        final View view = create(activity, item, parent);
        view.setTag(item.getUuid());
        return view;
    }
}
