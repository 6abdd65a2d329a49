/*
 * Three Firebase callbacks working on the shared target. handle registers a Crashlytics rollouts
 * subscriber with Remote Config and starts a fetch. onComplete finishes pending work once a Task
 * completes, choosing the work by kind. execute clears the dropped-event log in the transport
 * SQLite store and stamps the last upload time. Each method casts target, so target must hold the
 * type the called method expects.
 */
package unnamed;

// Library internals moved out of a kind hub. Not in the build (README, "Not in the build").

import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.util.Log;
import android.view.View;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.preference.Preference;
import androidx.webkit.WebViewCompat;
import androidx.webkit.WebViewStartUpResult;
import com.applovin.shadow.okhttp3.Call;
import com.applovin.shadow.okhttp3.EventListener;
import com.applovin.shadow.okhttp3.internal.Util;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.internal.CheckableImageButton;
import com.inmobi.media.V1;
import com.mbridge.msdk.config.component.vc.VCCpt;
import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.RealmQuery;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;
import jp.co.evbelio.android.launcher.model.Favorite;
import jp.co.evbelio.android.launcher.model.Icon;
import jp.co.evbelio.android.launcher.model.Item;
import jp.co.evbelio.android.launcher.model.Memo;
import jp.co.evbelio.android.launcher.model.Profile;
import jp.co.evbelio.android.launcher.setting.SettingActivity;

/**
 * Copies of Firebase internals (Crashlytics rollouts subscriber, Messaging task completion, datatransport event store) that R8 merged into unnamed.ProfileWriter (moved out verbatim); nothing in the app reaches them. Not in the build (README, "Not in the build").
 */
final class ProfileWriterFirebase {
    @Override
    public void handle(Provider2 provider) {
        RolloutsSubscriber subscriber = (RolloutsSubscriber) target;
        RolloutsRegistry registry =
                ((RemoteConfigInteropImpl) (RemoteConfigInterop) provider.get()).getRemoteConfig().rolloutsRegistry;
        // The subscriber is added before the fetch starts, so it stays registered even if the
        // fetch fails. A second add of the same subscriber leaves the set unchanged, per the Set
        // contract.
        Set set = (Set) registry.subscribers;
        set.add(subscriber);
        RolloutsFetcher fetcher = (RolloutsFetcher) registry.fetcher;
        Task task = fetcher.fetch();
        Executor executor = (Executor) registry.executor;
        MultiCallback callback = new MultiCallback(18, registry, task, subscriber);
        // The success listener runs on the registry's executor, not on the thread calling handle.
        // A failed fetch triggers nothing from here.
        task.addOnSuccessListener(executor, callback);
        String logMessage = "Registering RemoteConfig Rollouts subscriber";
        // Level 3 is Log.DEBUG, so the message is written only when debug logging is enabled for
        // the tag.
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", logMessage, null);
        }
    }

    @Override
    public void onComplete(Task task) {
        int kind = this.kind;
        Object obj = this.target;
        switch (kind) {
            case 27:
                Intent intent = (Intent) obj;
                HandlerFactory.completeIntent(intent);
                return;
            // Any kind other than 27 completes the pending result. trySetResult leaves an already
            // completed task as it is instead of throwing.
            default:
                PendingResult pendingResult = (PendingResult) obj;
                pendingResult.source.trySetResult(null);
                return;
        }
    }

    @Override
    public Object execute() {
        StoreOperation storeOperation = (StoreOperation) target;
        SqliteEventStore sqliteEventStore = (SqliteEventStore) storeOperation.store;
        SQLiteDatabase db = sqliteEventStore.getDatabase();
        // Both statements share one transaction. endTransaction in finally commits only if
        // setTransactionSuccessful was reached, so an exception from either statement also rolls
        // back the delete.
        db.beginTransaction();
        try {
            String deleteSql = "DELETE FROM log_event_dropped";
            SQLiteStatement deleteStmt = db.compileStatement(deleteSql);
            deleteStmt.execute();
            // The current clock time is appended as a number: a clock reading of 1000 gives
            // last_metrics_upload_ms=1000. With no WHERE clause, every row of the state table is
            // updated.
            String updateSql = "UPDATE global_log_event_state SET last_metrics_upload_ms=";
            long currentTime = sqliteEventStore.clock.getTime();
            String updateQuery = updateSql + currentTime;
            SQLiteStatement updateStmt = db.compileStatement(updateQuery);
            updateStmt.execute();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        // There is no result to return; callers get null once the transaction has committed.
        return null;
    }
}
