/*
 * A completable task backed by a future that is scheduled at construction; delay and ordering
 * queries are forwarded to that future, and when the task finishes it cancels it.
 */
package unnamed;

import java.util.concurrent.Delayed;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class DelegatingScheduledFuture extends CompletableTask implements ScheduledFuture {

   public final ScheduledFuture delegate;

   public DelegatingScheduledFuture(TaskScheduler service) {
      this.delegate = service.schedule(new TaggedDelegate(this, 19));
   }

   @Override
   public final long getDelay(TimeUnit unit) {
      return this.delegate.getDelay(unit);
   }

   @Override
   public final int compareTo(Object other) {
      // Throws ClassCastException when the argument is not a Delayed.
      return this.delegate.compareTo((Delayed)other);
   }

   // Cancels the scheduled delegate, interrupting it when this task was cancelled with interruption.
   @Override
   public final void onDone() {
      Future delegate = this.delegate;
      Object value = this.value;
      // A normal result, or a cancellation without interruption, cancels with false.
      boolean mayInterrupt = value instanceof Cancellation && ((Cancellation)value).mayInterrupt;
      delegate.cancel(mayInterrupt);
   }
}
