/*
 * When run, it opens an overflow menu popup that was posted for later. It first tells the menu's
 * callback about a mode change. It then shows the popup if the menu view is attached to a window,
 * trying tryShow first and then an anchored show. Whether or not the popup shows, it clears the
 * controller's pending-runnable reference. The fields kind, first and second carry the case
 * selector, the popup and the controller.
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
 * Copies of androidx.appcompat (overflow menu popup runnable) internals that R8 merged into unnamed.Dispatcher (moved out verbatim);
 * no app file makes these kinds. Not in the build (README, "Not in the build").
 */
final class DispatcherAndroidxAppCompat {
    /**
     * Selects the case in run(); only kind 1 does anything, and any other value returns at once.
     */
    public int kind;
    public Object first;
    public Object second;

    // run()'s cases for these kinds
    public final void run() {
        switch (this.kind) {
            case 1: {
                OverflowMenuPopup Googletag = (OverflowMenuPopup) this.first;
                ActionMenuController bitrate = (ActionMenuController) second;
                Menu2 menu2 = bitrate.menu;
                // A missing menu or a missing callback skips the mode-change notice but not the
                // popup step.
                if (menu2 != null) {
                    MenuCallback pycityid = menu2.callback;
                    if (pycityid != null) {
                        pycityid.onModeChange(menu2);
                    }
                }
                Object obj = bitrate.menuView;
                // A view without a window token is not attached, so no popup is attempted and
                // overflowPopup keeps its old value.
                if (obj != null && ((View) obj).getWindowToken() != null) {
                    // If tryShow fails, the popup is shown explicitly at offset 0, 0 only when it
                    // has an anchor; otherwise it is not recorded as open.
                    if (Googletag.tryShow()) {
                        bitrate.overflowPopup = Googletag;
                    } else if (Googletag.anchor != null) {
                        Googletag.show(0, 0, false, false);
                        bitrate.overflowPopup = Googletag;
                    }
                }
                // Cleared on every path through case 1, so the controller no longer holds a
                // reference to this posted runnable.
                bitrate.postedOpenRunnable = null;
                return;
            }
        }
    }
}
