/*
 * Handles a pin-shortcut request on Android O and later. It reads the LauncherApps.PinItemRequest
 * from the launching intent and closes the activity if the intent, the request or its ShortcutInfo
 * is missing. Otherwise it hands the shortcut to a CatalogTask on the io scheduler. The result
 * passes a zero-millisecond delay on the computation scheduler, and then AddItemCallback receives
 * it on the main thread together with this activity.
 */
package jp.co.evbelio.android.launcher;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.LauncherApps;
import android.content.pm.ShortcutInfo;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.Nullable;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

import unnamed.AddItemCallback;
import unnamed.BaseActivity;
import io.reactivex.rxjava3.core.Single;
import unnamed.CatalogTask;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

@TargetApi(Build.VERSION_CODES.O)
public class AddItemActivity extends BaseActivity {
	public static final int DEFAULT_REQUEST_CODE = 0;

	/**
	 * Set in onCreate from the launching intent. It is non-null whenever onCreate gets as far as
	 * building the CatalogTask.
	 */
	@Nullable
	public LauncherApps.PinItemRequest pinItemRequest = null;

	@Override
	public final void onCreate(@Nullable final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_item);
		final Intent intent = getIntent();
		if (intent == null) {
			finish();
			return;
		}

		/*
		 * ShortcutInfoを取得する。
		 */
		pinItemRequest = getApplicationContext().getSystemService(LauncherApps.class).getPinItemRequest(getIntent());
		if (pinItemRequest == null) {
			finish();
			return;
		}

		final ShortcutInfo info = pinItemRequest.getShortcutInfo();
		if (info == null) {
			finish();
			return;
		}

		final Context applicationContext = getApplicationContext();

		final CatalogTask task = new CatalogTask(applicationContext, info, intent);
		final Single single = Single.create(task).subscribeOn(Schedulers.io());
		final Scheduler delayScheduler = Schedulers.computation();
		Objects.requireNonNull(TimeUnit.MILLISECONDS, "unit is null");
		Objects.requireNonNull(delayScheduler, "scheduler is null");
		// The CatalogTask result passes through a delay on the computation scheduler before it
		// reaches the callback.
		final Single delayed = single.delay(0, TimeUnit.MILLISECONDS, delayScheduler);
		final Scheduler mainScheduler = AndroidSchedulers.mainThread();
		final AddItemCallback callback = new AddItemCallback(this, applicationContext);
		// A NullPointerException from subscribe passes through unchanged. Any other Throwable
		// becomes a NullPointerException with the original as its cause.
		try {
			delayed.observeOn(mainScheduler).subscribe(callback);
		} catch (NullPointerException e) {
			throw e;
		} catch (Throwable e) {
			throw (NullPointerException) new NullPointerException("subscribeActual failed").initCause(e);
		}
	}
}
