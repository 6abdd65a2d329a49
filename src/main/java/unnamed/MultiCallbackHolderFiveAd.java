/*
 * Routes ad-video and player callbacks to the object held in target, whose type depends on the
 * callback. The click, answer and close paths read an AdVideoSession's view and controller. When
 * the view is missing, they report an INTERNAL_ERROR with a fixed message instead of calling the
 * controller. Seek-bar changes drive a ScreenPlayerView's controller and time labels, and receive
 * stops a VideoAdController's tracker. hello selects the branch in onStart and receive.
 */
package unnamed;

// Library internals moved out of a kind hub. Not in the build (README, "Not in the build").

import android.app.ActivityManager;
import androidx.core.util.Pair;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.SeekBar;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.common.internal.BaseGmsClient;
import com.google.android.gms.common.internal.service.zab;
import com.google.android.gms.common.internal.service.zaj;
import com.google.android.gms.common.internal.service.zaq;
import com.google.android.gms.internal.base.zaa;
import com.google.android.gms.internal.base.zac;
import com.google.android.gms.internal.consent_sdk.zzap;
import com.google.android.gms.internal.consent_sdk.zzaz;
import com.google.android.gms.internal.consent_sdk.zzbe;
import com.google.android.gms.internal.consent_sdk.zzbf;
import com.google.android.gms.internal.consent_sdk.zzbs;
import com.google.android.gms.internal.consent_sdk.zzby;
import com.google.android.gms.internal.consent_sdk.zzca;
import com.google.android.gms.internal.consent_sdk.zzce;
import com.google.android.gms.internal.consent_sdk.zzpa;
import com.google.android.gms.internal.consent_sdk.zzpv;
import com.google.android.gms.internal.consent_sdk.zzqs;
import com.google.android.gms.internal.consent_sdk.zztf;
import com.google.android.gms.internal.consent_sdk.zztg;
import com.google.android.gms.internal.consent_sdk.zzti;
import com.google.android.gms.internal.measurement.zzacb;
import com.google.android.gms.internal.measurement.zzacr;
import com.google.android.gms.internal.measurement.zzada;
import com.google.android.gms.internal.measurement.zzafc;
import com.google.android.gms.internal.measurement.zzbl;
import com.google.android.gms.internal.measurement.zzbn;
import com.google.android.gms.internal.measurement.zzkk;
import com.google.android.gms.internal.measurement.zzkt;
import com.google.android.gms.internal.measurement.zzku;
import com.google.android.gms.measurement.internal.zzfy;
import com.google.android.gms.measurement.internal.zzgm;
import com.google.android.gms.measurement.internal.zzgu;
import com.google.android.gms.measurement.internal.zzic;
import com.google.android.gms.measurement.internal.zzjs;
import com.google.android.gms.measurement.internal.zzlj;
import com.google.android.gms.measurement.internal.zzoc;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import jp.co.evbelio.android.launcher.home.diy.DiyActivity;
import jp.co.evbelio.android.launcher.model.Item;
import jp.co.evbelio.android.launcher.wallpaper.WallpaperActivity;
import io.reactivex.rxjava3.core.SingleObserver;

/**
 * Copies of the FiveAd-style ad SDK (expanded-player macro callbacks, seek bar) internals that R8 merged into unnamed.MultiCallbackHolder (moved out verbatim);
 * no app file makes these kinds. Not in the build (README, "Not in the build").
 */
final class MultiCallbackHolderFiveAd {
    /**
     * Must hold a different type per callback: AdVideoSession for onStart, onPositionChanged,
     * onError2 and onStop; ScreenPlayerView for onProgressChanged; VideoAdController for receive.
     * A wrong type fails with ClassCastException at the cast.
     */
    public Object target;
    /**
     * Fixed at 0. onStart and receive switch on it.
     */
    public final int hello = 0;

    // MultiCallbackHolder's class line before the library interfaces came off it:
    // public final class MultiCallbackHolder implements ClickCallbacks, SingleObserver, ActionHandler3, PlaybackCallbacks, VideoCallbacks, Receiver, RemoteCall, zzaz, OnCompleteListener, zzgm {

    // onStart()'s case for kind 4 (the expanded player's click macro); kind 7's case stays in the hub's receive()
    public void onStart() {
        // Only case 4 has a branch, so any other value of hello leaves onStart without effect.
        switch (this.hello) {
            case 4: {
                AdVideoSession session = (AdVideoSession) this.target;
                AdContent adContent = session.adVideoView;
                VideoAdController videoAdController = session.controller;
                // The ad data comes from this view, so a missing view is reported to the
                // controller as an internal error and no click is passed on.
                if (adContent == null) {
                    videoAdController.onError(AdErrorType.INTERNAL_ERROR, "AdVideoView is null on click timing.");
                    return;
                } else {
                    videoAdController.onClick2(adContent.getAdData());
                    return;
                }
            }
        }
    }

    /**
     * Passes i to the controller's onAnswer2 with the view's ad data. With no view, it reports the
     * error with the answer-timing message instead.
     */
    @Override
    public void onPositionChanged(int i) {
        AdVideoSession session = (AdVideoSession) this.target;
        AdContent adContent = session.adVideoView;
        VideoAdController videoAdController = session.controller;
        if (adContent == null) {
            videoAdController.onError(AdErrorType.INTERNAL_ERROR, "AdVideoView is null on answer timing.");
        } else {
            videoAdController.onAnswer2(adContent.getAdData(), i);
        }
    }

    /**
     * Sends the whole stack trace of th as the error text. It does not read adVideoView, so it
     * reports even when the view is null.
     */
    @Override
    public void onError2(Throwable th) {
        ((AdVideoSession) this.target).controller.onError(AdErrorType.INTERNAL_ERROR, Log.getStackTraceString(th));
    }

    /**
     * Follows the same pattern as the answer path, ending in onClose2, or in the close-timing
     * message when the view is null.
     */
    @Override
    public void onStop() {
        AdVideoSession session = (AdVideoSession) this.target;
        AdContent adContent = session.adVideoView;
        VideoAdController videoAdController = session.controller;
        if (adContent == null) {
            videoAdController.onError(AdErrorType.INTERNAL_ERROR, "AdVideoView is null on close timing.");
        } else {
            videoAdController.onClose2(adContent.getAdData());
        }
    }

    /**
     * In the SeekBar listener contract, i is the new progress and z is true only for a change made
     * by the user.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean z) {
        ScreenPlayerView screenPlayerView = (ScreenPlayerView) this.target;
        PlayerScreenController playerScreenController = screenPlayerView.screenController;
        // Only user changes seek. Progress set from code just refreshes the time views below.
        if (z) {
            // An unprepared player is prepared before the seek is issued.
            if (!playerScreenController.player.isPrepared()) {
                playerScreenController.controller.prepare();
            }
            // Maps progress to a position within the media duration, in int arithmetic with the
            // product taken first. For example, duration 30000, progress 25 and max 100 give
            // 750000 / 100 = 7500. The product must fit in an int, and max must not be 0.
            playerScreenController.seekTo((playerScreenController.player.mediaItem.metadata.duration.intValue() * i) / seekBar.getMax());
        }
        // Runs for every progress change, whether from the user or from code.
        ObjectUtils.updateTimeViews(screenPlayerView.currentTimeView, screenPlayerView.durationView, screenPlayerView, (ConfigHolder2) screenPlayerView.playerState.config);
    }


    // receive() for kind 7 (made only by VideoAdController, the SDK's Moat tracker stop); Receiver came off the hub's class line with it
    @Override
    public void receive() {
        // default covers every value of hello, so this branch always runs.
        switch (this.hello) {
            default: {
                AdTrackerWrapper adTrackerWrapper = ((VideoAdController) this.target).moatTracker;
                // getMethod with a null parameter list finds the no-argument stopTracking, and
                // invoke with null passes no arguments.
                try {
                    // The tracker is only known at runtime, so it is stopped reflectively.
                    adTrackerWrapper.instance.getClass().getMethod("stopTracking", null).invoke(adTrackerWrapper.instance, null);
                    return;
                } catch (Throwable th) {
                    // Any failure becomes TrackingException without the cause attached: a missing
                    // method, an access error, a null instance or an exception from stopTracking
                    // itself.
                    throw new TrackingException();
                }
            }
        }
    }

}
