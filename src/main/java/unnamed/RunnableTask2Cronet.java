/*
 * Wraps one runnable so that running it on a chosen thread is refused rather than performed. The
 * constructor fixes type to 9 and stores the runnable and the thread. run() compares the current
 * thread with the stored one and either calls the runnable or records an exception in first.
 * Callers must check first after run() to learn whether the runnable was skipped.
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
 * Copies of Cronet (direct executor that refuses inline execution) internals that R8 merged into unnamed.RunnableTask2 (moved out verbatim);
 * no app file makes these kinds. Not in the build (README, "Not in the build").
 */
final class RunnableTask2Cronet {
    /**
     * Always 9 here, because the only constructor sets it, and run() has a single case for that
     * value.
     */
    public final int type;
    /**
     * first holds the outcome, second the runnable and third the thread on which running is
     * refused. All three are plain public fields, so a caller can replace them between runs.
     */
    public Object first, second, third;

    // run()'s cases for these kinds
    public final void run() {
        switch (this.type) {
            case 9:
                // Running on the thread stored in third does not run the wrapped runnable.
                // Instead, an InlineExecutionProhibitedException is stored in first and nothing is
                // thrown, so the outcome has to be read from first afterwards.
                if (Thread.currentThread() == ((Thread) this.third)) {
                    // A new exception is created on each refused run and replaces any earlier one.
                    // A later run on another thread does not clear it, so first can still hold an
                    // exception after a run that succeeded.
                    this.first = new InlineExecutionProhibitedException();
                } else {
                    ((Runnable) this.second).run();
                }
                break;
        }
    }

    /**
     * first stays null until run() stores an exception in it.
     */
    public RunnableTask2Cronet(Thread thread, Runnable runnable) {
        // No null checks are made here. A null runnable throws NullPointerException only when
        // run() reaches the else branch. A null thread never equals Thread.currentThread(), so
        // with a null thread the runnable always runs.
        this.type = 9;
        this.second = runnable;
        this.third = thread;
    }

}
