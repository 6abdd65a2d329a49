/*
 * Launches a stored launcher item when its view is clicked. The item is read from the default
 * Realm by uuid, its intent URI is parsed, and launch strategies are tried in order: a shortcut
 * through LauncherApps, the package's launch intent for apps, then a general intent launch with
 * fallbacks. On success a background task starts on an IO thread; on failure a toast is shown.
 */
package unnamed;

import android.content.ComponentName;
import androidx.core.util.Pair;
import android.content.Context;
import android.content.Intent;
import android.content.pm.LauncherApps;
import android.graphics.Rect;
import android.os.Build;
import android.os.Process;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.core.util.Pair;

import io.reactivex.rxjava3.core.Completable;
import io.realm.Realm;

import jp.co.evbelio.android.launcher.ClickController;

import jp.co.evbelio.android.launcher.model.Item;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;
import jp.co.evbelio.android.launcher.R;

public class ItemLauncher extends LauncherThemeClickHandler {

	public static final int DEFAULT_FLAG = 0;
	public final String itemUuid;

	public ItemLauncher(BaseActivity activity, String key) {
		super(activity, null);
		itemUuid = key;
	}

	public static Item findItem(String uuid) {
		try (Realm memoryRealm = Realm.getDefaultInstance()) {
			Item realmItem = memoryRealm.where(Item.class).equalTo("uuid", uuid).findFirst();
			return (realmItem == null) ? null : Item.immutableItem(realmItem);
		}
	}

	@Override
	public void onClick(View view) {
		launchItem(view);
	}

	@Override
	public final void clear() {
	}

	/**
	 * アイテムを起動する
	 * @return true-起動成功
	 */
	public final boolean launchItem(View view) {
		// When the activity is gone, clicks are blocked or the item is missing, the method returns
		// false without a toast; only later failures show it.
		final BaseActivity activity = getActivity();
		if (activity == null) {
			return false;
		}
		final Context context = activity.getApplicationContext();
		if (!ClickController.getInstance(context).isClickable()) {
			return false;
		}
		Item item = findItem(itemUuid);
		if (item == null) {
			return false;
		}
		final Rect bounds;
		if (view == null) {
			bounds = null;
		} else {
			// The bounds are the view's rectangle in window coordinates; a view at (10, 20) of
			// size 100 by 50 gives Rect(10, 20, 110, 70).
			int[] temp = new int[2];
			view.getLocationInWindow(temp);
			bounds = new Rect(temp[0], temp[1], view.getWidth() + temp[0], view.getHeight() + temp[1]);
		}
		final Intent launchIntent = Utf8Processor.parseIntentUri(item.getIntent());
		boolean ok = false;
		if (null != launchIntent) {
			// The do-while(false) lets each strategy break out to the shared ok check below.
			do {
				// Androidオレオ以上の、ショートカットは、LauncherApps経由で起動
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
					LauncherApps launcherApps = (LauncherApps) activity.getSystemService(Context.LAUNCHER_APPS_SERVICE);
					if (launcherApps == null) {
						break;
					}
					// An in_app key starts a shortcut, with part 1 as the package and part 2 as
					// the id. A missing id or a failed start ends the attempt without trying the
					// other strategies.
					String[] args = AnimUtils.splitKey(3, item.getKey());
					if ("in_app".equals(args[0])) {
						if (args.length < 3 || TextUtils.isEmpty(args[2])) {
							break;
						}
						try {
							launcherApps.startShortcut(args[1], args[2], bounds, null, Process.myUserHandle());
							ok = true;
							break;
						} catch (Exception e) {
							break;
						}
					}
				}
				if (null != view) {
					launchIntent.setSourceBounds(bounds);
				}
				// 起動するのが「アプリ」かどうかを判断する。
				boolean isApp = TextUtils.equals("app", item.getType());
				// A shortcut counts as an app when its intent has a main, view or null action, no
				// data and no extras, and targets another package's launch activity.
				if (!isApp && TextUtils.equals("shortcut", item.getType())) {
					String action = launchIntent.getAction();
					boolean actionEmpty = action == null || Intent.ACTION_MAIN.equals(action) || Intent.ACTION_VIEW.equals(action);
					boolean dataEmpty = (null == launchIntent.getData());
					boolean extrasEmpty = (null == launchIntent.getExtras()) || launchIntent.getExtras().isEmpty();
					if (actionEmpty && dataEmpty && extrasEmpty && null != launchIntent.getComponent()) {
						String packageName = launchIntent.getComponent().getPackageName();
						if (!TextUtils.equals(activity.getPackageName(), packageName)) {
							Intent temp = activity.getPackageManager().getLaunchIntentForPackage(packageName);
							isApp = null != temp && null != temp.getComponent();
							isApp = isApp && TextUtils.equals(temp.getComponent().getClassName(), launchIntent.getComponent().getClassName());
						}
					}
				}
				if (isApp && null != launchIntent.getComponent()) {
					String pkg = launchIntent.getComponent().getPackageName();
					// Items that point into this launcher's own package are never started as apps.
					if (TextUtils.equals(activity.getPackageName(), pkg)) {
						isApp = false;
					}
				}
				if (isApp) {
					String packageName = Item.getItemPackageName(item);
					if (!TextUtils.isEmpty(packageName)) {
						Intent aIntent = activity.getPackageManager().getLaunchIntentForPackage(packageName);
						if (aIntent != null) {
							if (null != bounds) {
								aIntent.setSourceBounds(bounds);
							}
							aIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							// If startActivity throws, control falls through to the general intent
							// path below.
							try {
								activity.startActivity(aIntent);
								ok = true;
								break;
							} catch (Exception ignored) {
							}
						}
					}
				}
				//パッケージネームがない場合はintentから起動させる
				Pair targetInfo = ViewDragCallbackUtils.launchIntent(activity, launchIntent, item, item.getKey());
				Object first = targetInfo.first;
				// When the first value is null or false, the component's class name becomes
				// searchKey and tryLaunch decides the result. Without a component, the launch
				// fails.
				if (first == null || !(Boolean) first) {
					ComponentName cn = launchIntent.getComponent();
					if (null == cn) {
						break;
					}
					searchKey = cn.getClassName();// タグ付け
					ok = tryLaunch(activity);
					break;
				}
				Object second = targetInfo.second;
				// When the second value is null or false, the package's launch intent is started,
				// and any failure there leads to the toast.
				if (second == null || !(Boolean) second) {
					// ショートカットを、アプリ起動の場合と同じ方法で起動する
					String key = Item.getItemPackageName(item);
					if (TextUtils.isEmpty(key)) {
						break;
					}
					Intent intent = activity.getPackageManager().getLaunchIntentForPackage(key);
					if (null == intent) {
						break;
					}
					try {
						activity.startActivity(intent);
					} catch (Exception e) {
						break;
					}
				}
				// Reached when both values are true or the fallback start succeeded.
				ok = true;
			} while (false);
		}
		if (ok) {
			// Errors in the background task are logged under updateStartupInfo, and true is
			// returned once it is subscribed, before it finishes.
			TypedHolder action = new TypedHolder(this, context, false, 20);
			Completable task = Completable.create(action).subscribeOn(Schedulers.io());
			Scheduler mainScheduler = AndroidSchedulers.mainThread();
			io.reactivex.rxjava3.functions.Action onComplete = () -> { };
			try {
				task.observeOn(mainScheduler).subscribe(onComplete, error -> Log.e("ItemLauncher", "updateStartupInfo", error));
				return true;
			} catch (NullPointerException e) {
				throw e;
			} catch (Throwable e) {
				throw (NullPointerException) new NullPointerException("Actually not, but can't pass out an exception otherwise...").initCause(e);
			}
		}
		NodeUtils.showToast(context, AnimUtils.buildMessage(context, R.string.failed, R.string.text_values, R.string.try_again));
		return false;
	}
}
