package unnamed;

import java.util.concurrent.ThreadFactory;

public final class NewThreadScheduler extends Scheduler3 {
    public static final PriorityThreadFactory NEW_THREAD_FACTORY;
    public final ThreadFactory factory = NEW_THREAD_FACTORY;

    static {
        // The priority comes from the "rx3.newthread-priority" system property, defaulting to 5
        // and clamped to 1..10. For example, 15 becomes 10 and 0 becomes 1.
        int max = Math.max(1, Math.min(10, Integer.getInteger("rx3.newthread-priority", 5).intValue()));
        NEW_THREAD_FACTORY = new PriorityThreadFactory("RxNewThreadScheduler", max, false);
    }

    @Override
    public final Scheduler2 createWorker() {
        // Each call creates a new worker, and all workers share the one static factory.
        return new ThreadWorker(factory);
    }
}
