/*
 * Reports the outcome of a batch of cache entries to the EventBatch held in target, and separately
 * unregisters a StateReceiver from a Context. The same three fields serve both roles. For batch
 * results, owner is an optional listener that results are forwarded to, and registered forces a
 * flush. For the receiver, owner is the Context and registered tracks whether the receiver is
 * still registered. withOwner and withTarget build WallpaperLoader instances with the flag preset.
 */
package unnamed;

import android.content.Context;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import jp.co.evbelio.android.launcher.wallpaper.WallpaperActivity;
import io.reactivex.rxjava3.core.SingleObserver;

/**
 * Copies of an unidentified library's event-batch internals (the batch result listener: flush and
 * retry of cache entries, the factories that made that role, and the unregistering of a state
 * receiver) that R8 merged into
 * unnamed.WallpaperLoader (moved out verbatim); nothing in the app calls them. The hub's class
 * line was: public class WallpaperLoader implements SingleObserver, BatchResultListener {
 * Not in the build (README, "Not in the build").
 */
public abstract class WallpaperLoaderOther implements BatchResultListener {
  public boolean registered;
  public Object owner;
  public Object target;

  public WallpaperLoaderOther(boolean receiver, ErrorCode context, Object callback) {
    this.registered = receiver;
    this.owner = context;
    this.target = callback;
  }

  public static WallpaperLoader withOwner(ErrorCode context) {
    return new WallpaperLoader(false, context, null);
  }

  public static WallpaperLoader withTarget(Object callback) {
    // The flag is true, so every batch result this instance handles asks for a flush.
    return new WallpaperLoader(true, null, callback);
  }

  @Override
  public void onBatchResult(ArrayList entries, boolean success) {
    ((EventBatch) this.target).lastSucceeded = success;
    int count = entries.size();
    EventBatch batch = (EventBatch) this.target;
    // A flush happens when the flag is set or the batch has passed its limit: requestCount 6 with
    // requestLimit 5 flushes, while 5 with 5 does not.
    boolean flush = this.registered || batch.requestCount > batch.requestLimit;
    AtomicInteger failures = batch.failureCount;
    if (success) {
      // This is read before the reset so that onBatchFinished can tell a success that follows
      // earlier failures.
      boolean hadFailures = failures.get() > 0;
      batch.failureCount.set(0);
      if (!entries.isEmpty()) {
        synchronized (batch.succeededKeys) {
          for (int i = 0; i < entries.size(); i++) {
            CacheEntry entry = (CacheEntry) entries.get(i);
            batch.succeededKeys.add(entry.getKey());
          }
        }
        BatchDispatcher dispatcher = batch.dispatcher;
        // At most one 1003 message per batch is pending; a result that arrives while one waits
        // only adds its keys to the set.
        if (!dispatcher.handler.hasMessages(1003, batch)) {
          dispatcher.handler.sendMessageDelayed(dispatcher.handler.obtainMessage(1003, batch), dispatcher.config.getFlushDelayMillis());
        }
      }
      batch.dispatcher.onBatchFinished(batch, flush, true, hadFailures);
    } else {
      failures.getAndAdd(1);
      if (!entries.isEmpty()) {
        synchronized (batch.failedKeys) {
          for (int i = 0; i < entries.size(); i++) {
            CacheEntry entry = (CacheEntry) entries.get(i);
            // Each failed entry's version goes up by one before its key is queued for the delayed
            // 1004 message.
            entry.setVersion(entry.getVersion() + 1);
            batch.failedKeys.add(entry.getKey());
          }
        }
        BatchDispatcher dispatcher = batch.dispatcher;
        if (!dispatcher.handler.hasMessages(1004, batch)) {
          dispatcher.handler.sendMessageDelayed(dispatcher.handler.obtainMessage(1004, batch), dispatcher.config.getFlushDelayMillis());
        }
      }
      batch.dispatcher.onBatchFinished(batch, flush, false, false);
    }
    // The listener hears the result after the dispatcher, with the same list; count was taken
    // first, so the listener changing the list does not alter what is recorded.
    BatchResultListener listener = (BatchResultListener) this.owner;
    if (listener != null) {
      listener.onBatchResult(entries, success);
    }
    if (success) {
      BatchStats stats = batch.stats;
      if (stats != null) {
        stats.record(2, count);
      }
    }
  }

  public void unregisterReceiver() {
    StateReceiver receiver = (StateReceiver) this.target;
    Context context = (Context) this.owner;
    // Context.unregisterReceiver throws IllegalArgumentException for a receiver that is not
    // registered, so clearing the flag makes a second call do nothing.
    if (this.registered) {
      context.unregisterReceiver(receiver);
      this.registered = false;
    }
  }

}
