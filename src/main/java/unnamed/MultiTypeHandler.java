/*
 * Bundles many unrelated callbacks into one class: each instance holds a target object and an
 * integer type, and whichever framework or Rx pipeline holds it calls the interface method that
 * applies. Methods that switch on type cast target to the object for that type, such as an
 * InitializeFragment for type 4 or a SubscribingPreferenceFragment in the default branches. A type
 * paired with the wrong target therefore fails with ClassCastException. The other callbacks ignore
 * type and always cast target the same way, and no state is kept beyond the two final fields.
 */
package unnamed;

import android.app.Activity;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.core.CompletableObserver;
import androidx.activity.result.ActivityResultCallback;
import io.reactivex.rxjava3.core.CompletableOnSubscribe;
import io.reactivex.rxjava3.core.CompletableEmitter;
import io.reactivex.rxjava3.core.Single;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Region;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.preference.CheckBoxPreference;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.TwoStatePreference;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.Purchase;

import io.reactivex.rxjava3.disposables.Disposable;

import java.lang.reflect.Proxy;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.MissingFormatArgumentException;
import java.util.UUID;

import jp.co.evbelio.android.launcher.Launcher;
import jp.co.evbelio.android.launcher.home.MainActivity;
import jp.co.evbelio.android.launcher.home.diy.DiyActivity;
import jp.co.evbelio.android.launcher.home.edit.screen.EditPagedView;
import jp.co.evbelio.android.launcher.home.edit.screen.ScreenFragment;
import jp.co.evbelio.android.launcher.initialize.InitializeFragment;
import jp.co.evbelio.android.launcher.search.SearchFragment;
import jp.co.evbelio.android.launcher.setting.SettingActivity;

import org.json.JSONArray;
import org.json.JSONException;
import jp.co.evbelio.android.launcher.BusProvider;
import kotlin.jvm.functions.Function1;
import jp.co.evbelio.android.launcher.R;

public final class MultiTypeHandler implements CompletableObserver, ActivityResultCallback, io.reactivex.rxjava3.functions.Function, Preference.OnPreferenceChangeListener, Preference.OnPreferenceClickListener, com.google.android.libraries.ads.mobile.sdk.common.AdLoadCallback, Observer, CompletableOnSubscribe, jp.co.evbelio.android.launcher.memory.MemoryReleaseAppAdapter.OnClickItemListener {
	/**
	 * Selects the branch in onSubscribe, onComplete, onError, onActivityResult and
	 * onPreferenceChange; every other method ignores it.
	 */
	public final int type;
	/**
	 * Never null-checked; each branch casts it to the class that branch expects.
	 */
	public final Object target;

	public MultiTypeHandler(Object object, int type) {
		this.type = type;
		this.target = object;
	}

	private final void acceptDisposableFirst(Disposable disposable) { }

	private final void acceptDisposableSecond(Disposable disposable) { }

	private final void acceptDisposableThird(Disposable disposable) { }

	private final void acceptDisposableFourth(Disposable disposable) { }

	/**
	 * Kind 11, the memory-release screen's app rows: a tap opens the app's system settings page (the
	 * same body R8 inlined into ClickHandler2 case 5).
	 */
	@Override
	public void onClickItem(String packageName) {
		// The package name becomes a "package:" URI, so a name such as com.example.app yields
		// package:com.example.app.
		Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", android.net.Uri.parse("package:" + packageName));
		// Needed whenever the start does not come from an activity's own task; here the fragment's
		// startActivity goes through its host.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		((Fragment) this.target).startActivity(intent);
	}

	@Override
	public void onSubscribe(Disposable disposable) {
		// Types 4, 16, 22 and 23 drop the disposable. Every other type stores it on a
		// SubscribingPreferenceFragment target.
		switch (this.type) {
			case 4:
			case 16:
			case 22:
			case 23:
				return;
			default:
				((SubscribingPreferenceFragment) this.target).disposable = disposable;
				return;
		}
	}

	@Override
	public Object apply(Object obj) {
		int i = this.type;
		Object obj2 = this.target;
		// Every type here treats the input as a Purchase (type 0, the library copy, is in
		// MultiTypeHandlerOther).
		switch (i) {
			default:
				Purchase purchase = (Purchase) obj;
				Purchase purchase2 = purchase;
				// Purchase state 1 is the purchased state; a pending or unspecified purchase skips
				// to the last line and passes through unchanged.
				if (purchase2.getPurchaseState() == 1) {
					if (!purchase2.isAcknowledged()) {
						BillingManager billingManager = (BillingManager) obj2;
						int i2 = BillingManager.DEFAULT_STATE;
						// toSingleDefault emits the same purchase once the chain completes, and
						// any error from the chain becomes the Single's error.
						return billingManager.buildPurchaseChain(purchase2).toSingleDefault(purchase2);
					}
					return Single.just(purchase2);
				}
				return Single.just(purchase2);
		}
	}

	@Override
	public void subscribe(CompletableEmitter emitter) {
		// Always writes true and then completes; there is no error path, so observers see only
		// onComplete.
		PrefUtils.putBoolean(((SettingActivity) this.target).getApplicationContext(), R.string.key_home_select_key_03ae, true);
		emitter.onComplete();
	}

	@Override
	public void onActivityResult(Object obj) {
		int i = this.type;
		Object obj2 = this.target;
		switch (i) {
			// The Boolean result is never read, so every outcome of this request runs
			// handleStartup with the application context.
			case 5:
				Boolean bool = (Boolean) obj;
				Launcher launcher = (Launcher) obj2;
				Context applicationContext = launcher.getApplicationContext();
				int flags = Launcher.DEFAULT_FLAGS;
				launcher.handleStartup(applicationContext);
				return;
			default:
				androidx.activity.result.ActivityResult activityResult2 = (androidx.activity.result.ActivityResult) obj;
				int i2 = MainActivity.defaultValue;
				int i3 = activityResult2.getResultCode();
				Intent data = activityResult2.getData();
				MainActivity target = (MainActivity) obj2;
				// Any result but RESULT_OK opens widget configuration when the data names a
				// component; appWidgetId falls back to -1.
				if (i3 == Activity.RESULT_OK) {
					// The pending setup flag is raised before forwarding, so
					// dispatchActivityResult already sees it when it handles request code 5.
					target.pendingLauncherSetup = true;
					target.dispatchActivityResult(5, i3, data);
				} else if (data != null && data.getComponent() != null) {
					Intent intent = new Intent("android.appwidget.action.APPWIDGET_CONFIGURE");
					intent.setComponent(data.getComponent());
					intent.putExtra("appWidgetId", data.getIntExtra("appWidgetId", -1));
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					// A non-OK result whose data is null or has no component ends here with
					// nothing launched.
					target.galleryLauncher.launch(intent, null);
				}
				return;
		}
	}

	@Override
	public void onAdFailedToLoad(com.google.android.libraries.ads.mobile.sdk.common.LoadAdError adError) {
		// Posts to the main looper so the fragment handles the failure on the UI thread, whatever
		// thread delivers this callback.
		new Handler(Looper.getMainLooper()).post(new CallbackTask((RewardBottomSheetFragment) this.target, 11));
	}

	@Override
	public void onAdLoaded(Object obj) {
		com.google.android.libraries.ads.mobile.sdk.rewarded.RewardedAd ad = (com.google.android.libraries.ads.mobile.sdk.rewarded.RewardedAd) obj;
		// Same hand-off for a loaded ad: LoadedAdShowRunnable kind 2 receives both the fragment
		// and the ad on the main thread.
		new Handler(Looper.getMainLooper()).post(new LoadedAdShowRunnable(2, (RewardBottomSheetFragment) this.target, ad));
	}

	@Override
	public void onComplete() {
		int i = this.type;
		Object obj = this.target;
		switch (i) {
			case 4:
				((InitializeFragment) obj).loadDefault();
				return;
			case 16:
				// Completion is announced only through the event bus; the target object is not
				// touched.
				BusProvider.getInstance().post(new ProfileEvent());
				return;
			case 22:
				return;
			case 23:
				((SearchFragment) ((DialogClickHandler) obj).target).refreshHistory(true);
				return;
			default:
				FragmentActivity activity = ((SubscribingPreferenceFragment) obj).getActivity();
				// Nothing runs when the fragment's activity is missing, unusable or not the
				// settings screen.
				if (!ActivityViewUtils.isUnusable(activity) && (activity instanceof SettingActivity)) {
					((SettingActivity) activity).runBackgroundTask();
					return;
				}
				return;
		}
	}

	@Override
	public void onError(Throwable th) {
		int i = this.type;
		Object obj = this.target;
		switch (i) {
			case 4:
				Context context = ((InitializeFragment) obj).getActivity();
				// A fragment that is no longer attached has no activity, so the error is dropped
				// without a toast.
				if (context != null) {
					Context applicationContext = context.getApplicationContext();
					NodeUtils.showToast(applicationContext, AnimUtils.buildMessage(applicationContext, R.string.failed, R.string.load_list, R.string.try_again));
					return;
				}
				return;
			case 16:
				// The adapter's stored application context is used directly, so this toast does
				// not depend on any activity still being alive.
				Context context2 = ((WidgetListAdapter) obj).appContext;
				NodeUtils.showToast(context2, AnimUtils.buildMessage(context2, R.string.failed, R.string.toast_login_source_string, R.string.try_again));
				return;
			case 22:
			// Errors for these types are swallowed, as are their disposables in onSubscribe.
			case 23:
				return;
			default:
				FragmentActivity activity = ((SubscribingPreferenceFragment) obj).getActivity();
				// The usability check comes first so that getApplicationContext is never called on
				// a missing activity.
				if (!ActivityViewUtils.isUnusable(activity)) {
					Context applicationContext2 = activity.getApplicationContext();
					NodeUtils.showToast(applicationContext2, AnimUtils.buildMessage(applicationContext2, R.string.failed, R.string.start_subscription, R.string.try_again));
					return;
				}
				return;
		}
	}

	@Override
	public void onNext(Object obj) {
		// The target SwitchTask2 carries the context in second, the paged view in third and the
		// screen fragment in fourth.
		List screenshots = (List) obj;
		SwitchTask2 task = (SwitchTask2) this.target;
		Context context = (Context) task.second;
		if (screenshots == null) {
			// A null list returns before screenshotStarted is set, so the fragment still counts
			// the screenshots as not started.
			return;
		}
		ScreenFragment screenFragment = (ScreenFragment) task.fourth;
		int integer2 = context.getResources().getInteger(R.integer.duration_medium);
		int size = screenshots.size();
		for (int i = 0; i < size; i++) {
			// Bitmap i goes to the child at pageIndexOffset + i; with offset 1 and three bitmaps,
			// children 1, 2 and 3 are filled.
			View childAt = ((EditPagedView) task.third).getChildAt(screenFragment.pageIndexOffset + i);
			if (childAt != null) {
				View findViewById = childAt.findViewById(R.id.item_icon_frame);
				if (findViewById != null) {
					ImageView imageView = (ImageView) findViewById;
					Bitmap largeBitmap = (Bitmap) screenshots.get(i);
					if (largeBitmap != null) {
						imageView.setImageBitmap(largeBitmap);
						ConnectivityMonitor monitor = ConnectivityMonitor.getInstance(context);
						// The bitmap is always set, but it fades in only when the monitor is
						// enabled and not restricted; otherwise it appears at once.
						if (!ConnectivityMonitor.isRestricted() && monitor.enabled) {
							LauncherUtils.fadeIn(imageView, integer2, null);
						}
					}
				}
			}
		}
		// Set even when some children, frames or bitmaps were missing and skipped.
		screenFragment.screenshotStarted = true;
	}

	/** Kind 26: SubscribingPreferenceFragment's entry opens the wallpaper switches ("sd4", FragmentOpener kind 0) over it. */
	@Override
	public boolean onPreferenceClick(Preference preference) {
		BaseActivity baseActivity = (BaseActivity) ((SubscribingPreferenceFragment) this.target).getActivity();
		// Returning false reports the click as unhandled, so nothing opens unless the host is a
		// usable SettingActivity.
		if (ActivityViewUtils.isUnusable(baseActivity) || !(baseActivity instanceof SettingActivity)) {
			return false;
		}
		// The event is logged under the preference's key before the new fragment is shown.
		LauncherHelper.logEventWithResources(baseActivity.getApplicationContext(), preference.getKey(), R.string.event_00a0, R.string.analytics_key_name);
		// The switches screen replaces the fragment container with tag "sd4", using the four
		// weather-search animations and "rd4" as the last argument.
		new FragmentOpener(0).show(baseActivity.getSupportFragmentManager(), R.id.fragment_container, "sd4", R.anim.weather_search_enter, R.anim.weather_search_exit, R.anim.weather_search_pop_enter, R.anim.weather_search_pop_exit, "rd4");
		return true;
	}

	@Override
	public boolean onPreferenceChange(Preference preference, Object obj) {
		int i = this.type;
		Object obj2 = this.target;
		switch (i) {
			case 8:
				if (preference instanceof CheckBoxPreference) {
					// The new state is applied by hand; returning false below stops the framework
					// from storing it a second time.
					TwoStatePreference twoStatePreference = (CheckBoxPreference) preference;
					twoStatePreference.setChecked((Boolean) obj);
					boolean z = twoStatePreference.isChecked();
					RingerModeSettingsFragment ringerModeSettingsFragment = (RingerModeSettingsFragment) obj2;
					if (ringerModeSettingsFragment.getActivity() != null) {
						// Checked maps to the normal ringer mode and unchecked to vibrate; with no
						// activity the mode is left alone, but syncRingerState still runs.
						if (z) {
							ringerModeSettingsFragment.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
						}
						else {
							ringerModeSettingsFragment.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
						}
					}
					ringerModeSettingsFragment.syncRingerState();
				}
				return false;
			case 27:
				// Turning the switch on disables the color preferences, turning it off enables
				// them, and colors are reset either way.
				boolean booleanValue = ((Boolean) obj).booleanValue();
				AppearanceSettingsFragment appearanceSettingsFragment = (AppearanceSettingsFragment) obj2;
				appearanceSettingsFragment.setColorPreferencesEnabled(!booleanValue);
				appearanceSettingsFragment.resetColors();
				// Unlike the other branches, this one returns true, so the framework stores the
				// new value itself.
				return true;
			default:
				MultiPreferenceFragment multiPreferenceFragment = (MultiPreferenceFragment) obj2;
				Context context = ContextUtils.getContextOrNull(multiPreferenceFragment);
				// Without a context, nothing is logged or set and the change is rejected.
				if (context != null) {
					LauncherHelper.logEventWithResources(context, preference.getKey(), R.string.event_00a0, R.string.analytics_key_name);
					multiPreferenceFragment.applyTheme(R.string.key_updated_screen);
					((ListPreference) preference).setValue(obj.toString());
					NodeUtils.showToast(context, AnimUtils.formatString(context, R.string.set_format, R.string.the_setting));
				}
				return false;
		}
	}

}
