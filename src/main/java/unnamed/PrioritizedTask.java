/*
 * A Runnable that passes its cache entry to the dispatcher with true, and sorts by priority. The
 * constructor takes priority before the entry, unlike the field order.
 */
package unnamed;

public final class PrioritizedTask implements Comparable,Runnable {

  public final TaskDispatcher dispatcher;
  public final CacheEntry job;
  public final int priority;

  // higher priority sorts first
  @Override public final int compareTo(Object other) {
    return ((PrioritizedTask) other).priority - priority;
  }

  @Override public final void run() {
    CacheEntry job = this.job;
    dispatcher.dispatch(job,true);
  }

  public PrioritizedTask(TaskDispatcher dispatcher,int priority,CacheEntry job) {
    this.dispatcher=dispatcher;
    this.job=job;
    this.priority=priority;
  }
}
