package unnamed;

import android.appwidget.AppWidgetProviderInfo;

/**
 * A widget was picked to be placed: the drop target, its provider info and its size in cells.
 */
public final class WidgetPlaceEvent {
    public final Object dropTarget;
    public final AppWidgetProviderInfo info;
    public final int spanX;
    public final int spanY;

    public WidgetPlaceEvent(Object dropTarget, AppWidgetProviderInfo info, int spanX, int spanY) {
        this.dropTarget = dropTarget;
        this.info = info;
        this.spanX = spanX;
        this.spanY = spanY;
    }
}
