/*
 * Holds kind 12 of a general runnable whose behaviour is picked by type, with its arguments in
 * three untyped slots: first a report queue, second a report entry, third a task completion
 * source. Running it hands the entry and the completion source to the queue's sendReport, sets the
 * queue's counter back to zero, and works out a delay from the queue's rate and backoff. It logs
 * that delay and then blocks the running thread for it, so back-to-back runs of this kind are
 * spaced apart.
 */
package unnamed;

// Library internals moved out of a kind hub. Not in the build (README, "Not in the build").

import jp.co.belvevo.android.zuckswidget.search.MenuPopupWindow;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.OverScroller;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.work.impl.WorkDatabase;
import androidx.work.impl.background.systemalarm.ConstraintProxy$BatteryChargingProxy;
import androidx.work.impl.background.systemalarm.ConstraintProxy$BatteryNotLowProxy;
import androidx.work.impl.background.systemalarm.ConstraintProxy$NetworkStateProxy;
import androidx.work.impl.background.systemalarm.ConstraintProxy$StorageNotLowProxy;
import androidx.work.impl.background.systemalarm.ConstraintProxyUpdateReceiver;
import com.google.android.gms.cloudmessaging.CloudMessage;
import com.google.android.gms.cloudmessaging.zzv;
import com.google.android.gms.common.api.internal.LifecycleCallback;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.util.DefaultClock;
import com.google.android.gms.internal.measurement.zzaa;
import com.google.android.gms.internal.measurement.zzab;
import com.google.android.gms.internal.measurement.zzc;
import com.google.android.gms.internal.measurement.zzcs;
import com.google.android.gms.internal.measurement.zzd;
import com.google.android.gms.internal.playcore_hsdp.zza;
import com.google.android.gms.measurement.internal.zzaf;
import com.google.android.gms.measurement.internal.zzah;
import com.google.android.gms.measurement.internal.zzbf;
import com.google.android.gms.measurement.internal.zzbh;
import com.google.android.gms.measurement.internal.zzgb;
import com.google.android.gms.measurement.internal.zzgu;
import com.google.android.gms.measurement.internal.zzht;
import com.google.android.gms.measurement.internal.zzic;
import com.google.android.gms.measurement.internal.zzjd;
import com.google.android.gms.measurement.internal.zzjk;
import com.google.android.gms.measurement.internal.zzjm;
import com.google.android.gms.measurement.internal.zzlj;
import com.google.android.gms.measurement.internal.zzlt;
import com.google.android.gms.measurement.internal.zznl;
import com.google.android.gms.measurement.internal.zzpg;
import com.google.android.gms.measurement.internal.zzpj;
import com.google.android.gms.measurement.internal.zzpk;
import com.google.android.gms.measurement.internal.zzpl;
import com.google.android.gms.measurement.internal.zzpp;
import com.google.android.gms.measurement.internal.zzr;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.android.material.appbar.AppBarLayout;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import jp.co.evbelio.android.launcher.home.ContainerView;
import jp.co.evbelio.android.launcher.home.GridPageView;
import jp.co.evbelio.android.launcher.home.diy.DiyDrawerFragment;
import jp.co.evbelio.android.launcher.home.diy.DiyFolderFragment;
import jp.co.evbelio.android.launcher.home.folder.FolderFragment;
import jp.co.evbelio.android.launcher.home.widget.RecommendView;
import jp.co.evbelio.android.launcher.model.Item;
import jp.co.evbelio.android.launcher.old.home.deco.DecoLoopingPagedView;
import okhttp3.Call;
import org.chromium.net.InlineExecutionProhibitedException;

/**
 * Copies of Firebase Crashlytics (report queue send-and-wait) internals that R8 merged into unnamed.RunnableTask2 (moved out verbatim);
 * no app file makes these kinds. Not in the build (README, "Not in the build").
 */
final class RunnableTask2FirebaseCrashlytics {
    /**
     * type chooses the branch in run(); first, second and third are the slots that branch casts to
     * its own argument types.
     */
    public final int type = 0;
    public Object first, second, third;

    // run()'s cases for these kinds
    public final void run() {
        // Only kind 12 has a branch, so any other type value makes run() return without doing
        // anything.
        switch (this.type) {
            case 12: {
                Object[] formatArgs = new Object[1];
                // The first slot must hold a ReportQueue and the second a ReportEntry; any other
                // object makes these casts throw ClassCastException.
                ReportQueue queue = (ReportQueue) this.first;
                ReportEntry entry = (ReportEntry) this.second;
                // The completion source from the third slot goes to sendReport with the entry;
                // this method never reads it again.
                queue.sendReport(entry, (TaskCompletionSource) this.third);

                ((AtomicInteger) queue.state.counter).set(0);

                // Milliseconds per event at the queue's per-minute rate. For example, a rate of 60
                // gives 60000 / 60 = 1000 ms. A rate of 0 gives positive infinity, and the min
                // below then turns that into the one-hour cap as long as the backoff factor is
                // positive.
                double delayPerEvent = 60000.0 / queue.ratePerMinute;
                // The delay grows as backoffBase raised to the queue's backoff exponent, times the
                // per-event spacing, and is capped at 3600000 ms (one hour). For example, base 2,
                // exponent 3 and a spacing of 1000 ms give 8 × 1000 = 8000 ms.
                double delay = Math.min(3600000.0, Math.pow(queue.backoffBase, queue.getBackoffExponent()) * delayPerEvent);

                StringBuilder sb = new StringBuilder();
                sb.append("Delay for: ");
                Locale locale = Locale.US;
                // The delay is shown in seconds with two decimals under Locale.US, so the decimal
                // separator is a dot on any device locale; 8000 ms prints as "8.00".
                formatArgs[0] = (delay / 1000.0);
                sb.append(String.format(locale, "%.2f", formatArgs));
                sb.append(" s for report: ");
                sb.append(entry.reportId);
                String message = sb.toString();
                // Level 3 is Log.DEBUG. The message string is built even when this level is off;
                // only the log call itself is skipped.
                if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                    Log.d("FirebaseCrashlytics", message, null);
                }

                // An interrupt only cuts the wait short; the method then returns as if the full
                // delay had passed.
                try {
                    // The cast to long drops any fraction of a millisecond. The whole wait blocks
                    // the thread that runs this task, so running it on a UI thread would freeze
                    // that thread for up to an hour.
                    Thread.sleep((long) delay);
                } catch (InterruptedException e) {
                }
                break;
            }
        }
    }
}
