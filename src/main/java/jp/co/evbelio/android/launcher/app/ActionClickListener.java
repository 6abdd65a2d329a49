/*
 * Launches the app bound to an action string when a view is clicked. The activity is held only
 * through a weak reference, so a destroyed or collected activity makes each step stop quietly. If
 * exactly one component is known, it is started directly, and theme and mypage targets open in-app
 * screens instead. Otherwise the candidates from Actions, plus keyword matches, are gathered off
 * the main thread and offered in a dialog. A choice that starts is saved back to Actions so later
 * clicks resolve to that one component, and clear() dismisses the tracked dialog.
 */
package jp.co.evbelio.android.launcher.app;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.core.util.Pair;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.BiConsumer;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import jp.co.evbelio.android.launcher.Clearable;
import jp.co.evbelio.android.launcher.LifeCycleActivity;
import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.home.HomeFragment;
import jp.co.evbelio.android.launcher.home.badge.BadgeController;
import jp.co.evbelio.android.launcher.theme.ThemesActivity;
import jp.co.evbelio.android.launcher.theme.mypage.MyPageActivity;
import jp.co.evbelio.android.plushome.lib.v3.util.CompositeKey;
import jp.co.evbelio.android.plushome.lib.v3.util.Log;
import jp.co.evbelio.android.plushome.lib.v3.util.Starter;
import jp.co.evbelio.android.plushome.lib.v3.util.Toaster;
import jp.co.evbelio.android.plushome.lib.v3.util.ViewCompat;

/**
 * ActionVIew のクリック時の処理クラス。
 *
 */
public class ActionClickListener implements View.OnClickListener, Clearable {

	public static final String TAG = ActionClickListener.class.getName();

	/**
	 * Weak so that this listener, which a view keeps, does not keep the activity alive; it is read
	 * only through getActivity().
	 */
	private final WeakReference<LifeCycleActivity> mActivityReference;

	/**
	 * Last dialog shown by showSelectAppDialog; clear() dismisses it if it is still showing, but
	 * the field keeps the old reference.
	 */
	private AlertDialog mDialog;

	/**
	 * Key looked up in Actions; a null or empty value makes start() return false, so a click then
	 * only shows the failure toast.
	 */
	private String mAction;

	/**
	 * コンストラクタ。
	 *
	 * @param activity アクティビティ
	 */
	public ActionClickListener(final LifeCycleActivity activity) {
		this(activity, (String) null);
		Log.d(TAG);
	}

	/**
	 * コンストラクタ。
	 *
	 * @param activity アクティビティ
	 * @param action アクション
	 */
	public ActionClickListener(final LifeCycleActivity activity, final String action) {
		Log.d(TAG);
		mActivityReference = new WeakReference<>(activity);
		mDialog = null;
		mAction = action;
	}

	/**
	 * アクションの設定。
	 *
	 * @param action アクション
	 */
	public void setAction(final String action) {
		mAction = action;
	}

	@Override
	public void clear() {
		Log.d(TAG);
		if (mDialog != null && mDialog.isShowing()) {
			mDialog.dismiss();
		}
	}

	/**
	 * Returns null both when the weak reference has been cleared and when ViewCompat reports the
	 * activity destroyed, so callers need just one null check.
	 */
	protected LifeCycleActivity getActivity() {
		Log.d(TAG);
		final LifeCycleActivity activity = mActivityReference.get();
		if (ViewCompat.isDestroyed(activity)) {
			return null;
		}
		return activity;
	}

	@Override
	public void onClick(final View v) {
		Log.d(TAG);
		final Activity activity = getActivity();
		if (activity == null) {
			return;
		}
		// The failure toast appears only when start() returns false, that is for an empty action
		// or a single known component that failed to start; opening the selection flow counts as
		// success.
		if (start(activity)) {
			// 起動成功していたら抜ける
			return;
		}
		Toaster.show(
				activity.getApplicationContext(),
				R.string.failed,
				new int[] {
					R.string.startup,
					R.string.retry
				}
		);
	}

	/**
	 * 起動処理を行う。
	 *
	 * @param activity アクティビティ
	 * @return 起動できた場合に true を、起動できなかった場合に false を返す。
	 */
	protected boolean start(final Activity activity) {
		Log.d(TAG);
		final Context context = activity.getApplicationContext();
		if (TextUtils.isEmpty(mAction)) {
			return false;
		}
		// mypage、テーマ設定は別の方法で起動させる。
		final List<ComponentName> names = Actions.getInstance(context).loadComponentNames(mAction);
		// One name is either a saved user choice or a single installed candidate, so it is started
		// directly; zero or several names go to the selection flow and return true.
		if (names.size() == 1) {
			final ComponentName name = names.get(0);
			final String compositeKey = CompositeKey.join(name.getPackageName(), name.getClassName());
			// The package-plus-class composite key identifies theme and mypage targets, which are
			// opened as in-app activities instead of by component.
			if (AppsLoader.isThemeActivity(context, compositeKey)) {
				return Starter.start(activity, ThemesActivity.class);
			} else if (AppsLoader.isMypageActivity(context, compositeKey)) {
				return Starter.start(activity, MyPageActivity.class);
			} else {
				// 例外対応クラスでなければパッケージ名とクラス名で起動させる
				final boolean isStarted = Starter.start(activity, Intent.makeRestartActivityTask(name));
				if (!isStarted) {
					showSelectApp(context, mAction, names);
				}
				return isStarted;
			}
		} else {
			showSelectApp(context, mAction, names);
			return true;
		}
	}

	/**
	 * Resolves the launchable activities for each candidate name, appends installed apps matched
	 * by keyword, and shows the merged list, or the full app selector when the list is empty. The
	 * loading toast appears at once because the lookup runs on a computation thread and only the
	 * result returns to the main thread.
	 */
	private void showSelectApp(final Context context, final String action, final List<ComponentName> names) {
		Toaster.show(context, R.string.loading);
		Observable
			.fromIterable(names)
			.map(new Function<ComponentName, List<ResolveInfo>>() {
				@Override
				public List<ResolveInfo> apply(final ComponentName name) throws Throwable {
					return AppsLoader.loadApps(context.getPackageManager(), name);
				}
			})
			.collectInto(new ArrayList<ResolveInfo>(), new BiConsumer<ArrayList<ResolveInfo>, List<ResolveInfo>>() {
				@Override
				public void accept(final ArrayList<ResolveInfo> resolveInfos, final List<ResolveInfo> resolveInfos2) throws Throwable {
					resolveInfos.addAll(resolveInfos2);
				}
			})
			.map(new Function<ArrayList<ResolveInfo>, List<ResolveInfo>>() {
				@Override
				public List<ResolveInfo> apply(final ArrayList<ResolveInfo> resolveInfos) throws Throwable {
					Log.d(TAG);
					final List<ResolveInfo> keywordResolveInfos = Actions.getInstance(context).extractByKeywords(action, AppsLoader.loadApps(context.getPackageManager()));
					// Entries are compared by their package and class pair, so an app found both
					// by component and by keyword appears once, in its component-derived position;
					// for example two candidate rows plus three keyword matches, one of them
					// repeated, give four rows.
					final Set<Pair<String, String>> moved = new HashSet<>();
					for (final ResolveInfo info : resolveInfos) {
						moved.add(new Pair<>(info.activityInfo.packageName, info.activityInfo.name));
					}
					for (final ResolveInfo info : keywordResolveInfos) {
						if (!moved.contains(new Pair<>(info.activityInfo.packageName, info.activityInfo.name))) {
							resolveInfos.add(info);
						}
					}
					return resolveInfos;
				}
			})
			.subscribeOn(Schedulers.computation())
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe(new SingleObserver<List<ResolveInfo>>() {
				@Override
				public void onSubscribe(final Disposable disposable) {
				}

				@Override
				public void onSuccess(final List<ResolveInfo> resolveInfos) {
					Log.d(TAG);
					final LifeCycleActivity activity = getActivity();
					if (activity == null) {
						return;
					}
					// A null or empty merged list, such as when no candidate is installed and no
					// keyword matches, falls through to the full app selector.
					if (resolveInfos != null && resolveInfos.size() > 0) {
						showSelectAppDialog(context, activity, action, names, resolveInfos);
					} else {
						selectFromAllApps(action);
					}
				}

				@Override
				public void onError(final Throwable e) {
					// Errors are only logged, so the loading toast is then the only visible
					// response.
					Log.e(TAG, e);
				}
			});
	}

	private void showSelectAppDialog(final Context context, final Activity activity, final String action, final List<ComponentName> names, final List<ResolveInfo> resolveInfos) {
		final AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.AppTheme_Dialog_Alert)
			.setTitle(context.getString(R.string.select_xxx, context.getString(R.string.app_to_launch)))
			.setAdapter(
				new AppsAdapter(context, resolveInfos),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(final DialogInterface dialog, final int which) {
						Log.d(TAG);
						final LifeCycleActivity activity = getActivity();
						if (activity == null) {
							return;
						}
						// which indexes the same list the adapter was built from, so the tapped
						// row maps straight to its ResolveInfo.
						final ActivityInfo info = resolveInfos.get(which).activityInfo;
						final ComponentName name = new ComponentName(info.packageName, info.name);
						final boolean isStarted = Starter.start(activity, Intent.makeRestartActivityTask(name));
						if (isStarted) {
							// Saving makes later loadComponentNames calls return just this
							// component, so the next click starts it directly; the badge for the
							// action is then refreshed.
							Actions.getInstance(context).saveComponentName(action, name);
							BadgeController.updateBadgeDataToItemByAction(context, action);
						} else {
							// A failed start reopens the whole selection flow for the same
							// candidates and shows a failure toast.
							showSelectApp(context, action, names);
							Toaster.show(context, R.string.failed, new int[]{R.string.startup, R.string.select_start_up_app});
						}
					}
				}
			);
		// The all-apps button is added only when there are rows to choose from.
		if (resolveInfos.size() > 0) {
			builder.setPositiveButton(
					R.string.all_apps,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(final DialogInterface dialog, final int which) {
							Log.d(TAG);
							selectFromAllApps(action);
						}
					}
			);
		}
		// Dismisses any dialog still showing before the new one replaces mDialog, so at most one
		// tracked dialog is open.
		clear();
		mDialog = builder.show();
	}

	private void selectFromAllApps(final String action) {
		Log.d(TAG);
		final LifeCycleActivity activity = getActivity();
		if (activity == null) {
			return;
		}
		// Opens the full app list as a fragment and passes the action along with it.
		SelectAppFragment.showAppSelector(
				activity.getSupportFragmentManager(),
				R.layout.fragment_select_app_with_tool_bar,
				R.string.all_apps,
				0,
				action,
				true,
				HomeFragment.TAG
		);
	}
}
