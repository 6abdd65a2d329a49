/*
 * Routes video ad player input: handleAction turns a tapped shape entry into a call on the
 * VideoAdController held by a ContainerHolder, and onProgressChanged turns seek bar moves into a
 * seek on the PlayerScreenController held by a ContainerView2. Both read the public target field,
 * each casting it to its own type, so target must hold the matching object before the call or the
 * cast throws ClassCastException. The index given to handleAction is passed on unchanged to the
 * player calls that take one.
 */
package unnamed;

// Library internals moved out of a kind hub. Not in the build (README, "Not in the build").

import android.content.Context;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Parcel;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.SeekBar;
import androidx.viewpager2.widget.ViewPager2;
import androidx.webkit.WebViewStartUpConfig;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.common.api.internal.zaaz;
import com.google.android.gms.common.api.internal.zabu;
import com.google.android.gms.common.api.internal.zabv;
import com.google.android.gms.common.internal.BaseGmsClient;
import com.google.android.gms.common.internal.zam;
import com.google.android.gms.internal.measurement.zzbl;
import com.google.android.gms.internal.measurement.zzbn;
import com.google.android.gms.internal.measurement.zzkk;
import com.google.android.gms.internal.measurement.zzkt;
import com.google.android.gms.internal.measurement.zzku;
import com.google.android.gms.internal.measurement.zzme;
import com.google.android.gms.measurement.internal.zzic;
import com.google.android.gms.measurement.internal.zzji;
import com.google.android.gms.measurement.internal.zzjl;
import com.google.android.gms.measurement.internal.zzpg;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import java.util.concurrent.locks.Lock;
import jp.co.evbelio.android.launcher.home.TitleEditFragment;
import jp.co.evbelio.android.launcher.home.folder.FolderFragment;
import jp.co.evbelio.android.launcher.initialize.TutorialFragment;
import jp.co.evbelio.android.launcher.wallpaper.WallpaperDetailFragment;
import org.chromium.support_lib_boundary.WebViewStartUpConfigBoundaryInterface;
import jp.co.evbelio.android.launcher.BusProvider;
import io.reactivex.rxjava3.core.SingleObserver;

/**
 * Copies of the FiveAd-style video ad SDK internals (player actions, seek bar) that R8 merged into unnamed.DelegatingHandler (moved out verbatim); nothing in the app reaches them. Not in the build (README, "Not in the build").
 */
final class DelegatingHandlerFiveAd {
    // DelegatingHandler's field the moved lines read (not final: this class has no constructor to set it)
    public Object target;

    @Override
    public void handleAction(ShapeEntry entry, int index)
    {
        // target must be a ContainerHolder here; its player serves every case, its webView only
        // PAUSE.
        ContainerHolder containerHolder = (ContainerHolder)target;
        VideoAdController player = containerHolder.player;
        ShapeType type = entry.type;
        // A null entry.type throws NullPointerException at the switch; types with no case reach
        // default and do nothing.
        switch ( type )
        {
            case PAUSE:
                DispatchRunnable2 webView = containerHolder.webView;
                // With no webView the tap does nothing.
                if (webView == null)
                {
                    break;
                }
                // An active webView makes the pending object from player.onRetry active instead of
                // resuming; an inactive one resumes the player.
                if (webView.isActive())
                {
                    DispatchRunnable2 pending = (DispatchRunnable2) player.onRetry.get();
                    // onRetry may hold nothing, and then the tap is dropped.
                    if ( pending == null )
                    {
                        break;
                    }

                    pending.setActive( true );
                }
                else
                {
                    player.resume();
                }

                break;
            case LINK:
                player.onClick2(index);
                break;
            case VIDEO:
                player.show(index, new DispatchRunnable6( this, 21 ));
                break;
            case MUTE:
                // Flips the volume: the new state is the negation of the current onCreate flag, so
                // true becomes false and the next tap turns it back.
                player.setVolumeState(!(player.onCreate.get()), null);
                break;
            case RESTART:
                player.restart();
                break;
            case CLOSE:
                player.onClose2( index );
                break;
            case NOOP:
                String text = entry.text;
                // Click-through needs a text; an entry without one is ignored.
                if (text == null)
                {
                    break;
                }

                player.onClickThrough(index, text);
                break;
            default:
                break;
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // target must be a ContainerView2 here.
        ContainerView2 containerView2 = (ContainerView2)target;
        PlayerScreenController playerScreenController = containerView2.navigator;
        // Only user moves seek; progress set from code just refreshes the views below.
        if (fromUser)
        {
            if (playerScreenController.inlineContent != null)
            {
                playerScreenController.resetContent();
            }
            // Seeking an inactive player first resumes it through the controller.
            if (!playerScreenController.player.isActive())
            {
                playerScreenController.controller.resume();
            }
            // Maps the bar onto the media duration in int arithmetic, multiplying before dividing
            // so fractions survive: duration 30000, progress 50, max 100 gives 30000*50/100 =
            // 15000, while 50/100 first would give 0.
            playerScreenController.seekTo((playerScreenController.player.content.media.duration.intValue() * progress) / seekBar.getMax());
        }
        Aggregator.updateProgressViews(containerView2.viewMap, containerView2.popup, containerView2, containerView2.model.handler);
    }
}
