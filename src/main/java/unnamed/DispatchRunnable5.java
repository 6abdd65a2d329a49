/*
 * Runs one of several deferred actions chosen by kind, with up to five arguments stored untyped
 * and cast back when it runs. Kind 0 binds a loaded icon ad into its views when the activity is
 * still alive, and destroys the ad otherwise. Kind 1 releases an AudioTrack and updates shared
 * release bookkeeping. Kinds 2 to 5, and every other value, forward the five arguments to a static
 * method of an ad SDK class. Callers must pass arguments in the order and types the chosen case
 * casts to, or run fails with ClassCastException.
 */
package unnamed;

import ads_mobile_sdk.c31;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.applovin.impl.mediation.MediationServiceImpl;
import com.applovin.impl.sdk.EventServiceImpl;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.sdk.AppLovinAd;
import com.google.android.libraries.ads.mobile.sdk.iconad.IconAdView;

import java.util.Map;

public final class DispatchRunnable5 implements Runnable {
    /**
     * Selects the branch in run; any value outside 0 to 5 falls through to the default branch.
     */
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final Object fifth;

    /**
     * kind is the last parameter, after the five arguments, unlike the field order.
     */
    public DispatchRunnable5(Object first, Object second, Object third, Object fourth, Object fifth, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                final Activity activity = (BaseActivity) this.first;
                final NativeAdLoader adDelegate = (NativeAdLoader) this.second;
                final IconAdView iconAdView = (IconAdView) this.third;
                final ImageView iconView = (ImageView) this.fourth;
                final TextView headlineView = (TextView) this.fifth;

                // 1. Check if the Activity is still alive
                if (!activity.isFinishing() && !activity.isDestroyed()) {

                    // 2. Register the Icon View in the AdView
                    iconAdView.setIconView(iconView);

                    // 3. Load the Icon Image
                    Drawable iconDrawable = (Drawable) ((c31) adDelegate).c.b;
                    iconView.setImageDrawable(iconDrawable);

                    // 4. Register and Load the Headline/Title View
                    if (headlineView != null) {
                        String headline = ((c31) adDelegate).d;
                        // The headline view is registered only when both the view and the text are
                        // present; a null headline leaves the view unregistered and its text
                        // unchanged.
                        if (headline != null) {
                            iconAdView.setHeadlineView(headlineView);
                            headlineView.setText(headline);
                        }
                    }

                    // 5. Construct and populate the container
                    if (adDelegate instanceof c31) {
                        final c31 c31Instance = (c31) adDelegate;
                        iconAdView.getNativeAdViewContainer().a(c31Instance.b.b);
                    } else {
                        ads_mobile_sdk.mu0.c("Internal Error: Cannot display Icon Ad", null);
                    }

                    // 6. Tag the view with the ad
                    iconAdView.setTag(adDelegate);

                } else {
                    // Activity is dead, destroy the ad
                    ((ads_mobile_sdk.yu) adDelegate).destroy();
                }

                break;
            case 1:
                final AudioTrack audioTrack = (AudioTrack) this.first;
                final MultiTypeHandler multiTypeHandler = (MultiTypeHandler) this.second;
                final Handler handler = (Handler) this.third;
                final LauncherMigrationHelper launcherMigrationHelper = (LauncherMigrationHelper) this.fourth;
                final ListFlag listFlag = (ListFlag) this.fifth;
                // flush and release run inside try so that the finally block's notification, flag
                // opening and counter decrement still happen if either call throws.
                try {
                    audioTrack.flush();
                    audioTrack.release();
                } finally {
                    // The null check short-circuits, so handler is used only when a listener
                    // exists, and the post is skipped once the handler's thread has ended.
                    if (multiTypeHandler != null && handler.getLooper().getThread().isAlive()) {
                        handler.post(new TwoArgRunnable(
                                23,
                                multiTypeHandler,
                                launcherMigrationHelper));
                    }
                    listFlag.open();
                    // The counter and executor are static and shared by every pending release, so
                    // both change only under releaseLock; the last release to finish shuts the
                    // executor down and clears the field.
                    synchronized (AudioTrackSink.releaseLock) {
                        AudioTrackSink.pendingReleaseCount--;
                        if (AudioTrackSink.pendingReleaseCount == 0) {
                            AudioTrackSink.releaseExecutor.shutdown();
                            AudioTrackSink.releaseExecutor = null;
                        }
                    }
                }
                break;
            // Kinds 2 through 5 only forward to static helpers, passing the arguments in the
            // helper's parameter order.
            case 2:
                EventServiceImpl.b((EventServiceImpl) this.first, (String) this.second, (Map) this.third, (Map) this.fourth, (Map) this.fifth);
                break;
            case 3:
                MediationServiceImpl.c((MediationServiceImpl) this.first, (com.applovin.impl.g3) this.second, (Map) this.third, (Map) this.fourth, (Activity) this.fifth);
                break;
            case 4:
                com.applovin.impl.f1.a((com.applovin.impl.f1) this.first, (View) this.second, (FrameLayout) this.third, (ViewTreeObserver) this.fourth, (ViewLayoutCallback) this.fifth);
                break;
            case 5:
                com.applovin.impl.l6.e((com.applovin.impl.l6) this.first, (String) this.second, (com.applovin.impl.c3) this.third, (Activity) this.fourth, (MaxAdFormat) this.fifth);
                break;
            default:
                // Every kind other than 0 to 5 ends up here, not only 6.
                com.applovin.impl.r2.f((com.applovin.impl.r2) this.first, (AdViewCallback) this.second, (AppLovinAd) this.third, (ViewGroup) this.fourth, (Activity) this.fifth);
                break;
        }
    }
}
