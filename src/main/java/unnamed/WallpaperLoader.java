package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import jp.co.evbelio.android.launcher.wallpaper.WallpaperActivity;
import io.reactivex.rxjava3.core.SingleObserver;

/** Shared callback: wallpaper list observer, receiver holder and batch result listener. */
public class WallpaperLoader implements SingleObserver, BatchResultListener {
  /**
   * What owner and target hold depends on the role. As observer they are a Context and a
   * WallpaperActivity, as receiver holder a Context and a StateReceiver, and for batches a chained
   * listener and an EventBatch.
   */
  public boolean registered;
  public Object owner;
  public Object target;

  public WallpaperLoader(boolean receiver, ErrorCode context, Object callback) {
    this.registered = receiver;
    this.owner = context;
    this.target = callback;
  }

  public static WallpaperLoader withOwner(ErrorCode context) {
    return new WallpaperLoader(false, context, null);
  }

  public static WallpaperLoader withTarget(Object callback) {
    return new WallpaperLoader(true, null, callback);
  }

  @Override
  public void onSubscribe(io.reactivex.rxjava3.disposables.Disposable disposable) {
    ((WallpaperActivity) this.target).loadSubscription = disposable;
  }

  public void unregisterReceiver() {
    StateReceiver receiver = (StateReceiver) this.target;
    Context context = (Context) this.owner;
    // The flag makes a second unregister call a no-op, so the receiver is never unregistered
    // twice.
    if (this.registered) {
      context.unregisterReceiver(receiver);
      this.registered = false;
    }
  }

  @Override
  public void onError(Throwable error) {
    int defaultPosition = WallpaperActivity.DEFAULT_POSITION;
    ((WallpaperActivity) this.target).viewStates.hide(2131296556);
    Context context = (Context) this.owner;
    NodeUtils.showMessage(context, AnimUtils.buildMessage(context, 2131886601, 2131887277, 2131887760));
  }

  @Override
  public void onSuccess(Object result) {
    List themes = (List) result;
    WallpaperActivity activity = (WallpaperActivity) this.target;
    ArrayList wallpapers = activity.wallpapers;
    int defaultPosition = WallpaperActivity.DEFAULT_POSITION;
    Context context = (Context) this.owner;
    OwnerRef resources = OwnerRef.getInstance(context);
    for (ThemeAppInfo theme : (List<ThemeAppInfo>) themes) {
      // Each theme contributes one entry per resource whose name starts with "wallpaper_".
      for (String resourceName : (List<String>) resources.findResourceNames(1, theme.packageName, "wallpaper_")) {
        String packageName = theme.packageName;
        String label = theme.label;
        long timestamp = theme.timestamp;
        wallpapers.add(new ThemeAppInfo(timestamp, packageName, label, resourceName));
      }
    }
    String ownPackageName = context.getPackageName();
    String wallpaperLabel = activity.getString(2131886506);
    // The app's own wallpaper is always appended last, with timestamp 0.
    wallpapers.add(new ThemeAppInfo(0L, ownPackageName, wallpaperLabel, "wallpaper_1"));
    int level = RuntimeInfo.level;
    // The list is still filled, but no fragment is shown on a destroyed activity.
    if (activity.isDestroyed()) {
      return;
    }
    activity.viewStates.hide(2131296556);
    new FragmentLauncher(this, 8).show(activity.fragmentManager(), 2131296558, "jp.co.evbelio.android.launcher.wallpaper.WallpaperFragment");
  }

  @Override
  public void onBatchResult(ArrayList entries, boolean success) {
    ((EventBatch) this.target).lastSucceeded = success;
    int count = entries.size();
    EventBatch batch = (EventBatch) this.target;
    // Flushes when the registered flag is set or the request count has passed its limit.
    boolean flush = this.registered || batch.requestCount > batch.requestLimit;
    AtomicInteger failures = batch.failureCount;
    if (success) {
      // Read before the reset, so onBatchFinished learns whether this success ended a run of
      // failures.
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
        // At most one pending message per batch; results arriving within the delay are picked up
        // by that message.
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
            // Each failed entry gets its version raised by one before its key is recorded.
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
    // The chained listener is notified only after the dispatcher has handled the result.
    BatchResultListener listener = (BatchResultListener) this.owner;
    if (listener != null) {
      listener.onBatchResult(entries, success);
    }
    if (success) {
      // Only successes are recorded, using the size taken before any handling.
      BatchStats stats = batch.stats;
      if (stats != null) {
        stats.record(2, count);
      }
    }
  }

  public WallpaperLoader() {}
}
