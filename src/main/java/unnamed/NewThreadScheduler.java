/*
 * RxJava scheduler whose workers each get a NewThreadWorker built from one shared
 * RxNewThreadScheduler thread factory.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.internal.schedulers.NewThreadWorker;
import io.reactivex.rxjava3.internal.schedulers.RxThreadFactory;

public final class NewThreadScheduler extends Scheduler {
    public static final RxThreadFactory NEW_THREAD_FACTORY;
    public final ThreadFactory factory = NEW_THREAD_FACTORY;

    static {
        // Priority comes from rx3.newthread-priority, default 5, clamped to 1..10: 15 becomes 10
        // and 0 becomes 1.
        int max = Math.max(1, Math.min(10, Integer.getInteger("rx3.newthread-priority", 5).intValue()));
        NEW_THREAD_FACTORY = new RxThreadFactory("RxNewThreadScheduler", max, false);
    }

    @Override
    public final Scheduler.Worker createWorker() {
        return new NewThreadWorker(factory);
    }
}
