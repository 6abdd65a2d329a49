/*
 * One dialog click listener serves many screens. The kind set at construction picks a single
 * branch in onClick, and the untyped target and payload are cast to whatever that branch expects.
 * Branches log analytics, show a follow-up dialog, open an app selector, reset a seek bar, run
 * background work through RxJava with results handled on the main thread, pick a photo, update a
 * search-engine preference or start a wallpaper app. A target or payload of the wrong type fails
 * with ClassCastException only when the button is clicked.
 */
package unnamed;

import android.app.Activity;
import androidx.core.util.Pair;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.view.View;

import androidx.preference.ListPreference;

import java.util.List;

import jp.co.evbelio.android.launcher.app.SelectAppFragment;
import jp.co.evbelio.android.launcher.home.MainActivity;
import jp.co.evbelio.android.launcher.home.diy.DiySeekBarFragment;
import jp.co.evbelio.android.launcher.home.widget.RecommendView;
import jp.co.evbelio.android.launcher.memo.MemoListFragment;
import jp.co.evbelio.android.launcher.model.Memo;
import jp.co.evbelio.android.launcher.search.SearchEngineListPreference;
import jp.co.evbelio.android.launcher.wallpaper.WallpaperActivity;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Completable;
import jp.co.evbelio.android.launcher.R;

/**
 * Dialog click listener shared by several screens; {@code kind} selects the action.
 */
public final class DialogClickListener2 implements DialogInterface.OnClickListener {
  /**
   * Branch selector: 0 through 8 have their own cases, and any other value runs the wallpaper
   * branch.
   */
  public final int kind;
  public final Object target;
  public final Object payload;

  /**
   * Sets kind 1 with the context as payload and the ResolveInfo as target, which is the order the
   * kind 1 branch casts them in.
   */
  public DialogClickListener2(Context context, ResolveInfo info) {
    this.kind = 1;
    this.payload = context;
    this.target = info;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    Object obj = payload;
    Object obj2 = target;
    // Arrow cases never fall through, so exactly one branch runs per click.
    switch (kind) {
      case 0 -> {
        Context mContext = (Context) obj;
        LauncherHelper.logEvent(mContext, R.string.analytics_event_review_not_satisfied);
        DialogTrigger holder = (DialogTrigger) obj2;
        // The feedback dialog appears only while the trigger's activity is still available.
        BaseActivity activity = (BaseActivity) holder.activityRef.get();
        if (ActivityViewUtils.isUnavailable(activity)) return;
        ObfuscatedCodecHelper builder = new ObfuscatedCodecHelper(activity, R.style.AppTheme_Dialog_Alert);
        builder.setTitle(R.string.please_feedback);
        builder.setNeutralButton(android.R.string.ok, new DialogClickHandler(holder, 2));
        builder.setNegativeButton(android.R.string.cancel, new DismissClickListener(1));
        // clear() is called on the trigger before show(), and the newly shown dialog replaces
        // holder.dialog.
        holder.clear();
        holder.dialog = builder.show();
      }
      case 1 -> {
        Context cxt = (Context) obj;
        ResolveInfo resolveInfo = (ResolveInfo) obj2;
        LauncherHelper.logEventWithResources(cxt, resolveInfo.activityInfo.packageName, R.string.analytics_event_theme_review_rate, R.string.analytics_key_name);
        // The same package name is both the analytics value and the argument to openPlaceSearch.
        Utf8Processor.openPlaceSearch(cxt, resolveInfo.activityInfo.packageName, null);
      }
      case 2 -> {
        LauncherThemeClickHandler clickHandler = (LauncherThemeClickHandler) obj2;
        String key = (String) obj;
        // getActivity() is null while the fragment is detached, and then the click does nothing.
        androidx.fragment.app.FragmentActivity activity = clickHandler.getActivity();
        if (activity != null) {
          SelectAppFragment.showAppSelector(activity.getSupportFragmentManager(), R.layout.fragment_select_app_with_tool_bar, R.string.all_apps, 0, key, true,
                  "jp.co.evbelio.android.launcher.home.HomeFragment");
        }
      }
      case 3 -> {
        DiySeekBarFragment diySeekBarFragment = ((DiySeekBarListener) obj2).fragment;
        Context context = diySeekBarFragment.getHostActivity();
        if (context != null) {
          Context appContext = context.getApplicationContext();
          View view = diySeekBarFragment.getView();
          if (view != null) {
            // The payload must be a Pair whose first value is an Integer. That value is the
            // argument to readSavedValue, whose result resets the seek bar.
            diySeekBarFragment.setupSeekBar(appContext, view,
                    diySeekBarFragment.readSavedValue(appContext, (Integer) ((Pair) obj).first));
          }
        }
      }
      case 4 -> {
        MemoListFragment memoListFragment = (MemoListFragment) obj2;
        MemoRequest memoRequest = new MemoRequest(((Memo) obj).getUuid());
        // The request runs on the io scheduler, and TaggedHandler receives the outcome on the main
        // thread.
        Completable result = Completable.create(memoRequest).subscribeOn(Schedulers.io());
        Scheduler mainScheduler = AndroidSchedulers.mainThread();
        TaggedHandler handler = new TaggedHandler(memoListFragment, 2);
        // A NullPointerException from subscribe is rethrown as it is, and any other Throwable
        // becomes the cause of a new NullPointerException. Callers therefore see only
        // NullPointerException from this call.
        try {
          result.observeOn(mainScheduler).subscribe(handler);
        } catch (NullPointerException exception) {
          throw exception;
        } catch (Throwable throwable) {
          throw (NullPointerException) new NullPointerException("Actually not, but can't pass out an exception otherwise...").initCause(throwable);
        }
      }
      case 5 -> {
        WidgetListAdapter widgetListAdapter = (WidgetListAdapter) obj2;
        BaseActivity activity = (BaseActivity) widgetListAdapter.activityRef.get();
        // Loading starts only if the adapter's activity is still available, and it follows the
        // same io-then-main pattern as kind 4.
        if (!ActivityViewUtils.isUnavailable(activity)) {
          ListSource listSource = (ListSource) obj;
          ListLoader listLoader = new ListLoader(widgetListAdapter, listSource);
          Completable result = Completable.create(listLoader).subscribeOn(Schedulers.io());
          Scheduler mainScheduler = AndroidSchedulers.mainThread();
          MultiTypeHandler handler = new MultiTypeHandler(widgetListAdapter, 16);
          try {
            result.observeOn(mainScheduler).subscribe(handler);
          } catch (NullPointerException exception) {
            throw exception;
          } catch (Throwable throwable) {
            throw (NullPointerException) new NullPointerException("Actually not, but can't pass out an exception otherwise...").initCause(throwable);
          }
        }
      }
      case 6 -> {
        RecommendView recommendView = (RecommendView) obj2;
        // Button index 0 picks a photo; any other button restores the default photo.
        if (which == 0) {
          Context context = recommendView.getContext();
          if (context instanceof MainActivity) {
            Activity activity = (MainActivity) context;
            if (!activity.isDestroyed()) {
              String readExternal = "android.permission.READ_EXTERNAL_STORAGE";
              // Below API 33, the read permission is requested first if it is missing. From API
              // 33, or once the permission is granted, the crop picker starts at once. Both paths
              // use request code 9, and the crop size is the medium icon dimension in pixels.
              if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU
                      && androidx.core.content.ContextCompat.checkSelfPermission(context, readExternal) != PackageManager.PERMISSION_GRANTED) {
                androidx.core.app.ActivityCompat.requestPermissions(activity, new String[]{readExternal}, 9);
              } else {
                Context context2 = (Context) obj;
                int dimension = context2.getResources().getDimensionPixelSize(R.dimen.icon_size_medium);
                Utf8Processor.startActivityForResultSafely(activity, ViewBitmapUtils.createCropIntent(dimension), 9);
              }
            }
          }
        } else {
          recommendView.showDefaultPhoto();
        }
      }
      case 7 -> {
        ListPreference listPreference = (SearchEngineListPreference) obj2;
        CharSequence[] entries = listPreference.getEntries();
        CharSequence[] entryValues = listPreference.getEntryValues();
        // which must be a valid index into both entries and entryValues. The chosen entry becomes
        // the summary, and its value becomes the stored preference.
        listPreference.setSummary(entries[which]);
        listPreference.setValue(entryValues[which].toString());
        // The string under pref_key_search_url is reset to empty whenever an engine is picked
        // here.
        PrefUtils.saveString((Context) obj, R.string.pref_key_search_url, "");
        dialog.dismiss();
      }
      case 8 -> {
        // Unlike the other kinds, this one passes the listener itself to both the task and its
        // handler, with codes 21 and 14.
        Completable result = Completable.create(new TaskRouter(this, 21)).subscribeOn(Schedulers.io());
        Scheduler mainScheduler = AndroidSchedulers.mainThread();
        TaggedHandler handler = new TaggedHandler(this, 14);
        try {
          result.observeOn(mainScheduler).subscribe(handler);
        } catch (NullPointerException exception) {
          throw exception;
        } catch (Throwable throwable) {
          throw (NullPointerException) new NullPointerException("Actually not, but can't pass out an exception otherwise...").initCause(throwable);
        }
      }
      // Fallback for every other kind: the target must be a WallpaperActivity and the payload a
      // ResolveInfo list indexed by which.
      default -> {
        Activity wallpaperActivity = (WallpaperActivity) obj2;
        if (!ActivityViewUtils.isUnavailable(wallpaperActivity)) {
          List<ResolveInfo> list = (List) obj;
          ResolveInfo info = list.get(which);
          Intent setWallpaperIntent = new Intent();
          setWallpaperIntent.setPackage(info.activityInfo.packageName);
          setWallpaperIntent.setAction("android.intent.action.SET_WALLPAPER");
          // The SET_WALLPAPER intent targets only the chosen package and starts as a new task;
          // after that, the dialog and the activity both close.
          Utf8Processor.startActivitySafely(wallpaperActivity, setWallpaperIntent, Intent.FLAG_ACTIVITY_NEW_TASK);
          dialog.dismiss();
          wallpaperActivity.finish();
        }
      }
    }
  }

  /**
   * Here obj becomes the target and obj2 the payload, so the first object argument lands in the
   * opposite field from the two-argument constructor.
   */
  public DialogClickListener2(int kind, Object obj, Object obj2) {
    this.kind = kind;
    this.target = obj;
    this.payload = obj2;
  }
}
