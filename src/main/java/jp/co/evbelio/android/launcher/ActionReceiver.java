/*
 * Routes each incoming broadcast action to a background job. The launcher-info, custom-intent and
 * install-shortcut actions are matched against string resources, and locale and wallpaper changes
 * against the platform constants. Each job is wrapped in an RxJava Single or Completable and run
 * on the io or computation scheduler. Except for the wallpaper job, its result is delivered on the
 * main thread to a handler. Actions that match none of these are ignored. updateItemTitle and
 * changedWallpaper are public static and can be called without a broadcast.
 */
package jp.co.evbelio.android.launcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import jp.co.evbelio.android.launcher.model.Item;

import unnamed.AppHelper2;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;
import unnamed.ContextHolder;
import unnamed.CustomIntentHandler;
import unnamed.ShortcutHelper;
import unnamed.LauncherInfoHandler;
import unnamed.LocaleChangeHandler;
import unnamed.LocaleChangeTask;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import unnamed.NoOpObserverListener;
import io.reactivex.rxjava3.core.Scheduler;
import unnamed.WallpaperChangeTask;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * ランチャー関連のブロードキャストを受け取り、バックグラウンドで処理する。
 */
public class ActionReceiver extends BroadcastReceiver {
	public static final int DEFAULT_ACTION_CODE = 0;

	public ActionReceiver() {
		super();
	}

	/**
	 * Records a newly reported default title while keeping any rename. Example: if the default and
	 * the title are both "Mail" and the new title is "Email", both become "Email". If the title
	 * had been renamed "Inbox", only the default changes. An empty new title, or one equal to the
	 * current default, changes nothing.
	 */
	public static void updateItemTitle(@NonNull final Item item, @NonNull final String newTitle) {
		if (TextUtils.isEmpty(newTitle) || TextUtils.equals(item.getDefaultTitle(), newTitle)) return;
		// タイトルがデフォルトのままの場合のみ反映する
		if (TextUtils.equals(item.getDefaultTitle(), item.getTitle())) item.setTitle(newTitle);
		item.setDefaultTitle(newTitle);
	}

	/**
	 * ランチャー情報のアクションを受け取った時に呼ばれる。
	 *
	 * @param launcherContext Launcherのcontext
	 * @param event           発生したイベント
	 */
	private void onReceiveAppInfo(@NonNull final Context launcherContext, @NonNull final Intent event) {
		// The helper runs on the io scheduler, and LauncherInfoHandler receives its result on the
		// main thread.
		final AppHelper2 param = new AppHelper2(event, launcherContext, false, 5);
		final Single single = Single.create(param).subscribeOn(Schedulers.io());
		final Scheduler mainScheduler = AndroidSchedulers.mainThread();
		final LauncherInfoHandler handler = new LauncherInfoHandler(launcherContext, 0);
		// A NullPointerException from subscribe is rethrown unchanged. Any other Throwable is
		// rethrown as a NullPointerException that carries the original as its cause. The locale
		// branch below and AddItemActivity use the same pattern.
		try {
			single.observeOn(mainScheduler).subscribe(handler);
		} catch (NullPointerException e) {
			throw e;
		} catch (Throwable e) {
			throw (NullPointerException) new NullPointerException("subscribeActual failed").initCause(e);
		}
	}
	/**
	 * カスタムインテントのアクションを受け取った時に呼ばれる。
	 *
	 * @param launcherContext Launcherのcontext
	 * @param event           発生したイベント
	 */
	private void onParseShortcut(@NonNull final Context launcherContext, @NonNull final Intent event) {
		// Same pipeline as onReceiveAppInfo, with two differences. The helper takes the context
		// before the event and gets a different last argument, and the result goes to a
		// CustomIntentHandler.
		final AppHelper2 param = new AppHelper2(launcherContext, event, false, 4);
		final Single single = Single.create(param).subscribeOn(Schedulers.io());
		final Scheduler mainScheduler = AndroidSchedulers.mainThread();
		final CustomIntentHandler handler = new CustomIntentHandler(26);
		try {
			single.observeOn(mainScheduler).subscribe(handler);
		} catch (NullPointerException e) {
			throw e;
		} catch (Throwable e) {
			throw (NullPointerException) new NullPointerException("subscribeActual failed").initCause(e);
		}
	}

	/**
	 * ショートカット追加のアクションを受け取った時に呼ばれる (セットアップがホーム選択のショートカットを送る)。
	 *
	 * @param launcherContext Launcherのcontext
	 * @param event           発生したイベント
	 */
	private void onInstallShortcut(@NonNull final Context launcherContext, @NonNull final Intent event) {
		// The shortcut is stored on the io scheduler; the lists reload on the main thread.
		final Single single = Single.fromCallable(() -> String.valueOf(new ShortcutHelper().install(launcherContext, event)))
				.subscribeOn(Schedulers.io());
		single.observeOn(AndroidSchedulers.mainThread()).subscribe(new CustomIntentHandler(26));
	}

	@Override
	public final void onReceive(final Context context, final Intent intent) {
		// The early return keeps the resource lookups and handlers below from receiving a null
		// context or intent.
		if (context == null || intent == null) return;
		final String action = intent.getAction();

		if (TextUtils.equals(context.getString(R.string.action_launcher_info), action)) {
			onReceiveAppInfo(context, intent);
		} else if (TextUtils.equals(context.getString(R.string.action_custom_intent), action)) {
			onParseShortcut(context, intent);
		} else if (TextUtils.equals(context.getString(R.string.action_install_shortcut), action)) {
			onInstallShortcut(context, intent);
		} else if (TextUtils.equals(Intent.ACTION_LOCALE_CHANGED, action)) {
			// Locale work runs on the computation scheduler rather than io. The task receives this
			// receiver as well as the context.
			final LocaleChangeTask task = new LocaleChangeTask(this, context);
			final Completable completable = Completable.create(task).subscribeOn(Schedulers.computation());
			final Scheduler mainScheduler = AndroidSchedulers.mainThread();
			final LocaleChangeHandler handler = new LocaleChangeHandler(context, 0);
			try {
				completable.observeOn(mainScheduler).subscribe(handler);
			} catch (NullPointerException e) {
				throw e;
			} catch (Throwable e) {
				throw (NullPointerException) new NullPointerException(
						"Actually not, but can't pass out an exception otherwise...").initCause(e);
			}
		} else if (TextUtils.equals(Intent.ACTION_WALLPAPER_CHANGED, action)) {
			final WallpaperChangeTask task = new WallpaperChangeTask(context, 1);
			// This branch has no observeOn, so the observer is called off the main thread.
			// changedWallpaper starts the same task.
			Completable.create(task).subscribeOn(Schedulers.io()).subscribe(new NoOpObserverListener());
		}
	}

	/** The home reloads its wallpaper, as on ACTION_WALLPAPER_CHANGED (the home settings' reload row). */
	public static void changedWallpaper(@NonNull final Context context) {
		Completable.create(new WallpaperChangeTask(context, 1)).subscribeOn(Schedulers.io()).subscribe(new NoOpObserverListener());
	}
}
