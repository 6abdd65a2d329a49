/*
 * Runs one of five deferred actions picked by kind, each reading its inputs from first and second.
 * Kind 2 unregisters lifecycle callbacks from an Application, kind 21 prepares a SurfacePlayer and
 * posts the surface holder to its handler, kind 23 removes a keyed callback from a registry, and
 * kind 27 sends a Bundle to a bound remote service in a Parcel. Kind 25 runs bindOrQueue, which
 * runs a task at once when the ServiceConnectionManager is bound, queues it while binding is under
 * way, or queues it and then starts binding. Each access to pendingTasks here happens inside a
 * synchronized block on the list itself.
 */
package unnamed;

// Library internals moved out of a kind hub. Not in the build (README, "Not in the build").

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import androidx.work.ListenableWorker;
import androidx.work.impl.workers.ConstraintTrackingWorker;
import com.google.android.gms.common.api.internal.ListenerHolder;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.measurement.zzadf;
import com.google.android.gms.internal.measurement.zzaef;
import com.google.android.gms.internal.measurement.zzaeh;
import com.google.android.gms.internal.measurement.zzbs;
import com.google.android.gms.internal.measurement.zzpl;
import com.google.android.gms.internal.measurement.zzqc;
import com.google.android.gms.internal.measurement.zzqe;
import com.google.android.gms.internal.measurement.zzqm;
import com.google.android.gms.internal.playcore_hsdp.zza;
import com.google.android.gms.internal.playcore_hsdp.zzc;
import com.google.android.gms.measurement.internal.zzah;
import com.google.android.gms.measurement.internal.zzgu;
import com.google.android.gms.measurement.internal.zzhj;
import com.google.android.gms.measurement.internal.zzhz;
import com.google.android.gms.measurement.internal.zzic;
import com.google.android.gms.measurement.internal.zzjd;
import com.google.android.gms.measurement.internal.zzlj;
import com.google.android.gms.measurement.internal.zzpg;
import com.google.android.gms.measurement.internal.zzr;
import com.squareup.picasso.Picasso;
import io.realm.Realm;
import java.lang.reflect.Method;
import java.util.AbstractList;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutionException;
import java.util.logging.Level;
import jp.co.evbelio.android.launcher.BlurredBackgroundView;
import jp.co.evbelio.android.launcher.Launcher;
import jp.co.evbelio.android.launcher.SwipedAdGroup;
import jp.co.evbelio.android.launcher.home.ContainerView;
import jp.co.evbelio.android.launcher.home.GridPageView;
import jp.co.evbelio.android.launcher.home.LoopingPagedView;
import jp.co.evbelio.android.launcher.home.ShuffleAdBackgroundView;
import jp.co.evbelio.android.launcher.home.dock.DockFragment;
import jp.co.evbelio.android.launcher.home.drawer.DrawerFragment;
import jp.co.evbelio.android.launcher.model.Bar;
import jp.co.evbelio.android.launcher.model.Item;
import jp.co.evbelio.android.launcher.search.SearchActivity;
import jp.co.evbelio.android.launcher.search.SearchFragment;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;

/**
 * Copies of library not named in the files (lifecycle callback removal, surface player, service binding) internals that R8 merged into unnamed.Dispatcher (moved out verbatim);
 * no app file makes these kinds. Not in the build (README, "Not in the build").
 */
final class DispatcherOther {
    /**
     * Selects the case in run().
     */
    public int kind;
    /**
     * Input whose type depends on kind, such as the Application for kind 2 or the
     * ServiceConnectionManager for kind 25.
     */
    public Object first;
    /**
     * Second input whose type depends on kind, such as the Runnable to run or queue for kind 25.
     */
    public Object second;

    /**
     * Chooses among three paths from the manager's service and binding fields: start binding, wait
     * for binding, or run now.
     */
    private final void bindOrQueue() {
        ServiceConnectionManager adEvent = (ServiceConnectionManager) this.first;
        Runnable searchText = (Runnable) this.second;
        // With no service and no bind under way, the task is queued first, so it is already in the
        // list when binding starts.
        if (adEvent.service == null && !adEvent.binding) {
            if (Log.isLoggable("ServiceConnMgrImpl", 4)) {
                Log.i("ServiceConnMgrImpl", "Initiate binding to the service.");
            }

            ArrayList userDisabled = adEvent.pendingTasks;
            synchronized(userDisabled) {
                userDisabled.add(searchText);
            }

            BindConnection connection = adEvent.connection = new BindConnection(adEvent);
            // Set before bindService, so another call arriving in the meantime takes the waiting
            // branch instead of starting a second bind.
            adEvent.binding = true;
            // When bindService returns false, binding is cleared and the whole pending list is
            // emptied, so this task and any queued before it are dropped, not run.
            if (!adEvent.context.bindService(adEvent.bindIntent, connection, 65)) {
                if (Log.isLoggable("ServiceConnMgrImpl", 4)) {
                    Log.i("ServiceConnMgrImpl", "Failed to bind to the service.");
                }

                adEvent.binding = false;
                ArrayList isEmailBlocked = adEvent.pendingTasks;
                synchronized(isEmailBlocked) {
                    isEmailBlocked.clear();
                }
            }

        } else if (adEvent.binding) {
            // A bind is under way: the task waits in the list.
            if (Log.isLoggable("ServiceConnMgrImpl", 4)) {
                Log.i("ServiceConnMgrImpl", "Waiting to bind to the service.");
            }

            ArrayList chromeNames = adEvent.pendingTasks;
            synchronized(chromeNames) {
                chromeNames.add(searchText);
            }
        } else {
            // The service is present and no bind is under way, so the task runs on the calling
            // thread.
            searchText.run();
        }
    }

    // run()'s cases for these kinds
    public final void run() {
        switch (this.kind) {
            // first must be the Application and second the LifecycleTracker to remove.
            case 2:
                ((Application) this.first).unregisterActivityLifecycleCallbacks((LifecycleTracker) second);
                return;
            case 21: {
                SurfacePlayer packageName1 = (SurfacePlayer)second;
                // prepare runs first; if the player then has no handler, the surface holder is not
                // posted.
                SurfacePlayer.prepare(packageName1);
                if (SurfacePlayer.getHandler(packageName1) != null) {
                    SurfacePlayer.getHandler(packageName1).obtainMessage(110, (SurfaceHolder)this.first).sendToTarget();
                }

                return;
            }
            case 23: {
                ServiceBinding fontFamily4 = (ServiceBinding)this.first;
                // The registry is reached through the binding's owner field.
                CallbackRegistry mConfigChooser = (CallbackRegistry)fontFamily4.owner;
                // The String in second is the key removed from the owner's callbacks.
                mConfigChooser.callbacks.remove((String)second);
                return;
            }
            case 25:
                bindOrQueue();
                return;
            case 27: {
                HpoaClient startListening = (HpoaClient)this.first;
                Bundle adviceDescription = (Bundle)second;
                try {
                    ServiceConnectionManager acl2 = startListening.connectionManager;
                    if (acl2 == null) {
                        // throw null raises NullPointerException, which is not a RemoteException,
                        // so it escapes run().
                        throw null;
                    }

                    HpoaService NOT_OPERATION = (HpoaService) acl2.service;
                    // With no connected service, the bundle is dropped without a log.
                    if (NOT_OPERATION == null) {
                        return;
                    }

                    // The service is used through its proxy: a Parcel is taken from it, filled,
                    // and passed back with the value 2.
                    zza first = (HpoaServiceProxy) NOT_OPERATION;
                    Parcel parcel = first.H0();
                    int marker = zzc.a;
                    // Written in this order, 1 then the bundle, before the parcel is handed back
                    // to the proxy.
                    parcel.writeInt(1);
                    adviceDescription.writeToParcel(parcel, 0);
                    first.I0(parcel, 2);
                } catch (RemoteException getAdvice) {
                    // Only RemoteException is logged here; other exceptions leave run().
                    Log.e("HpoaClientImpl", "Failed to call hpoaService.show", getAdvice);
                }

                return;
            }
        }
    }
}
