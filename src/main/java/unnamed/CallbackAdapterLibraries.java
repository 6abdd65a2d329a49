/*
 * Routes several library callback interfaces through one object whose kind, owner and payload
 * fields choose what each callback does. Each callback casts owner and payload to the types its
 * branch needs and passes them on together with the callback's own argument. execute runs two
 * storage steps against an Uploader's stores, and onComplete drops a finished completion source
 * from a tracker. There is no constructor, so the fields start as 0 and null and must be set to
 * match the kind before any callback runs.
 */
package unnamed;

// Library internals moved out of a kind hub. Not in the build (README, "Not in the build").

import android.view.MotionEvent;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;

/**
 * The library callbacks R8 merged into unnamed.CallbackAdapter (moved out verbatim, with the
 * interfaces only they need): AppLovin's state callbacks, Mintegral's download database callback,
 * Google Mobile Ads' task tracker and Datatransport's uploader steps. No app file constructs them.
 * Not in the build (README, "Not in the build").
 */
final class CallbackAdapterLibraries implements GuardedSection, Transform, com.mbridge.msdk.config.component.load.downloader.database.c.a, com.applovin.impl.w2.a, OnCompleteListener, com.applovin.impl.v0.c {
    public int kind;
    public Object owner;
    public Object payload;

    @Override
    public void a(com.applovin.impl.n2 entry, com.applovin.impl.v2 state) {
        Object payload = this.payload;
        Object owner = this.owner;
        // Kind 4 takes the g0 branch with a List payload; every other kind, including 0, takes the
        // j7 branch.
        switch (this.kind) {
            case 4:
                com.applovin.impl.g0.a((com.applovin.impl.g0) owner, (List) payload, entry, state);
                return;
            default:
                com.applovin.impl.j7.a((com.applovin.impl.j7) owner, (com.applovin.impl.sdk.l) payload, entry, state);
                return;
        }
    }

    /**
     * Ignores kind: each call passes owner, the MotionEvent payload and the argument.
     */
    @Override
    public Object apply(Object obj) {
        return com.applovin.impl.sdk.ad.b.z((com.applovin.impl.sdk.ad.b) owner, (MotionEvent) payload, (com.applovin.impl.m5) obj);
    }

    @Override
    public Object execute() {
        Object payload = this.payload;
        Uploader owner = (Uploader) this.owner;
        switch (this.kind) {
            case 0:
                Iterable iterable = (Iterable) payload;
                SqliteEventStore sqliteEventStore = (SqliteEventStore) owner.eventStore;
                sqliteEventStore.getClass();
                // An empty iterable skips the statement, so no DELETE runs when there are no ids
                // to remove.
                if (iterable.iterator().hasNext()) {
                    String concat = "DELETE FROM events WHERE _id in ".concat(SqliteEventStore.toIdList(iterable));
                    sqliteEventStore.getDb().compileStatement(concat).execute();
                }
                return null;
            default:
                HashMap hashMap = (HashMap) payload;
                // Each map value is passed as the dropped count and its key as the string
                // argument, all under the invalid-payload reason.
                for (Map.Entry entry : (Set<Map.Entry>) hashMap.entrySet()) {
                    ((SqliteEventStore) owner.metricsStore).recordLogEventDropped(((Integer) entry.getValue()).intValue(), DropReason.INVALID_PAYLOD, (String) entry.getKey());
                }
                return null;
        }
    }

    @Override
    public void onComplete(Task task) {
        ads_mobile_sdk.k33 tracker = (ads_mobile_sdk.k33) this.owner;
        TaskCompletionSource taskCompletionSource = (TaskCompletionSource) this.payload;
        // The removal holds tracker.f, so that must be the lock guarding e wherever else e is
        // changed.
        synchronized (tracker.f) {
            tracker.e.remove(taskCompletionSource);
        }
    }

    @Override
    public void a(com.applovin.impl.v0.b state) {
        com.applovin.impl.v0.e((com.applovin.impl.v0) this.owner, (com.applovin.impl.v0.c) this.payload, state);
    }

    @Override
    public void a(com.mbridge.msdk.config.component.load.downloader.database.b state) {
        com.mbridge.msdk.config.component.load.downloader.core.g.a((com.mbridge.msdk.config.component.load.downloader.core.g) this.owner, (CountDownLatch) this.payload, state);
    }
}
