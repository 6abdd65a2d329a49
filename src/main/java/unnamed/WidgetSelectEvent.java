package unnamed;

import android.appwidget.AppWidgetProviderInfo;

/**
 * A widget was chosen in edit mode: its provider info and its size in cells.
 */
public final class WidgetSelectEvent {
    public final AppWidgetProviderInfo info;
    public final int col;
    public final int row;

    public WidgetSelectEvent(AppWidgetProviderInfo info, int col, int row) {
        this.info = info;
        this.col = col;
        this.row = row;
    }
}
