/*
 * Does one of two jobs, chosen by which constructor runs, and `mode` records which. The context
 * constructor watches a badge content provider on Android versions before O and keeps the
 * registered observer in `holder`. The activity constructor keeps a weak reference to the
 * activity. Its dialog method then stores the shown dialog in `holder`. `clear()` undoes whichever
 * setup the mode made, unregistering observers or dismissing the dialog.
 */
package unnamed;

import jp.co.evbelio.android.launcher.Clearable;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import androidx.appcompat.app.AlertDialog;
import jp.co.evbelio.android.launcher.R;

public final class BadgeManager implements Clearable {
  public static final int defaultFlag = 0;
  public static final int defaultCode = 0;

  // 0: holder keeps the registered badge observers; 1: holder keeps the shown dialog
  public final int mode;

  public final Context context;
  /**
   * Mode 0 holds an empty map here. Mode 1 holds a WeakReference to the activity, which both
   * dialog methods cast and dereference, so only a mode 1 instance can call them.
   */
  public final Object activityRef;
  /**
   * Mode 0 holds the list of observers. Mode 1 holds null until a dialog is shown, then that
   * AlertDialog.
   */
  public Object holder;

  public BadgeManager(Context context) {
    this.mode = 0;
    new Handler(Looper.getMainLooper());
    this.context = context;
    HashMap hashMap = new HashMap();
    this.activityRef = hashMap;
    this.holder = new ArrayList(0);
    // From Android O on, no observer is registered, so `holder` stays an empty list and `clear()`
    // has nothing to unregister.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      return;
    }
    String[] perms = {"com.sec.android.provider.badge.permission.READ", "com.sec.android.provider.badge.permission.WRITE"};
    // Both permissions must be granted; a single denial skips
    // registration entirely.
    for (int i = 0; i < 2; i++) {
      if (context.checkCallingOrSelfPermission(perms[i]) == PackageManager.PERMISSION_DENIED) {
        return;
      }
    }
    Uri uri = Uri.parse("content://com.sec.badge/apps");
    // `new Handler()` binds to the calling thread's looper, so this constructor must run on a
    // thread that has a Looper, or the Handler constructor throws.
    BadgeObserver observer = new BadgeObserver(this, new Handler(), uri);
    // Passing true for descendants means changes to any URI under the apps path also notify the
    // observer.
    context.getContentResolver().registerContentObserver(uri, true, observer);
    ((ArrayList) this.holder).add(observer);
  }

  public BadgeManager(BaseActivity baseActivity) {
    this.mode = 1;
    this.holder = null;
    // A weak reference keeps the manager from holding the activity alive. Because `get()` may
    // return null, each use first passes the result to `isInvalid`.
    WeakReference weakReference = new WeakReference(baseActivity);
    this.activityRef = weakReference;
    Context applicationContext = baseActivity.getApplicationContext();
    this.context = applicationContext;
  }

  public void showDontAskAgainDialog() {
    BaseActivity baseActivity = (BaseActivity) ((WeakReference) this.activityRef).get();
    if (ActivityViewUtils.isInvalid(baseActivity)) {
      return;
    }
    // No dialog is shown when the stored don't-ask-again flag is true (default false) or the
    // default-launcher check on this context passes.
    if (PrefUtils.getBoolean(this.context, R.string.key_badge_dont_ask_again, false) || AppHelper.isDefaultLauncherPackage(this.context, true)) {
      return;
    }
    View view = baseActivity.getLayoutInflater().inflate(R.layout.dialog_badge, null, false);
    // The root of the inflated layout must itself be a CheckBox. Any other root ends the method
    // without showing anything.
    if (view == null || !(view instanceof CheckBox)) {
      return;
    }
    CheckBox checkBox = (CheckBox) view;
    checkBox.setText(R.string.text_dont_ask_again);
    checkBox.setOnCheckedChangeListener(new CheckChangeListener(this, 1));
    AlertDialog.Builder builder = new AlertDialog.Builder(baseActivity, R.style.AppTheme_Dialog_Alert);
    builder.setView(checkBox);
    builder.setTitle(R.string.message_use_this_app_as_home);
    builder.setNeutralButton(android.R.string.ok, new DialogClickHandler(this, 4));
    DialogClickHandler dialogClickHandler = null;
    builder.setNegativeButton(android.R.string.cancel, dialogClickHandler);
    // `clear()` dismisses a dialog still held from an earlier call, so at most one dialog is open
    // and `holder` then refers only to the new one.
    clear();
    this.holder = builder.show();
  }

  public boolean checkAndWarn() {
    BaseActivity activity = (BaseActivity) ((WeakReference) this.activityRef).get();
    if (ActivityViewUtils.isInvalid(activity)) {
      return false;
    }
    // The launch result is returned as is. On failure, a message built from the failure string and
    // two string arguments is shown first.
    boolean z = Utf8Processor.launchHomeScreen(activity);
    if (!z) {
      int[] values = {R.string.text_values, R.string.try_again};
      Context context = this.context;
      NodeUtils.showMessage(context, AnimUtils.formatMessage(context, R.string.failed, values[0], values[1]));
    }
    return z;
  }

  @Override
  public final void clear() {
    switch (this.mode) {
      case 0:
        // Each non-null observer is unregistered from the context's content resolver. The list
        // itself is kept as it is.
        Iterator it = ((ArrayList) this.holder).iterator();
        while (it.hasNext()) {
          ContentObserver contentObserver = (ContentObserver) it.next();
          if (contentObserver != null) {
            this.context.getContentResolver().unregisterContentObserver(contentObserver);
          }
        }
        break;
      default:
        // The dialog is dismissed only if one was shown and is still on screen. Otherwise nothing
        // happens.
        AlertDialog dialogHolder = (AlertDialog) this.holder;
        if (dialogHolder != null && dialogHolder.isShowing()) {
          ((AlertDialog) this.holder).dismiss();
          break;
        }
        break;
    }
  }
}
