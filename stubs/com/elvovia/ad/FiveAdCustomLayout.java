/*
 * Stand-in for the FiveAd-style ad SDK behind com.elvovia.ad (the vendor SDK is not to be had):
 * loads no ad; every load ends in the ERROR state and onFiveAdError(NO_FILL), so ad slots stay empty.
 */
package com.elvovia.ad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class FiveAdCustomLayout extends FrameLayout implements FiveAdInterface {
    private final String slotId;
    private FiveAdListener listener;
    private FiveAdState state = FiveAdState.NOT_LOADED;

    public FiveAdCustomLayout(Context context, String slotId, int width) {
        super(context);
        this.slotId = slotId;
    }

    @Override
    public void setListener(FiveAdListener listener) {
        this.listener = listener;
    }

    /** No ad: the state turns to ERROR and the listener hears NO_FILL on the main thread. */
    @Override
    public void loadAd() {
        state = FiveAdState.ERROR;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) listener.onFiveAdError(this, FiveAdListener.ErrorCode.NO_FILL);
        });
    }

    @Override
    public FiveAdState getState() {
        return state;
    }

    @Override
    public String getSlotId() {
        return slotId;
    }

    /** The height the ad would take: none, as nothing is shown. */
    public int getLogicalHeight() {
        return 0;
    }
}
