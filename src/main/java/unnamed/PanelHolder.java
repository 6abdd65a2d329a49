/*
 * One class serving several unrelated roles, chosen at construction. For an Activity it holds the
 * window service and a loading view that hideLoading hands to the UI thread. For ad content it
 * keeps that view attached to one FrameLayout at a time. As a TrackingEventListener it maps video
 * ad tracking events onto a VideoAdController, and for kinds 0 to 2 it prints time-range, payment
 * or Vast records. Each method casts the slots to the types its role expects, so it cannot be used
 * on a holder built for another role.
 */
package unnamed;

import android.app.Activity;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.ListenerHolder;
import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.atomic.AtomicReference;

// Shared holder: kind selects which role the three object slots play.
public final class PanelHolder implements AdParams, TrackingEventListener {
    /**
     * 8 marks the Activity form and 4 the ad-content form; toString has layouts for 0, 1 and 2,
     * and any other value comes only from the int constructors.
     */
    public final int kind;
    public Object loadingView;
    public Object context;
    public Object windowManager;

    public PanelHolder(Activity activity) {
        this.kind = 8;
        this.loadingView = null;
        this.context = activity;
        this.windowManager = (WindowManager) activity.getSystemService("window");
    }

    /**
     * Argument order differs from the fields: the second argument goes to windowManager and the
     * third to loadingView.
     */
    public PanelHolder(Object context, Serializable windowManager, Object loadingView, int kind) {
        this.kind = kind;
        this.context = context;
        this.windowManager = windowManager;
        this.loadingView = loadingView;
    }

    /**
     * A fresh Object serves only as the lock for attachTo; the ad content view sits in
     * windowManager, and loadingView stays null until the first attach.
     */
    public PanelHolder(AdContent adContentProvider) {
        this.kind = 4;
        this.context = new Object();
        this.windowManager = adContentProvider;
    }

    public PanelHolder(int i) {
        this.kind = i;
    }

    public PanelHolder(int i, Object obj, Object obj2, Object obj3) {
        this.kind = i;
        this.loadingView = obj;
        this.context = obj2;
        this.windowManager = obj3;
    }

    public void attachTo(FrameLayout frameLayout, FrameLayout.LayoutParams layoutParams) {
        // Attaching to a new frame first removes the view from its current parent, since an
        // Android view may have only one parent; attaching to the current frame again does
        // nothing.
        synchronized (this.context) {
            if (((FrameLayout) this.loadingView) != frameLayout) {
                this.loadingView = frameLayout;
                AdViewUtils.removeFromParent((AdContent) this.windowManager);
                frameLayout.addView((AdContent) this.windowManager, layoutParams);
            }
        }
    }

    @Override
    public void onTrackingEvent(ShapeEntry trackingEvent, int i) {
        // In this role loadingView holds the controller, context holds the ad content and
        // windowManager holds the creative configuration.
        VideoAdController videoAdController = (VideoAdController) this.loadingView;
        TrackingEventType type = trackingEvent.type;
        // Cases follow the switch map for TrackingEventType, not the raw ordinal; unmatched
        // events, and cases 3 and 6 without a fullscreen dialog, do nothing.
        switch (TrackingEventSwitchMap.$SwitchMap$unnamed$TrackingEventType[type.ordinal()]) {
            case 2:
                // Loaded content is paused inside the controller's web view, and a missing web
                // view leaves nothing paused; unloaded content pauses the controller itself.
                if (((AdContent) this.context).isLoaded()) {
                    AdContent adContent = (AdContent) videoAdController.webView.get();
                    if (adContent != null) {
                        adContent.setPaused(true);
                    }
                    break;
                }
                videoAdController.pause();
                return;
            case 3: {
                PlayerScreenController playerScreenController = videoAdController.fullscreenDialog;
                if (playerScreenController != null) {
                    int i2 = 1;
                    // i2 is 1 when the fullscreen player shows inline content, which selects the
                    // inline close option over the default one.
                    if (playerScreenController.inlineContent == null) {
                        i2 = 0;
                    }
                    CloseOptions closeOptions = ((CreativeConfig) this.windowManager).closeOptions;
                    boolean closeEnabled = i2 != 0
                            ? (Boolean) ((CallToActionPresenter) ((Wrapper) closeOptions.inlineOption).value).value
                            : ((Settings2) ((Wrapper) closeOptions.defaultOption).value).enabled;
                    videoAdController.fullscreenDialog.finish(closeEnabled);
                    return;
                }
                break;
            }
            case 4:
                videoAdController.show(i, null);
                return;
            case 5:
                // Flips the current sound state.
                videoAdController.setVolumeState(!videoAdController.soundEnabled.get(), null);
                return;
            case 6: {
                PlayerScreenController playerScreenController2 = videoAdController.fullscreenDialog;
                if (playerScreenController2 != null) {
                    playerScreenController2.resetContent();
                    return;
                }
                break;
            }
            case 7:
                videoAdController.onClose2(i);
                return;
            case 8: {
                String str = trackingEvent.url;
                // A click-through event without a url is ignored.
                if (str == null) {
                    break;
                }
                videoAdController.onClickThrough(i, str);
                return;
            }
            default:
                break;
        }
    }

    public void hideLoading() {
        Log.i("HsdpLoadingPanel", "try to hideLoading");
        View view = (View) this.loadingView;
        // With no loading view there is nothing to hide; otherwise the hide is posted to the UI
        // thread because views may only be changed there.
        if (view == null) {
            return;
        }
        ((Activity) this.context).runOnUiThread(new Dispatcher(24, this, view));
    }

    public boolean isNightMode() {
        // Reads the activity's configuration on each call, so the result follows configuration
        // changes.
        if ((((Activity) this.context).getResources().getConfiguration().uiMode & 48) == 32) {
            return true;
        }
        return false;
    }

    @Override
    public String toString() {
        // Kind 2 prints its payment info by calling toString on the nested holder; kinds outside 0
        // to 2 fall back to Object's form.
        switch (this.kind) {
            case 0:
                return "TimeRange{timeRangeType=" + ((ConditionType) this.context) + ", startPlayTimeMs=" + ((Integer) this.windowManager) + ", endPlayTimeMs=" + ((Integer) this.loadingView) + "}";
            case 1:
                return "PaymentInfo{paymentBeaconType=" + ((EventType) this.context) + ", paymentPayload='" + ((String) this.loadingView) + "', timeInMs=" + ((Integer) this.windowManager) + "}";
            case 2:
                return "Vast{clickThrough='" + ((String) this.context) + "', extraTrackingBeacons=" + ((ArrayList) this.windowManager) + ", paymentInfo=" + ((PanelHolder) this.loadingView) + "}";
            default:
                return super.toString();
        }
    }
}
