/*
 * Callbacks that feed connection events into a Play services API client and a task's outcome into
 * a future. g(Bundle), r and u cast target to com.google.android.gms.common.api.internal.g and
 * change its fields only while holding that object's lock l, so on one client they never
 * interleave with each other. g(Bundle) and u store a connection result in j and then call g() on
 * the client. hasActiveClient instead expects a zaaz target, and onComplete a TaskFuture.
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
 * Copies of Google Play services common internals (API client connection callbacks, task-to-future bridge) that R8 merged into unnamed.DelegatingHandler (moved out verbatim); nothing in the app reaches them. Not in the build (README, "Not in the build").
 */
final class DelegatingHandlerPlayServices {
    @Override
    public void g(Bundle bundle) {
        com.google.android.gms.common.api.internal.g apiClient = (com.google.android.gms.common.api.internal.g) this.target;
        Lock lock = apiClient.l;
        // lock() sits before try so the finally only unlocks a lock that was taken; the finally
        // still releases it when g() throws.
        lock.lock();
        try {
            // The result is stored before g() is called, so that call runs with it already in j.
            apiClient.j = ConnectionResult.k;
            apiClient.g();
        } finally {
            lock.unlock();
        }
    }

    public boolean hasActiveClient() {
        zabv connection = ((zaaz)target).d;
        // False when there is no connection object yet; otherwise whatever its e() returns.
        return connection != null && connection.e();
    }

    @Override
    public void onComplete(Task task) {
        BaseFuture future = (TaskFuture) target;
        // Cancellation is checked first, so a cancelled task ends the future by cancel(false) and
        // never by fail or complete.
        if (task.isCanceled()) {
            future.cancel(false);
        } else if (task.isSuccessful()) {
            future.complete(task.getResult());
        } else {
            Exception exception = task.getException();
            // A failed task without an exception only reaches ErrorLogger.reportUnexpected; this
            // method leaves the future as it was.
            if (exception != null) {
                future.fail(exception);
            } else {
                ErrorLogger.reportUnexpected();
            }
        }
    }

    @Override
    public void r(int i) {
        com.google.android.gms.common.api.internal.g apiClient = (com.google.android.gms.common.api.internal.g) this.target;
        Lock lock = apiClient.l;
        lock.lock();
        try {
            // k alternates between calls: from false, the first call sets it and passes cause i to
            // c.onConnectionSuspended; the next clears it, forwards i to b.r and sets j and i to
            // null; a third call starts over.
            if (apiClient.k) {
                apiClient.k = false;
                apiClient.b.r(i);
                apiClient.j = null;
                apiClient.i = null;
            } else {
                apiClient.k = true;
                apiClient.c.onConnectionSuspended(i);
            }
        } finally {
            lock.unlock();
        }
    }

    @Override
    public void u(ConnectionResult connectionResult) {
        com.google.android.gms.common.api.internal.g apiClient = (com.google.android.gms.common.api.internal.g) this.target;
        Lock lock = apiClient.l;
        lock.lock();
        try {
            // Stores the given result in j, then calls g() under the same lock, as g(Bundle) does
            // with its fixed result.
            apiClient.j = connectionResult;
            apiClient.g();
        } finally {
            lock.unlock();
        }
    }
}
