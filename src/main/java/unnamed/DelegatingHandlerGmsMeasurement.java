/*
 * Three helpers that share only the target and kind state: fromLetter builds a kind 15 handler
 * from a one-character code, reportError forwards an error report to a target chosen by kind, and
 * i sends the target's payload bytes to a remote service together with a callback that carries a
 * TaskCompletionSource. Each casts target to the type its branch expects, so a mismatched target
 * fails with ClassCastException.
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
 * Copies of Google Play services measurement internals (consent letter, network error report, remote call) that R8 merged into unnamed.DelegatingHandler (moved out verbatim); nothing in the app reaches them. Not in the build (README, "Not in the build").
 */
final class DelegatingHandlerGmsMeasurement {
    public static DelegatingHandler fromLetter(String text) {
        // Only a string of exactly one character is passed to zzjl.e; null, an empty string and
        // longer strings such as "ab" all give zzji.UNINITIALIZED, and the isEmpty test keeps
        // charAt(0) from running on nothing.
        zzji state = (!TextUtils.isEmpty(text) && text.length() <= 1) ? zzjl.e(text.charAt(0)) : zzji.UNINITIALIZED;
        return new DelegatingHandler(state, 15);
    }

    @Override
    public void reportError(String str, int status, Throwable error, byte[] response, Map headers)
    {
        // kind 16 sends status, error and response to a zzic target and drops str and headers;
        // every other kind passes all five arguments to a zzpg target.
        switch ( kind )
        {
            case 16:
                ((zzic)target).i(status, error, response);
                return;
            default:
                ((zzpg)target).B(str, status, error, response, headers);
                return;
        }
    }

    @Override
    public void i(Api.AnyClient client, TaskCompletionSource taskCompletionSource) {
        try {
            // client must be a zzku and its service a zzkt, or these casts throw.
            BaseGmsClient gmsClient = (zzku) client;
            int i = zzkk.k;
            CompletionBinder callback = new CompletionBinder(taskCompletionSource);
            zzbl service = (zzkt) gmsClient.getService();
            byte[] payload = ((zzme) target).h();
            Parcel parcel = service.I0();
            // The callback goes into the parcel before the payload bytes; a Parcel is read back in
            // write order, so swapping these lines would change what the service reads first.
            zzbn.c(parcel, callback);
            parcel.writeByteArray(payload);
            service.J0(parcel, 31);
        } catch (Throwable th) {
            // Any Throwable from the casts or the binder call is handed to rethrow, and its result
            // is thrown from here.
            throw rethrow(th);
        }
    }
}
