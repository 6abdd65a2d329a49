package jp.co.evbelio.android.launcher.home.edit.screen;

import android.content.Context;
import android.view.View;

/**
 * The type Page indicator drag listener.
 */
class ScreenPageIndicatorDragListener extends jp.co.evbelio.android.launcher.home.screen.ScreenPageIndicatorDragListener {

    /**
     * The constant TAG.
     */
    public static final String TAG = ScreenPageIndicatorDragListener.class.getName();

    /**
     * Instantiates a new Page indicator drag listener.
     *
     * @param appContext  the app context
     * @param pagerIndicator the pager indicator
     */
    ScreenPageIndicatorDragListener(final Context appContext, final View pagerIndicator) {
        // Adds no behaviour to the home screen's indicator drag listener; it gives the edit screen
        // its own class and TAG.
        super(appContext, pagerIndicator);
    }
}
