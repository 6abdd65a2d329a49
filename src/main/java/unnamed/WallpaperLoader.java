/*
 * Turns a loaded list of installed themes into wallpaper entries for the WallpaperActivity held in
 * target, using owner as the Context. A failed load hides the container and shows a failure
 * message. A successful load adds one entry per wallpaper drawable of each theme, then the app's
 * own wallpaper_1, and attaches a WallpaperFragment. target and owner must be set before any
 * callback runs.
 */
package unnamed;

import android.content.Context;
import jp.co.evbelio.android.launcher.theme.ThemeLoader.ThemeInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import jp.co.evbelio.android.launcher.wallpaper.WallpaperActivity;
import io.reactivex.rxjava3.core.SingleObserver;
import jp.co.evbelio.android.launcher.R;

/** Shared callback: wallpaper list observer, receiver holder and batch result listener. */
public class WallpaperLoader implements SingleObserver {
  public boolean registered;
  public Object owner;
  public Object target;

  @Override
  public void onSubscribe(io.reactivex.rxjava3.disposables.Disposable disposable) {
    ((WallpaperActivity) this.target).loadSubscription = disposable;
  }

  @Override
  public void onError(Throwable error) {
    int defaultPosition = WallpaperActivity.DEFAULT_POSITION;
    ((WallpaperActivity) this.target).viewStates.hide(R.id.container);
    Context context = (Context) this.owner;
    NodeUtils.showMessage(context, AnimUtils.buildMessage(context, R.string.failed, R.string.load_list, R.string.try_again));
  }

  @Override
  public void onSuccess(Object result) {
    List themes = (List) result;
    WallpaperActivity activity = (WallpaperActivity) this.target;
    ArrayList wallpapers = activity.wallpapers;
    int defaultPosition = WallpaperActivity.DEFAULT_POSITION;
    Context context = (Context) this.owner;
    AppHelper2 resources = AppHelper2.getInstance(context);
    for (ThemeInfo theme : (List<ThemeInfo>) themes) {
      // listDrawables is called with 1, the theme's package and the wallpaper_ prefix; each
      // returned name becomes an entry carrying the theme's package, title and install time.
      for (String resourceName : (List<String>) resources.listDrawables(1, theme.packageName, "wallpaper_")) {
        String packageName = theme.packageName;
        String label = theme.title;
        long timestamp = theme.firstInstallTime;
        wallpapers.add(new ThemeInfo(packageName, label, resourceName, timestamp));
      }
    }
    String ownPackageName = context.getPackageName();
    String wallpaperLabel = activity.getString(R.string.wallpaper_label);
    // The app's own wallpaper is added last with time 0, so the list has at least this entry even
    // when no theme contributes any.
    wallpapers.add(new ThemeInfo(ownPackageName, wallpaperLabel, "wallpaper_1", 0L));
    int level = android.os.Build.VERSION.SDK_INT;
    // The list is filled even in this case, but a destroyed activity gets no view change or
    // fragment.
    if (activity.isDestroyed()) {
      return;
    }
    activity.viewStates.hide(R.id.container);
    // The list fragment gets whether the screen opened itself as its argument; with arguments it
    // lays out and fills the list (WallpaperLayoutListener).
    final boolean actionFromSelf = this.registered;
    new FragmentProvider() {
      @Override
      public androidx.fragment.app.Fragment createFragment() {
        android.os.Bundle arguments = new android.os.Bundle();
        arguments.putBoolean("actionFromSelf", actionFromSelf);
        jp.co.evbelio.android.launcher.wallpaper.WallpaperFragment fragment = new jp.co.evbelio.android.launcher.wallpaper.WallpaperFragment();
        fragment.setArguments(arguments);
        return fragment;
      }
    }.attach(activity.getSupportFragmentManager(), R.id.fragment_container, "jp.co.evbelio.android.launcher.wallpaper.WallpaperFragment");
  }

  public WallpaperLoader() {}
}
