/*
 * Builds and checks the database schema for seven WorkManager tables. createWorkDatabaseTables
 * runs its statements in order, WorkSpec after the tables whose foreign keys name it, and each
 * statement uses IF NOT EXISTS, so a second run leaves existing tables as they are. It then stores
 * a fixed identity hash in row 42 of room_master_table with INSERT OR REPLACE, so repeated runs
 * keep a single row. validateWorkDatabaseSchema rebuilds, for each table, the columns, foreign
 * keys and indices that those statements produce, reads the actual schema from the same database
 * and returns a SchemaCheckResult. The two methods must be changed together: a column, key or
 * index added to one and not the other makes every later check fail for that table.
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
 * Copies of AndroidX WorkManager internals (WorkDatabase table creation and schema check) that R8 merged into unnamed.DelegatingHandler (moved out verbatim); nothing in the app reaches them. Not in the build (README, "Not in the build").
 */
final class DelegatingHandlerAndroidxWork {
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
        // Position 2 follows the order in PRIMARY KEY(`work_spec_id`, `prerequisite_id`); swapping
        // 1 and 2 would fail the comparison even though the same columns form the key. The second
        // argument is 1 for every column in this method.
        dependencyColumns.put("prerequisite_id", new TableColumn( 2, 1, "prerequisite_id", "TEXT", null, true ) );
        // Dependency has two foreign keys, both to WorkSpec.id, one for each column. Both are set
        // to CASCADE for update and delete, as in the CREATE statement.
        HashSet<TableForeignKey> dependencyForeignKeys = new HashSet<TableForeignKey>( 2 );
        // Each key pairs a single-element list of local columns with a single-element list of
        // referenced columns in WorkSpec, matched by position.
        dependencyForeignKeys.add( new TableForeignKey( "WorkSpec", "CASCADE", "CASCADE", Arrays.asList( new String[] { "work_spec_id" } ), Arrays.asList( new String[] { "id" } ) ) );
        dependencyForeignKeys.add( new TableForeignKey( "WorkSpec", "CASCADE", "CASCADE", Arrays.asList( new String[] { "prerequisite_id" } ), Arrays.asList( new String[] { "id" } ) ) );
        HashSet<TableIndex> dependencyIndices = new HashSet<TableIndex>( 2 );
        // The false flag matches the plain CREATE INDEX statements; none of the indices created in
        // this method is UNIQUE.
        dependencyIndices.add( new TableIndex( "index_Dependency_work_spec_id", Arrays.asList( new String[] { "work_spec_id" } ), false ) );
        dependencyIndices.add( new TableIndex( "index_Dependency_prerequisite_id", Arrays.asList( new String[] { "prerequisite_id" } ), false ) );
        TableSchema dependencyExpected = new TableSchema( "Dependency", dependencyColumns, dependencyForeignKeys, dependencyIndices);
        // HashMap and HashSet hold no order, so the order of the put and add calls above does not
        // matter to those collections.
        TableSchema dependencyFound = TableSchema.read( db, "Dependency");
        // result is declared once and reassigned for each failing table and for success; each
        // assignment is followed by a return.
        SchemaCheckResult result;
        if ( !dependencyExpected.equals( dependencyFound ) )
        {
            // The message starts with the table name and its model class, then prints the expected
            // and the found schema.
            result = new SchemaCheckResult( false, "Dependency(androidx.work.impl.model.Dependency).\n Expected:\n" + dependencyExpected + "\n Found:\n" + dependencyFound );
            return result;
        }

        // Capacity 25 equals the number of WorkSpec columns put below.
        HashMap<String, TableColumn> workSpecColumns = new HashMap<String, TableColumn>( 25 );
        // id is the only key column of WorkSpec, so its position is 1 and every other column has
        // 0.
        workSpecColumns.put( "id", new TableColumn( 1, 1, "id", "TEXT", null, true ) );
        workSpecColumns.put( "state", new TableColumn( 0, 1, "state", "INTEGER", null, true ) );
        workSpecColumns.put( "worker_class_name", new TableColumn( 0, 1, "worker_class_name", "TEXT", null, true ) );
        // Nullable because the CREATE statement gives input_merger_class_name no NOT NULL.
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
        // required_network_type is also declared without NOT NULL.
        workSpecColumns.put( "required_network_type", new TableColumn( 0, 1, "required_network_type", "INTEGER", null, false ) );
        workSpecColumns.put( "requires_charging", new TableColumn( 0, 1, "requires_charging", "INTEGER", null, true ) );
        workSpecColumns.put( "requires_device_idle", new TableColumn( 0, 1, "requires_device_idle", "INTEGER", null, true ) );
        workSpecColumns.put( "requires_battery_not_low", new TableColumn( 0, 1, "requires_battery_not_low", "INTEGER", null, true ) );
        workSpecColumns.put( "requires_storage_not_low", new TableColumn( 0, 1, "requires_storage_not_low", "INTEGER", null, true ) );
        workSpecColumns.put( "trigger_content_update_delay", new TableColumn( 0, 1, "trigger_content_update_delay", "INTEGER", null, true ) );
        workSpecColumns.put( "trigger_max_content_delay", new TableColumn( 0, 1, "trigger_max_content_delay", "INTEGER", null, true ) );
        // content_uri_triggers is the third nullable WorkSpec column; the other 22 carry NOT NULL
        // in the CREATE statement.
        workSpecColumns.put( "content_uri_triggers", new TableColumn( 0, 1, "content_uri_triggers", "BLOB", null, false ) );
        // WorkSpec references no other table, so its expected foreign-key set is empty. Tables
        // without keys or indices likewise pass empty sets, not null.
        HashSet<TableForeignKey> workSpecForeignKeys = new HashSet<TableForeignKey>( 0 );
        // The two indices match the two CREATE INDEX statements on WorkSpec, on
        // schedule_requested_at and period_start_time.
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
        // tag comes first in PRIMARY KEY(`tag`, `work_spec_id`), so it takes position 1 and
        // work_spec_id takes 2.
        workTagColumns.put( "tag", new TableColumn( 1, 1, "tag", "TEXT", null, true ) );
        workTagColumns.put( "work_spec_id", new TableColumn( 2, 1, "work_spec_id", "TEXT", null, true ) );
        HashSet<TableForeignKey> workTagForeignKeys = new HashSet<TableForeignKey>( 1 );
        workTagForeignKeys.add( new TableForeignKey( "WorkSpec", "CASCADE", "CASCADE", Arrays.asList( new String[] { "work_spec_id" } ), Arrays.asList( new String[] { "id" } ) ) );
        // The set is declared with a raw HashSet type, but it holds TableIndex objects like the
        // typed sets.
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
        // SystemIdInfo is keyed by work_spec_id alone, so each WorkSpec row has at most one
        // SystemIdInfo row.
        systemIdInfoColumns.put( "work_spec_id", new TableColumn( 1, 1, "work_spec_id", "TEXT", null, true ) );
        systemIdInfoColumns.put( "system_id", new TableColumn( 0, 1, "system_id", "INTEGER", null, true ) );
        HashSet<TableForeignKey> systemIdInfoForeignKeys = new HashSet<TableForeignKey>( 1 );
        systemIdInfoForeignKeys.add( new TableForeignKey( "WorkSpec", "CASCADE", "CASCADE", Arrays.asList( new String[] { "work_spec_id" } ), Arrays.asList( new String[] { "id" } ) ) );
        // SystemIdInfo is created with no CREATE INDEX, so its expected index set is empty.
        HashSet systemIdInfoIndices = new HashSet<TableIndex>( 0 );
        TableSchema systemIdInfoExpected = new TableSchema( "SystemIdInfo", systemIdInfoColumns, systemIdInfoForeignKeys, systemIdInfoIndices );
        TableSchema systemIdInfoFound = TableSchema.read( db, "SystemIdInfo");
        if ( !systemIdInfoExpected.equals( systemIdInfoFound ) )
        {
            result = new SchemaCheckResult( false, "SystemIdInfo(androidx.work.impl.model.SystemIdInfo).\n Expected:\n" + systemIdInfoExpected + "\n Found:\n" + systemIdInfoFound );
            return result;
        }

        HashMap<String, TableColumn> workNameColumns = new HashMap<String, TableColumn>( 2 );
        // name is first in PRIMARY KEY(`name`, `work_spec_id`), so it gets position 1.
        workNameColumns.put( "name", new TableColumn( 1, 1, "name", "TEXT", null, true ) );
        workNameColumns.put( "work_spec_id", new TableColumn( 2, 1, "work_spec_id", "TEXT", null, true ) );
        HashSet<TableForeignKey> workNameForeignKeys = new HashSet<TableForeignKey>( 1 );
        workNameForeignKeys.add( new TableForeignKey( "WorkSpec", "CASCADE", "CASCADE", Arrays.asList( new String[] { "work_spec_id" } ), Arrays.asList( new String[] { "id" } ) ) );
        HashSet workNameIndices = new HashSet<TableIndex>( 1 );
        // This one index, on work_spec_id, matches index_WorkName_work_spec_id from the CREATE
        // statements.
        workNameIndices.add( new TableIndex( "index_WorkName_work_spec_id", Arrays.asList( new String[] { "work_spec_id" } ), false ) );
        TableSchema workNameExpected = new TableSchema( "WorkName", workNameColumns, workNameForeignKeys, workNameIndices );
        TableSchema workNameFound = TableSchema.read( db, "WorkName");
        if ( !workNameExpected.equals( workNameFound ) )
        {
            result = new SchemaCheckResult( false, "WorkName(androidx.work.impl.model.WorkName).\n Expected:\n" + workNameExpected + "\n Found:\n" + workNameFound );
            return result;
        }

        HashMap<String, TableColumn> workProgressColumns = new HashMap<String, TableColumn>( 2 );
        // WorkProgress is keyed by work_spec_id alone; progress is a NOT NULL BLOB.
        workProgressColumns.put( "work_spec_id", new TableColumn( 1, 1, "work_spec_id", "TEXT", null, true ) );
        workProgressColumns.put( "progress", new TableColumn( 0, 1, "progress", "BLOB", null, true ) );
        HashSet<TableForeignKey> workProgressForeignKeys = new HashSet<TableForeignKey>( 1 );
        workProgressForeignKeys.add( new TableForeignKey( "WorkSpec", "CASCADE", "CASCADE", Arrays.asList( new String[] { "work_spec_id" } ), Arrays.asList( new String[] { "id" } ) ) );
        // As with SystemIdInfo, no index is created for WorkProgress, so none is expected.
        HashSet workProgressIndices = new HashSet<TableIndex>( 0 );
        TableSchema workProgressExpected = new TableSchema( "WorkProgress", workProgressColumns, workProgressForeignKeys, workProgressIndices );
        TableSchema workProgressFound = TableSchema.read( db, "WorkProgress");
        if ( !workProgressExpected.equals( workProgressFound ) )
        {
            result = new SchemaCheckResult( false, "WorkProgress(androidx.work.impl.model.WorkProgress).\n Expected:\n" + workProgressExpected + "\n Found:\n" + workProgressFound );
            return result;
        }

        HashMap<String, TableColumn> preferenceColumns = new HashMap<String, TableColumn>( 2 );
        // key is the single primary key column and is TEXT NOT NULL.
        preferenceColumns.put( "key", new TableColumn( 1, 1, "key", "TEXT", null, true ) );
        // long_value is nullable, matching `long_value` INTEGER in the CREATE statement, which has
        // no NOT NULL.
        preferenceColumns.put( "long_value", new TableColumn( 0, 1, "long_value", "INTEGER", null, false ) );
        // Preference declares no foreign keys and no indices, so both expected sets are empty.
        HashSet preferenceForeignKeys = new HashSet<TableForeignKey>( 0 );
        HashSet preferenceIndices = new HashSet<TableIndex>( 0 );
        TableSchema preferenceExpected = new TableSchema( "Preference", preferenceColumns, preferenceForeignKeys, preferenceIndices );
        TableSchema preferenceFound = TableSchema.read( db, "Preference");
        if ( !preferenceExpected.equals( preferenceFound ) )
        {
            // Preference is the last table checked, so a mismatch here means all six earlier
            // tables matched.
            result = new SchemaCheckResult( false, "Preference(androidx.work.impl.model.Preference).\n Expected:\n" + preferenceExpected + "\n Found:\n" + preferenceFound );
            return result;
        }

        // Reached only when all seven tables match; room_master_table is not compared. No message
        // is needed on success.
        result = new SchemaCheckResult( true, null );
        // The success result carries a null message, so a caller that uses the message should do
        // so only for a failed result.
        return result;
    }
}
