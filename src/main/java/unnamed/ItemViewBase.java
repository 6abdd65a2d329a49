package unnamed;

import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.home.MainActivity;
import jp.co.evbelio.android.launcher.home.widget.ClockView;
import jp.co.evbelio.android.launcher.home.widget.MemoryReleaseView;
import jp.co.evbelio.android.launcher.home.widget.RecommendView;
import jp.co.evbelio.android.launcher.home.widget.SearchView;
import jp.co.evbelio.android.launcher.old.image.PhotoFrameView;
import jp.co.evbelio.android.plushome.lib.v3.util.CompositeKey;
import jp.co.evbelio.android.launcher.model.Item;

/**
 * Home-screen views of widgets: the host view of the item's app widget (the item key holds the
 * widget id), scaled by the given factor, in the item's cells and picked up by a long press as
 * the other items are (its loader); an empty view when the widget is gone. The app's own widgets
 * (clock, search, recommend, photo frame, memory release) are their views.
 */
public class ItemViewBase {
    public final Context context;
    public final PageItemAdapter loader;
    public final int animationId;
    public final float scale;
    public int cellWidth = -1;

    public ItemViewBase(Context context, PageItemAdapter loader, int animationId, float scale) {
        this.context = context;
        this.loader = loader;
        this.animationId = animationId;
        this.scale = scale;
    }

    public View createView(BaseActivity activity, Item item, ViewGroup parent) {
        if (!(activity instanceof MainActivity) || ((MainActivity) activity).widgetMonitor == null) {
            return new View(activity);
        }
        final int appWidgetId;
        try {
            appWidgetId = Integer.parseInt(item.getKey());
        } catch (NumberFormatException e) {
            return place(createPlusWidget(activity, item), item);
        }
        final AppWidgetProviderInfo info = AppWidgetManager.getInstance(this.context).getAppWidgetInfo(appWidgetId);
        if (info == null) {
            return new View(activity);
        }
        final AppWidgetHostView view = ((MainActivity) activity).widgetMonitor.createView(activity, appWidgetId, info);
        view.setAppWidget(appWidgetId, info);
        view.setScaleX(this.scale);
        view.setScaleY(this.scale);
        return place(view, item);
    }

    private View place(View view, Item item) {
        view.setTag(item.getUuid());
        view.setLayoutParams(new GridLayoutParams(item.getType(), item.getColIndex(), item.getRowIndex(), item.getColSize(), item.getRowSize()));
        this.loader.notifyItemClick(view, item.getUuid());
        return view;
    }

    /** The app's own widgets (plus widgets), keyed by this package and the widget's name, as WidgetViewFactory makes them. */
    private View createPlusWidget(BaseActivity activity, Item item) {
        final String name = CompositeKey.split(item.getKey(), 2)[1];
        if (name.equals(activity.getString(R.string.widget_clock))) {
            return new ClockView(activity);
        } else if (name.equals(activity.getString(R.string.widget_search))) {
            return new SearchView(activity);
        } else if (name.equals(activity.getString(R.string.widget_recommend))) {
            return new RecommendView(activity, this.scale);
        } else if (name.equals(activity.getString(R.string.widget_photo_frame))) {
            return new PhotoFrameView(activity, item);
        } else if (name.equals(activity.getString(R.string.widget_memory_release))) {
            return new MemoryReleaseView(activity, item, activity.getString(R.string.boost));
        }
        return new View(activity);
    }
}
