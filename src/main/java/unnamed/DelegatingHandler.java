package unnamed;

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
 * One object serves many unrelated callback interfaces. kind records which constructor or caller
 * built it, and target holds the single object the callbacks act on. Every callback casts target
 * to the one type it expects, so an instance must only be reached through the interface that
 * matches how it was built; any other call fails with ClassCastException.
 */
public final class DelegatingHandler
implements SingleObserver, MenuCallback, Releasable, PositionListener, ViewActionListener, EntryList, WebViewStartUpConfigBoundaryInterface, AdParams, SeekListener, zam, zabu, TransferCallback, RemoteCall, OnCompleteListener, ResultListener
{
    /**
     * Set once per instance: 3 for an entry list, 11 and 12 for the Context and no-argument
     * constructors, otherwise the value passed in. Only reportError reads it, to choose between
     * two target types.
     */
    public final int kind;

    public final Object target;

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

    /** Creates the WorkManager tables, indices and the Room master table. */
    public static void createWorkDatabaseTables( ResourceHandle db )
    {
        ((SqlDatabase)db).execSql("CREATE TABLE IF NOT EXISTS `Dependency` (`work_spec_id` TEXT NOT NULL, `prerequisite_id` TEXT NOT NULL, PRIMARY KEY(`work_spec_id`, `prerequisite_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE , FOREIGN KEY(`prerequisite_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
        ((SqlDatabase)db).execSql("CREATE INDEX IF NOT EXISTS `index_Dependency_work_spec_id` ON `Dependency` (`work_spec_id`)");
        ((SqlDatabase)db).execSql("CREATE INDEX IF NOT EXISTS `index_Dependency_prerequisite_id` ON `Dependency` (`prerequisite_id`)");
        ((SqlDatabase)db).execSql("CREATE TABLE IF NOT EXISTS `WorkSpec` (`id` TEXT NOT NULL, `state` INTEGER NOT NULL, `worker_class_name` TEXT NOT NULL, `input_merger_class_name` TEXT, `input` BLOB NOT NULL, `output` BLOB NOT NULL, `initial_delay` INTEGER NOT NULL, `interval_duration` INTEGER NOT NULL, `flex_duration` INTEGER NOT NULL, `run_attempt_count` INTEGER NOT NULL, `backoff_policy` INTEGER NOT NULL, `backoff_delay_duration` INTEGER NOT NULL, `period_start_time` INTEGER NOT NULL, `minimum_retention_duration` INTEGER NOT NULL, `schedule_requested_at` INTEGER NOT NULL, `run_in_foreground` INTEGER NOT NULL, `out_of_quota_policy` INTEGER NOT NULL, `required_network_type` INTEGER, `requires_charging` INTEGER NOT NULL, `requires_device_idle` INTEGER NOT NULL, `requires_battery_not_low` INTEGER NOT NULL, `requires_storage_not_low` INTEGER NOT NULL, `trigger_content_update_delay` INTEGER NOT NULL, `trigger_max_content_delay` INTEGER NOT NULL, `content_uri_triggers` BLOB, PRIMARY KEY(`id`))");
        ((SqlDatabase)db).execSql("CREATE INDEX IF NOT EXISTS `index_WorkSpec_schedule_requested_at` ON `WorkSpec` (`schedule_requested_at`)");
        ((SqlDatabase)db).execSql("CREATE INDEX IF NOT EXISTS `index_WorkSpec_period_start_time` ON `WorkSpec` (`period_start_time`)");
        ((SqlDatabase)db).execSql("CREATE TABLE IF NOT EXISTS `WorkTag` (`tag` TEXT NOT NULL, `work_spec_id` TEXT NOT NULL, PRIMARY KEY(`tag`, `work_spec_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
        ((SqlDatabase)db).execSql("CREATE INDEX IF NOT EXISTS `index_WorkTag_work_spec_id` ON `WorkTag` (`work_spec_id`)");
        ((SqlDatabase)db).execSql("CREATE TABLE IF NOT EXISTS `SystemIdInfo` (`work_spec_id` TEXT NOT NULL, `system_id` INTEGER NOT NULL, PRIMARY KEY(`work_spec_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
        ((SqlDatabase)db).execSql("CREATE TABLE IF NOT EXISTS `WorkName` (`name` TEXT NOT NULL, `work_spec_id` TEXT NOT NULL, PRIMARY KEY(`name`, `work_spec_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
        ((SqlDatabase)db).execSql("CREATE INDEX IF NOT EXISTS `index_WorkName_work_spec_id` ON `WorkName` (`work_spec_id`)");
        ((SqlDatabase)db).execSql("CREATE TABLE IF NOT EXISTS `WorkProgress` (`work_spec_id` TEXT NOT NULL, `progress` BLOB NOT NULL, PRIMARY KEY(`work_spec_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
        ((SqlDatabase)db).execSql("CREATE TABLE IF NOT EXISTS `Preference` (`key` TEXT NOT NULL, `long_value` INTEGER, PRIMARY KEY(`key`))");
        ((SqlDatabase)db).execSql("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        ((SqlDatabase)db).execSql("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c103703e120ae8cc73c9248622f3cd1e')");
    }

    /** Compares each WorkManager table against the schema found in the database. */
    public static SchemaCheckResult validateWorkDatabaseSchema( ResourceHandle db )
    {
        // Tables are checked in a fixed order and the method returns at the first mismatch, so the
        // message names only that table even if later ones differ too. Both the expected and the
        // found schema are printed so the difference can be read off.
        HashMap<String, TableColumn> dependencyColumns = new HashMap<String, TableColumn>( 2 );
        // The first TableColumn argument is the column's place in the primary key (1 and 2 for
        // this composite key, 0 elsewhere), and the last is true exactly for NOT NULL columns.
        // Both must match the statements in createWorkDatabaseTables, or the comparison will not
        // match.
        dependencyColumns.put("work_spec_id", new TableColumn( 1, 1, "work_spec_id", "TEXT", null, true ) );
        dependencyColumns.put("prerequisite_id", new TableColumn( 2, 1, "prerequisite_id", "TEXT", null, true ) );
        HashSet<TableForeignKey> dependencyForeignKeys = new HashSet<TableForeignKey>( 2 );
        dependencyForeignKeys.add( new TableForeignKey( "WorkSpec", "CASCADE", "CASCADE", Arrays.asList( new String[] { "work_spec_id" } ), Arrays.asList( new String[] { "id" } ) ) );
        dependencyForeignKeys.add( new TableForeignKey( "WorkSpec", "CASCADE", "CASCADE", Arrays.asList( new String[] { "prerequisite_id" } ), Arrays.asList( new String[] { "id" } ) ) );
        HashSet<TableIndex> dependencyIndices = new HashSet<TableIndex>( 2 );
        dependencyIndices.add( new TableIndex( "index_Dependency_work_spec_id", Arrays.asList( new String[] { "work_spec_id" } ), false ) );
        dependencyIndices.add( new TableIndex( "index_Dependency_prerequisite_id", Arrays.asList( new String[] { "prerequisite_id" } ), false ) );
        TableSchema dependencyExpected = new TableSchema( "Dependency", dependencyColumns, dependencyForeignKeys, dependencyIndices);
        TableSchema dependencyFound = TableSchema.read( db, "Dependency");
        SchemaCheckResult result;
        if ( !dependencyExpected.equals( dependencyFound ) )
        {
            result = new SchemaCheckResult( false, "Dependency(androidx.work.impl.model.Dependency).\n Expected:\n" + dependencyExpected + "\n Found:\n" + dependencyFound );
            return result;
        }

        // Capacity 25 equals the number of WorkSpec columns put below.
        HashMap<String, TableColumn> workSpecColumns = new HashMap<String, TableColumn>( 25 );
        workSpecColumns.put( "id", new TableColumn( 1, 1, "id", "TEXT", null, true ) );
        workSpecColumns.put( "state", new TableColumn( 0, 1, "state", "INTEGER", null, true ) );
        workSpecColumns.put( "worker_class_name", new TableColumn( 0, 1, "worker_class_name", "TEXT", null, true ) );
        workSpecColumns.put( "input_merger_class_name", new TableColumn( 0, 1, "input_merger_class_name", "TEXT", null, false ) );
        workSpecColumns.put( "input", new TableColumn( 0, 1, "input", "BLOB", null, true ) );
        workSpecColumns.put( "output", new TableColumn( 0, 1, "output", "BLOB", null, true ) );
        workSpecColumns.put( "initial_delay", new TableColumn( 0, 1, "initial_delay", "INTEGER", null, true ) );
        workSpecColumns.put( "interval_duration", new TableColumn( 0, 1, "interval_duration", "INTEGER", null, true ) );
        workSpecColumns.put( "flex_duration", new TableColumn( 0, 1, "flex_duration", "INTEGER", null, true ) );
        workSpecColumns.put( "run_attempt_count", new TableColumn( 0, 1, "run_attempt_count", "INTEGER", null, true ) );
        workSpecColumns.put( "backoff_policy", new TableColumn( 0, 1, "backoff_policy", "INTEGER", null, true ) );
        workSpecColumns.put( "backoff_delay_duration", new TableColumn( 0, 1, "backoff_delay_duration", "INTEGER", null, true ) );
        workSpecColumns.put( "period_start_time", new TableColumn( 0, 1, "period_start_time", "INTEGER", null, true ) );
        workSpecColumns.put( "minimum_retention_duration", new TableColumn( 0, 1, "minimum_retention_duration", "INTEGER", null, true ) );
        workSpecColumns.put( "schedule_requested_at", new TableColumn( 0, 1, "schedule_requested_at", "INTEGER", null, true ) );
        workSpecColumns.put( "run_in_foreground", new TableColumn( 0, 1, "run_in_foreground", "INTEGER", null, true ) );
        workSpecColumns.put( "out_of_quota_policy", new TableColumn( 0, 1, "out_of_quota_policy", "INTEGER", null, true ) );
        workSpecColumns.put( "required_network_type", new TableColumn( 0, 1, "required_network_type", "INTEGER", null, false ) );
        workSpecColumns.put( "requires_charging", new TableColumn( 0, 1, "requires_charging", "INTEGER", null, true ) );
        workSpecColumns.put( "requires_device_idle", new TableColumn( 0, 1, "requires_device_idle", "INTEGER", null, true ) );
        workSpecColumns.put( "requires_battery_not_low", new TableColumn( 0, 1, "requires_battery_not_low", "INTEGER", null, true ) );
        workSpecColumns.put( "requires_storage_not_low", new TableColumn( 0, 1, "requires_storage_not_low", "INTEGER", null, true ) );
        workSpecColumns.put( "trigger_content_update_delay", new TableColumn( 0, 1, "trigger_content_update_delay", "INTEGER", null, true ) );
        workSpecColumns.put( "trigger_max_content_delay", new TableColumn( 0, 1, "trigger_max_content_delay", "INTEGER", null, true ) );
        workSpecColumns.put( "content_uri_triggers", new TableColumn( 0, 1, "content_uri_triggers", "BLOB", null, false ) );
        // WorkSpec references no other table, so its expected foreign-key set is empty. Tables
        // without keys or indices likewise pass empty sets, not null.
        HashSet<TableForeignKey> workSpecForeignKeys = new HashSet<TableForeignKey>( 0 );
        HashSet<TableIndex> workSpecIndices = new HashSet<TableIndex>( 2 );
        workSpecIndices.add( new TableIndex( "index_WorkSpec_schedule_requested_at", Arrays.asList( new String[] { "schedule_requested_at" } ), false ) );
        workSpecIndices.add( new TableIndex( "index_WorkSpec_period_start_time", Arrays.asList( new String[] { "period_start_time" } ), false ) );
        TableSchema workSpecExpected = new TableSchema( "WorkSpec", workSpecColumns, workSpecForeignKeys, workSpecIndices );
        TableSchema workSpecFound = TableSchema.read( db, "WorkSpec");
        if ( !workSpecExpected.equals( workSpecFound ) )
        {
            result = new SchemaCheckResult( false, "WorkSpec(androidx.work.impl.model.WorkSpec).\n Expected:\n" + workSpecExpected + "\n Found:\n" + workSpecFound );
            return result;
        }

        HashMap<String, TableColumn> workTagColumns = new HashMap<String, TableColumn>( 2 );
        workTagColumns.put( "tag", new TableColumn( 1, 1, "tag", "TEXT", null, true ) );
        workTagColumns.put( "work_spec_id", new TableColumn( 2, 1, "work_spec_id", "TEXT", null, true ) );
        HashSet<TableForeignKey> workTagForeignKeys = new HashSet<TableForeignKey>( 1 );
        workTagForeignKeys.add( new TableForeignKey( "WorkSpec", "CASCADE", "CASCADE", Arrays.asList( new String[] { "work_spec_id" } ), Arrays.asList( new String[] { "id" } ) ) );
        HashSet workTagIndices = new HashSet<TableIndex>( 1 );
        workTagIndices.add( new TableIndex( "index_WorkTag_work_spec_id", Arrays.asList( new String[] { "work_spec_id" } ), false ) );
        TableSchema workTagExpected = new TableSchema( "WorkTag", workTagColumns, workTagForeignKeys, workTagIndices );
        TableSchema workTagFound = TableSchema.read( db, "WorkTag");
        if ( !workTagExpected.equals( workTagFound ) )
        {
            result = new SchemaCheckResult( false, "WorkTag(androidx.work.impl.model.WorkTag).\n Expected:\n" + workTagExpected + "\n Found:\n" + workTagFound );
            return result;
        }

        HashMap<String, TableColumn> systemIdInfoColumns = new HashMap<String, TableColumn>( 2 );
        systemIdInfoColumns.put( "work_spec_id", new TableColumn( 1, 1, "work_spec_id", "TEXT", null, true ) );
        systemIdInfoColumns.put( "system_id", new TableColumn( 0, 1, "system_id", "INTEGER", null, true ) );
        HashSet<TableForeignKey> systemIdInfoForeignKeys = new HashSet<TableForeignKey>( 1 );
        systemIdInfoForeignKeys.add( new TableForeignKey( "WorkSpec", "CASCADE", "CASCADE", Arrays.asList( new String[] { "work_spec_id" } ), Arrays.asList( new String[] { "id" } ) ) );
        HashSet systemIdInfoIndices = new HashSet<TableIndex>( 0 );
        TableSchema systemIdInfoExpected = new TableSchema( "SystemIdInfo", systemIdInfoColumns, systemIdInfoForeignKeys, systemIdInfoIndices );
        TableSchema systemIdInfoFound = TableSchema.read( db, "SystemIdInfo");
        if ( !systemIdInfoExpected.equals( systemIdInfoFound ) )
        {
            result = new SchemaCheckResult( false, "SystemIdInfo(androidx.work.impl.model.SystemIdInfo).\n Expected:\n" + systemIdInfoExpected + "\n Found:\n" + systemIdInfoFound );
            return result;
        }

        HashMap<String, TableColumn> workNameColumns = new HashMap<String, TableColumn>( 2 );
        workNameColumns.put( "name", new TableColumn( 1, 1, "name", "TEXT", null, true ) );
        workNameColumns.put( "work_spec_id", new TableColumn( 2, 1, "work_spec_id", "TEXT", null, true ) );
        HashSet<TableForeignKey> workNameForeignKeys = new HashSet<TableForeignKey>( 1 );
        workNameForeignKeys.add( new TableForeignKey( "WorkSpec", "CASCADE", "CASCADE", Arrays.asList( new String[] { "work_spec_id" } ), Arrays.asList( new String[] { "id" } ) ) );
        HashSet workNameIndices = new HashSet<TableIndex>( 1 );
        workNameIndices.add( new TableIndex( "index_WorkName_work_spec_id", Arrays.asList( new String[] { "work_spec_id" } ), false ) );
        TableSchema workNameExpected = new TableSchema( "WorkName", workNameColumns, workNameForeignKeys, workNameIndices );
        TableSchema workNameFound = TableSchema.read( db, "WorkName");
        if ( !workNameExpected.equals( workNameFound ) )
        {
            result = new SchemaCheckResult( false, "WorkName(androidx.work.impl.model.WorkName).\n Expected:\n" + workNameExpected + "\n Found:\n" + workNameFound );
            return result;
        }

        HashMap<String, TableColumn> workProgressColumns = new HashMap<String, TableColumn>( 2 );
        workProgressColumns.put( "work_spec_id", new TableColumn( 1, 1, "work_spec_id", "TEXT", null, true ) );
        workProgressColumns.put( "progress", new TableColumn( 0, 1, "progress", "BLOB", null, true ) );
        HashSet<TableForeignKey> workProgressForeignKeys = new HashSet<TableForeignKey>( 1 );
        workProgressForeignKeys.add( new TableForeignKey( "WorkSpec", "CASCADE", "CASCADE", Arrays.asList( new String[] { "work_spec_id" } ), Arrays.asList( new String[] { "id" } ) ) );
        HashSet workProgressIndices = new HashSet<TableIndex>( 0 );
        TableSchema workProgressExpected = new TableSchema( "WorkProgress", workProgressColumns, workProgressForeignKeys, workProgressIndices );
        TableSchema workProgressFound = TableSchema.read( db, "WorkProgress");
        if ( !workProgressExpected.equals( workProgressFound ) )
        {
            result = new SchemaCheckResult( false, "WorkProgress(androidx.work.impl.model.WorkProgress).\n Expected:\n" + workProgressExpected + "\n Found:\n" + workProgressFound );
            return result;
        }

        HashMap<String, TableColumn> preferenceColumns = new HashMap<String, TableColumn>( 2 );
        preferenceColumns.put( "key", new TableColumn( 1, 1, "key", "TEXT", null, true ) );
        preferenceColumns.put( "long_value", new TableColumn( 0, 1, "long_value", "INTEGER", null, false ) );
        HashSet preferenceForeignKeys = new HashSet<TableForeignKey>( 0 );
        HashSet preferenceIndices = new HashSet<TableIndex>( 0 );
        TableSchema preferenceExpected = new TableSchema( "Preference", preferenceColumns, preferenceForeignKeys, preferenceIndices );
        TableSchema preferenceFound = TableSchema.read( db, "Preference");
        if ( !preferenceExpected.equals( preferenceFound ) )
        {
            result = new SchemaCheckResult( false, "Preference(androidx.work.impl.model.Preference).\n Expected:\n" + preferenceExpected + "\n Found:\n" + preferenceFound );
            return result;
        }

        // Reached only when all seven tables match; room_master_table is not compared. No message
        // is needed on success.
        result = new SchemaCheckResult( true, null );
        return result;
    }

    /**
     * Only a string of exactly one character is mapped through zzjl.e. Null, "" and anything
     * longer yield zzji.UNINITIALIZED. For example, "a" maps 'a', while "ab" gives UNINITIALIZED.
     * The result is always wrapped with kind 15.
     */
    public static DelegatingHandler fromLetter(String text) {
        zzji state = (!TextUtils.isEmpty(text) && text.length() <= 1) ? zzjl.e(text.charAt(0)) : zzji.UNINITIALIZED;
        return new DelegatingHandler(state, 15);
    }

    @Override
    public void onSubscribe(io.reactivex.rxjava3.disposables.Disposable disposable)
    {
    }

    /**
     * kind 16 forwards to zzic, which takes neither str nor headers. Every other kind treats
     * target as zzpg and passes all five arguments.
     */
    @Override
    public void reportError(String str, int status, Throwable error, byte[] response, Map headers)
    {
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

    /**
     * target must be a ContainerHolder. Each action goes to its player, and the index is passed
     * through unchanged.
     */
    @Override
    public void handleAction(ShapeEntry entry, int index)
    {
        ContainerHolder containerHolder = (ContainerHolder)target;
        VideoAdController player = containerHolder.player;
        ShapeType type = entry.type;
        switch ( type )
        {
            // With no webView the pause action does nothing. When the webView is active, the
            // pending runnable held in player.onRetry is set active instead of resuming, and
            // nothing happens if none is pending. Only an inactive webView leads to
            // player.resume().
            case PAUSE:
                DispatchRunnable2 webView = containerHolder.webView;
                if (webView == null)
                {
                    break;
                }
                if (webView.isActive())
                {
                    DispatchRunnable2 pending = (DispatchRunnable2) player.onRetry.get();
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
                // Flips the volume state relative to the current onCreate flag.
                player.setVolumeState(!(player.onCreate.get()), null);
                break;
            case RESTART:
                player.restart();
                break;
            case CLOSE:
                player.onClose2( index );
                break;
            // Opens the entry's text through onClickThrough; an entry with null text is ignored.
            case NOOP:
                String text = entry.text;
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
	public void onItemSelected(int position) {
		((WallpaperDetailFragment)target).applyTheme(position);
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
        synchronized ( atomicInteger )
        {
            task.run();
        }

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

    /**
     * Runs under the client's lock l. j is set to ConnectionResult.k before g() runs, so g() sees
     * the new value.
     */
    @Override
    public void g(Bundle bundle) {
        com.google.android.gms.common.api.internal.g apiClient = (com.google.android.gms.common.api.internal.g) this.target;
        Lock lock = apiClient.l;
        lock.lock();
        try {
            apiClient.j = ConnectionResult.k;
            apiClient.g();
        } finally {
            lock.unlock();
        }
    }

    /**
     * index must lie in 0..count-1 of the source given to the constructor.
     */
    @Override
    public Entry get(int index) {
        return ((EntryWrapper[])target)[index];
    }

    @Override
    public Executor getBackgroundExecutor() {
        return ((WebViewStartUpConfig)target).getBackgroundExecutor();
    }

    @Override
    public Set getProfileNamesToLoad() {
        return ((WebViewStartUpConfig)target).getProfilesToLoadDuringStartup();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        ContainerView2 containerView2 = (ContainerView2)target;
        PlayerScreenController playerScreenController = containerView2.navigator;
        // Only a drag by the user seeks; programmatic progress changes just refresh the views
        // below. Inline content is reset and an inactive player is resumed before seeking.
        if (fromUser)
        {
            if (playerScreenController.inlineContent != null)
            {
                playerScreenController.resetContent();
            }
            if (!playerScreenController.player.isActive())
            {
                playerScreenController.controller.resume();
            }
            // Maps the bar position to a media position. With duration 60000, progress 25 and max
            // 100, the result is 60000*25/100 = 15000. Multiplying first keeps the integer
            // division from rounding the ratio to 0.
            playerScreenController.seekTo((playerScreenController.player.content.media.duration.intValue() * progress) / seekBar.getMax());
        }
        // Runs for every progress change, whether user-driven or not.
        Aggregator.updateProgressViews(containerView2.viewMap, containerView2.popup, containerView2, containerView2.model.handler);
    }

    /**
     * Writes the callback binder first and the payload from target second, then sends the parcel
     * with code 31. Reordering the writes changes what the receiver reads at each position.
     */
    @Override
    public void i(Api.AnyClient client, TaskCompletionSource taskCompletionSource) {
        try {
            BaseGmsClient gmsClient = (zzku) client;
            int i = zzkk.k;
            CompletionBinder callback = new CompletionBinder(taskCompletionSource);
            zzbl service = (zzkt) gmsClient.getService();
            byte[] payload = ((zzme) target).h();
            Parcel parcel = service.I0();
            zzbn.c(parcel, callback);
            parcel.writeByteArray(payload);
            // Any failure, checked or not, propagates unchanged. rethrow never returns, so the
            // outer throw is never reached and only ends the statement.
            service.J0(parcel, 31);
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

	/**
	 * Scrolls the pager held in executionState, not the view passed in, smoothly to the item after
	 * v's current one, and only when its r flag is set. It returns true whether or not it
	 * scrolled.
	 */
	@Override
	public boolean onPageAdvance(View v) {
		ViewPager2 viewPager2 = (ViewPager2)v;
		ExecutionState executionState = (ExecutionState)target;
		int nextItem = viewPager2.getCurrentItem() + 1;
		ViewPager2 pager = (ViewPager2)executionState.pagerView;
		if (pager.r) {
			pager.c(nextItem, true);
		}
		return true;
	}

    @Override
    public void release() {
        ((TutorialFragment)target).hideWebFragment();
    }

    /**
     * If the overflow menu is already showing, this reports the panel closed. Otherwise the menu
     * counts as opened only after onPreparePanel returns true.
     */
    @Override
    public void onPanelOpened(MenuModel menu) {
        ToolbarMenuHost host = (ToolbarMenuHost)target;
        boolean menuShowing = host.decorToolbar.toolbar.isOverflowMenuShowing();
        Window.Callback callback = host.windowCallback;
        if (menuShowing) {
            callback.onPanelClosed(108, menu);
        } else if (callback.onPreparePanel(0, null, menu)) {
            callback.onMenuOpened(108, menu);
        }
    }

    /**
     * Returns false when zaaz has no connection yet, so callers need no null check.
     */
    public boolean hasActiveClient() {
        zabv connection = ((zaaz)target).d;
        return connection != null && connection.e();
    }

    /**
     * Never handles an item.
     */
    @Override
    public boolean onMenuItemSelected(MenuModel menu, MenuItem menuItem) {
        return false;
    }

    /**
     * Cancellation is passed on without interrupting, via cancel(false). A failed task with no
     * exception is only logged, and the future is not completed by this call.
     */
    @Override
    public void onComplete(Task task) {
        BaseFuture future = (TaskFuture) target;
        if (task.isCanceled()) {
            future.cancel(false);
        } else if (task.isSuccessful()) {
            future.complete(task.getResult());
        } else {
            Exception exception = task.getException();
            if (exception != null) {
                future.fail(exception);
            } else {
                ErrorLogger.reportUnexpected();
            }
        }
    }

    /**
     * The error toast needs a context and is skipped without one. The fragment is dismissed only
     * while it is attached to an activity.
     */
    @Override
    public void onError(Throwable throwable) {
        TitleEditFragment titleEditFragment = (TitleEditFragment) target;
        Context context = titleEditFragment.context;
        if (context != null) {
            Aggregator.showToast(context, AnimUtils.formatMessage(context, 2131886601, 2131887747, 2131887760));
        }
        if (titleEditFragment.getAttachedActivity() == null) {
            return;
        }
        ActivityUtils.dismissFragment(titleEditFragment.getParentFragmentManager(), "jp.co.evbelio.android.launcher.home.TitleEditFragment");
    }

    /**
     * Nothing happens without a uuid, and the fragment is not dismissed in that case. The tag
     * names where the item was added and selects the event. An unknown tag posts nothing but still
     * dismisses.
     */
    @Override
    public void onSuccess(Object obj) {
        String str = (String) obj;
        TitleEditFragment titleEditFragment = (TitleEditFragment) target;
        if (titleEditFragment.uuid != null) {
            if (TextUtils.equals(titleEditFragment.itemAddedFragmentTag, "jp.co.evbelio.android.launcher.home.screen.ScreenFragment")) {
                BusProvider.getInstance().post(new ScreenItemEvent(titleEditFragment.uuid));
            } else if (TextUtils.equals(titleEditFragment.itemAddedFragmentTag, "jp.co.evbelio.android.launcher.home.dock.DockFragment")) {
                BusProvider.getInstance().post(new Label(titleEditFragment.uuid));
			} else if (TextUtils.equals(titleEditFragment.itemAddedFragmentTag, "jp.co.evbelio.android.launcher.home.folder.FolderFragment")) {
				BusProvider.getInstance().post(new ItemUpdatedEvent(titleEditFragment.uuid));
			} else if (TextUtils.equals(titleEditFragment.itemAddedFragmentTag, FolderFragment.SCREEN_FOLDER_TAG)) {
				BusProvider.getInstance().post(new ItemTitleEvent(titleEditFragment.uuid));
                BusProvider.getInstance().post(new ScreenItemEvent(titleEditFragment.uuid));
			} else if (TextUtils.equals(titleEditFragment.itemAddedFragmentTag, FolderFragment.DOCK_FOLDER_TAG)) {
				BusProvider.getInstance().post(new ItemTitleEvent(titleEditFragment.uuid));
                BusProvider.getInstance().post(new Label(titleEditFragment.uuid));
			} else if (TextUtils.equals(titleEditFragment.itemAddedFragmentTag, FolderFragment.FOLDER_TITLE_TAG)) {
				BusProvider.getInstance().post(new ItemTitleEvent(titleEditFragment.uuid));
			}
			if (titleEditFragment.getAttachedActivity() != null) {
				ActivityUtils.dismissFragment(titleEditFragment.getParentFragmentManager(), "jp.co.evbelio.android.launcher.home.TitleEditFragment");
				return;
			}
		}
		return;
    }

    /**
     * Alternates on k under the client's lock. The first call sets k and reports the suspension to
     * c. The next call clears k, forwards to b.r and clears j and i. Successive calls therefore
     * take the two branches in turn.
     */
    @Override
    public void r(int i) {
        com.google.android.gms.common.api.internal.g apiClient = (com.google.android.gms.common.api.internal.g) this.target;
        Lock lock = apiClient.l;
        lock.lock();
        try {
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
    public boolean shouldRunUiThreadStartUpTasks() {
        return ((WebViewStartUpConfig)target).shouldRunUiThreadStartUpTasks();
    }

    /**
     * Like g(Bundle), but stores the given result in j before g() runs.
     */
    @Override
    public void u(ConnectionResult connectionResult) {
        com.google.android.gms.common.api.internal.g apiClient = (com.google.android.gms.common.api.internal.g) this.target;
        Lock lock = apiClient.l;
        lock.lock();
        try {
            apiClient.j = connectionResult;
            apiClient.g();
        } finally {
            lock.unlock();
        }
    }

    public DelegatingHandler( Context context )
    {
        kind = 11;
        target = new AtomicReference();
        new AtomicBoolean( false );
        LocationManager locationManager = (LocationManager)context.getSystemService( "location" );
    }

    /**
     * General constructor. The caller must pass a target of the type that its chosen interface
     * casts to.
     */
    public DelegatingHandler(Object obj, int i)
    {
        kind = i;
        target = obj;
    }

    /**
     * Sets up runExclusive: the map goes from each key to the count of callers currently using it.
     */
    public DelegatingHandler()
    {
        kind = 12;
        target = new HashMap();
    }

    /** Rethrows any throwable, checked or not, without declaring it. */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so nothing is checked at run time. T is inferred
        // as RuntimeException at the call site, which lets checked exceptions pass without a
        // throws clause.
        throw (T) thrown;
    }
}
