/*
 * A click listener that calls MarketClickListener.openMarket with the preview activity and the
 * fixed argument 13 on each tap.
 */
package jp.co.evbelio.android.launcher.dressup;

import android.view.View;

/** Rating the theme: its store page. */
class ValueClickListener implements View.OnClickListener {
    private final DressupPreviewActivity activity;

    ValueClickListener(DressupPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        MarketClickListener.openMarket(activity, 13);
    }
}
