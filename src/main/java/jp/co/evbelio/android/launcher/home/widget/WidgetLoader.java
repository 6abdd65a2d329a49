/*
 * Builds an app widget item sized from the provider's minimum width and height, converted to
 * cells, and stores it on the screen layout on a background thread. On delivery it creates the
 * host view, tags it with the item, puts it on the item's page and starts resize mode. A failed
 * store, a missing launcher or a missing widget host shows a failure toast instead.
 */
package jp.co.evbelio.android.launcher.home.widget;

import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.widget.Toast;

import androidx.loader.content.AsyncTaskLoader;

import jp.co.evbelio.android.launcher.LauncherMain;
import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.home.HomeController;
import jp.co.evbelio.android.launcher.home.screen.ScreenLayout;
import jp.co.evbelio.android.launcher.model.db.HomeItem;

/**
 * Places a picked app widget on the old home: stores it where the drag left its target, in the
 * cells its minimum size needs, then shows its view there with the resize handles.
 */
class WidgetLoader extends AsyncTaskLoader<HomeItem> {

    private final Context launcherContext;
    private final AppWidgetProviderInfo appWidgetInfo;
    private final int widgetId;
    private final ScreenLayout screenLayout;

    WidgetLoader(Context context, Context launcherContext, AppWidgetProviderInfo appWidgetInfo,
            int widgetId, ScreenLayout screenLayout) {
        super(context);
        this.launcherContext = launcherContext;
        this.appWidgetInfo = appWidgetInfo;
        this.widgetId = widgetId;
        this.screenLayout = screenLayout;
    }

    @Override
    public HomeItem loadInBackground() {
        final Context context = getContext();
        final HomeItem item = WidgetEditor.createWidgetItem(context, widgetId,
                WidgetEditor.rectToCell(context, appWidgetInfo.minWidth, appWidgetInfo.minHeight));
        // A false result from addItem becomes null, which deliverResult reports as the failure
        // toast.
        return HomeController.addItem(context, screenLayout, item, 0, false) ? item : null;
    }

    @Override
    public void deliverResult(HomeItem item) {
        // A null launcher or widget host also leads to the toast, but the item was already stored
        // in loadInBackground.
        final LauncherMain launcher = (LauncherMain) screenLayout.getLauncherActivity();
        if (item == null || launcher == null || launcher.getWidgetHost() == null) {
            Toast.makeText(getContext(), R.string.failed_create_widget, Toast.LENGTH_SHORT).show();
            return;
        }
        // The view is created with launcherContext rather than the loader's context.
        final AppWidgetHostView view = launcher.getWidgetHost().createView(launcherContext, widgetId, appWidgetInfo);
        // The tag lets later code that holds only the view find its HomeItem.
        view.setTag(item);
        HomeController.addViewToScreen(screenLayout, item.screen, view);
        // Resize mode comes after the view is on screen, so its handles can measure the view where
        // it is placed.
        WidgetEditor.startResizeMode(screenLayout, getContext(), item, view);
    }
}
