package unnamed;

import android.content.Context;
import android.view.View;

import jp.co.evbelio.android.launcher.home.PageIndicatorView;

/**
 * Shows the page indicator while something is dragged over the pages and redraws it when the
 * drag ends.
 */
public final class IndicatorUpdater implements DragListener {
    public final Context context;
    public final PageIndicatorView indicator;

    public IndicatorUpdater(Context context, PageIndicatorView indicator) {
        this.context = context;
        this.indicator = indicator;
    }

    @Override
    public void onDragStarted(PageDropTarget target) {
        this.indicator.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDragMove(float x, float y) {
    }

    @Override
    public void onDragFinished(PageDropTarget target) {
        this.indicator.invalidate();
    }
}
