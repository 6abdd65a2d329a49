/*
 * Stand-in for the Google Mobile Ads next-gen SDK (com.google.android.libraries.ads.mobile.sdk,
 * not served on Maven Central): the public view names the app places; no ad is ever bound to them,
 * so they stay empty. The SDK internals the app reaches into (ads_mobile_sdk.*) are left out.
 */
package com.google.android.libraries.ads.mobile.sdk.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public abstract class BaseAdAssetViewContainer extends FrameLayout {
    private View iconView;
    private View headlineView;

    protected BaseAdAssetViewContainer(Context context) {
        super(context);
    }

    protected BaseAdAssetViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIconView(View view) {
        iconView = view;
    }

    public View getIconView() {
        return iconView;
    }

    public void setHeadlineView(View view) {
        headlineView = view;
    }

    public View getHeadlineView() {
        return headlineView;
    }
}
