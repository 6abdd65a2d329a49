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
 * Copies of library internals whose library the names do not tell (entry list, per-key lock, location holder) that R8 merged into unnamed.DelegatingHandler (moved out verbatim); nothing in the app reaches them. Not in the build (README, "Not in the build").
 * The hub's class line before the library interfaces came off it:
 * public final class DelegatingHandler
 * implements SingleObserver, MenuCallback, Releasable, PositionListener, ViewActionListener, EntryList, WebViewStartUpConfigBoundaryInterface, AdParams, SeekListener, zam, zabu, TransferCallback, RemoteCall, OnCompleteListener, ResultListener
 */
final class DelegatingHandlerOther {
    /**
     * Wraps every entry up front, so get never goes back to the source. An empty source gives an
     * empty array, and any later get call then throws ArrayIndexOutOfBoundsException.
     */
    public DelegatingHandler( EntrySource source )
    {
        kind = 3;
        int count = source.count();
        EntryWrapper[] items = new EntryWrapper[count];
        
        for ( int j = 0; j < count; j++ )
        {
            items[j] = new EntryWrapper( source.entryAt( j ) );
        }
        
        target = items;
    }

    /** Runs the task under a per-key lock; the key's counter is dropped once no caller holds it. */
    public void runExclusive( String key, BaseTask2 task )
    {
        // Per-key lock with a reference count; target is the HashMap made by the no-argument
        // constructor. The count is raised while holding the map's monitor, so a second caller for
        // the same key finds and shares this counter instead of creating its own.
        AtomicInteger atomicInteger;
        synchronized ( (HashMap)target )
        {
            if ( ((HashMap)target).containsKey( key ) )
            {
                atomicInteger = (AtomicInteger)((HashMap)target).get( key );
                atomicInteger.incrementAndGet();
            }
            else
            {
                atomicInteger = new AtomicInteger( 1 );
                ((HashMap)target).put( key, atomicInteger );
            }
        }

        // The task runs holding only the per-key counter. Calls with different keys therefore run
        // in parallel, while calls with the same key run one at a time.
        try
        {
            synchronized ( atomicInteger )
            {
                task.run();
            }
        }
        finally
        {
            // Decrement and removal happen under the map's monitor, so no caller can pick up the
            // counter between it reaching zero and being removed. A later caller then starts a fresh
            // counter at 1.
            synchronized ( (HashMap)target )
            {
                if ( atomicInteger.decrementAndGet() == 0 )
                {
                    ((HashMap)target).remove( key );
                }
            }
        }
    }

    /**
     * index must lie in 0..count-1 of the source given to the constructor.
     */
    @Override
    public Entry get(int index) {
        return ((EntryWrapper[])target)[index];
    }

    public DelegatingHandler( Context context )
    {
        kind = 11;
        target = new AtomicReference();
        new AtomicBoolean( false );
        LocationManager locationManager = (LocationManager)context.getSystemService( "location" );
    }

    /**
     * Sets up runExclusive: the map goes from each key to the count of callers currently using it.
     */
    public DelegatingHandler()
    {
        kind = 12;
        target = new HashMap();
    }
}
