package unnamed;

import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import jp.co.evbelio.android.launcher.home.MainActivity;
import jp.co.evbelio.android.launcher.model.Item;

/**
 * Home-screen views of widgets: the host view of the item's app widget (the item key holds the
 * widget id), scaled by the given factor, in the item's cells and picked up by a long press as
 * the other items are (its loader); an empty view when the widget is gone.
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
            return new View(activity);
        }
        final AppWidgetProviderInfo info = AppWidgetManager.getInstance(this.context).getAppWidgetInfo(appWidgetId);
        if (info == null) {
            return new View(activity);
        }
        final AppWidgetHostView view = ((MainActivity) activity).widgetMonitor.createView(activity, appWidgetId, info);
        view.setAppWidget(appWidgetId, info);
        view.setScaleX(this.scale);
        view.setScaleY(this.scale);
        view.setTag(item.getUuid());
        view.setLayoutParams(new GridLayoutParams(item.getType(), item.getColIndex(), item.getRowIndex(), item.getColSize(), item.getRowSize()));
        this.loader.notifyItemClick(view, item.getUuid());
        return view;
    }
}
