package unnamed;

import android.app.Activity;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.core.CompletableObserver;
import androidx.activity.result.ActivityResultCallback;
import io.reactivex.rxjava3.core.CompletableOnSubscribe;
import io.reactivex.rxjava3.core.CompletableEmitter;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Region;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.datastore.core.CorruptionException;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.preference.CheckBoxPreference;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.TwoStatePreference;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.Purchase;
import com.google.protobuf.ByteString;
import com.google.protobuf.RopeByteString;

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

/**
 * One object that serves many callback interfaces: `type` picks the behaviour and `target` holds
 * the object that behaviour works on. Each branch casts `target` to the class it expects, so a
 * type paired with the wrong target throws ClassCastException.
 */
public final class MultiTypeHandler implements CompletableObserver, ActivityResultCallback, Function3, ActionCallback, Supplier, OnPreferenceChangeListener, AdLoadCallback, Observer, CorruptionHandler, Listener, WallpaperTargetListener, CompletableOnSubscribe, PreferenceClickListener {
	public final int type;
	public final Object target;

	// Creates the default target object for the given handler type.
	public MultiTypeHandler(int type) {
		this.type = type;
		// Type 21 needs a deque for appendByteString and type 24 needs a Region for
		// setRegionBounds; every other type gets a SizedContainer of 10.
		switch (type) {
			case 21:
				this.target = new ArrayDeque<>();
				return;
			case 24:
				this.target = new Region();
				return;
			default:
				this.target = new SizedContainer(10);
				return;
		}
	}

	public MultiTypeHandler(Object object, int type) {
		this.type = type;
		this.target = object;
	}

	private final void acceptDisposableFirst(Disposable disposable) { }

	private final void acceptDisposableSecond(Disposable disposable) { }

	private final void acceptDisposableThird(Disposable disposable) { }

	private final void acceptDisposableFourth(Disposable disposable) { }

	@Override
	public void onSubscribe(Disposable disposable) {
		// Types 4, 16, 22 and 23 drop the disposable. Every other type stores it on a
		// TaskPreferenceFragment target.
		switch (this.type) {
			case 4:
			case 16:
			case 22:
			case 23:
				return;
			default:
				((TaskPreferenceFragment) this.target).disposable = disposable;
				return;
		}
	}

	@Override
	public Object apply(Object obj) {
		int i = this.type;
		Object obj2 = this.target;
		// Type 0 ignores its input and returns the target. All other types treat the input as a
		// Purchase.
		switch (i) {
			case 0:
				Void r2 = (Void) obj;
				return (CachedResult) obj2;
			default:
				Purchase purchase = (Purchase) obj;
				Purchase purchase2 = purchase;
				// Only a purchased (state 1), unacknowledged purchase starts the acknowledge
				// chain. Pending and already acknowledged purchases both end as PurchaseDone.
				if (purchase2.getPurchaseState() == 1) {
					if (!purchase2.isAcknowledged()) {
						BillingManager billingManager = (BillingManager) obj2;
						int i2 = BillingManager.$stable;
						return new PurchaseAckStep(0, billingManager.buildPurchaseChain(purchase2), purchase2);
					}
					return new PurchaseDone(purchase2, 1);
				}
				return new PurchaseDone(purchase2, 1);
		}
	}

	public Object createPredicateProxy(TypeKey localType, Function1 clazz) throws ClassNotFoundException {
		PredicateInvocationHandler handler = new PredicateInvocationHandler(localType, clazz, 1);
		ClassLoader classLoader = (ClassLoader) this.target;
		// Predicate is loaded by name through the target loader, so the proxy interface belongs to
		// that loader. Throws ClassNotFoundException if the loader lacks it.
		Object newProxyInstance = Proxy.newProxyInstance(classLoader, new Class[]{classLoader.loadClass("java.util.function.Predicate")}, handler);
		return newProxyInstance;
	}

	// Pushes a piece onto the balancing stack, merging it with smaller pieces so the rope stays shallow.
	public void appendByteString(ByteString byteString) {
		if (byteString.isBalanced()) {
			ArrayDeque arrayDeque = (ArrayDeque) this.target;
			int size = byteString.size();
			int[] iArr = RopeByteString.minLengthByDepth;
			// A miss returns -(insertion point)-1, and the line below turns that into the largest
			// depth whose minimum is at most size. Example: a size between the entries at indexes
			// 3 and 4 gives -5, then -(-5+1)-1 = 3.
			int binarySearch = Arrays.binarySearch(iArr, size);
			if (binarySearch < 0) {
				binarySearch = (-(binarySearch + 1)) - 1;
			}
			int b = RopeByteString.minLength(binarySearch + 1);
			// A top piece shorter than the next depth's minimum is merged first. Popped pieces
			// always go on the left, which keeps byte order.
			if (!arrayDeque.isEmpty() && ((ByteString) arrayDeque.peek()).size() < b) {
				int b2 = RopeByteString.minLength(binarySearch);
				ByteString byteString2 = (ByteString) arrayDeque.pop();
				while (!arrayDeque.isEmpty() && ((ByteString) arrayDeque.peek()).size() < b2) {
					byteString2 = new RopeByteString((ByteString) arrayDeque.pop(), byteString2);
				}
				RopeByteString rope = new RopeByteString(byteString2, byteString);
				// Keep folding the grown rope into stack entries that fall below the minimum for
				// its new depth.
				while (!arrayDeque.isEmpty()) {
					int i = rope.totalLength;
					int binarySearch2 = Arrays.binarySearch(iArr, i);
					if (binarySearch2 < 0) {
						binarySearch2 = (-(binarySearch2 + 1)) - 1;
					}
					if (((ByteString) arrayDeque.peek()).size() >= RopeByteString.minLength(binarySearch2 + 1)) {
						break;
					}
					rope = new RopeByteString((ByteString) arrayDeque.pop(), rope);
				}
				arrayDeque.push(rope);
				return;
			}
			arrayDeque.push(byteString);
			return;
		}
		// Unbalanced ropes are split and pushed left half first, which preserves order.
		if (byteString instanceof RopeByteString) {
			RopeByteString rope = (RopeByteString) byteString;
			appendByteString(rope.left);
			appendByteString(rope.right);
			return;
		}
		ErrorUtils.reportUnexpectedType(byteString.getClass(), "Has a new type of ByteString been created? Found ");
	}

	@Override
	public void onWallpaperTargetSelected(int i) {
		Activity activity = ((WallpaperMenuHelper) this.target).hostFragment.A();
		// Nothing is started when the host activity is missing, finishing or destroyed.
		if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
			Intent intent = new Intent(activity, (Class<?>) DiyActivity.class);
			intent.putExtra("startupActivity", "jp.co.evbelio.android.launcher.home.menu.MenuFragment");
			intent.putExtra("actionFromSelf", true);
			intent.putExtra("action", 1);
			intent.putExtra("wallpaperChangeTarget", i);
			ActivityStarter.start(activity, intent, -1);
		}
	}

	public Bundle filterNonReservedKeys() {
		Object obj = this.target;
		Bundle bundle = new Bundle((Bundle) obj);
		// Iterates the original and removes from the copy, so the iterator is never disturbed.
		// Only keys prefixed "google.c.a." and "from" survive.
		Iterator<String> it = ((Bundle) obj).keySet().iterator();
		while (it.hasNext()) {
			String next = it.next();
			if (!next.startsWith("google.c.a.") && !next.equals("from")) {
				bundle.remove(next);
			}
		}
		return bundle;
	}

	@Override
	public boolean onPreferenceClick(Preference preference) {
		BaseActivity baseActivity = (BaseActivity) ((SubscribingPreferenceFragment) this.target).getActivity();
		// Returns false, leaving the click unhandled, unless the host is a usable SettingActivity.
		if (ActivityUtils2.isUnusable(baseActivity) || !(baseActivity instanceof SettingActivity)) {
			return false;
		}
		LauncherHelper.logEventWithResources(baseActivity.getApplicationContext(), preference.l, 2131886240, 2131886309);
		new FragmentTransitionHelper(10).showFragment(baseActivity.getSupportFragmentManager(), 2131296558, "sd4", 2130772015, 2130772017, 2130772049, 2130772051, "rd4");
		return true;
	}

	public boolean getBooleanParam(String str) {
		String rawParam = getRawParam(str);
		// True for "1" or "true" in any case. A missing key gives false.
		if (!"1".equals(rawParam) && !Boolean.parseBoolean(rawParam)) {
			return false;
		}
		return true;
	}

	public Integer getIntParam(String str) {
		String rawParam = getRawParam(str);
		// Returns null for a missing, empty or non-integer value. Only a parse failure is logged.
		if (!TextUtils.isEmpty(rawParam)) {
			try {
				return Integer.valueOf(Integer.parseInt(rawParam));
			}
			catch (NumberFormatException unused) {
				Log.w("NotificationParams", "Couldn't parse value of " + stripGcmPrefix(str) + "(" + rawParam + ") into an int");
			}
		}
		return null;
	}

	@Override
	public Object get() {
		Context context = (Context) ((AdTrackerWrapper) this.target).instance;
		return new DataProvider(context);
	}

	public JSONArray getJsonArrayParam(String str) {
		String rawParam = getRawParam(str);
		// Returns null for a missing, empty or malformed value.
		if (!TextUtils.isEmpty(rawParam)) {
			try {
				return new JSONArray(rawParam);
			}
			catch (JSONException unused) {
				Log.w("NotificationParams", "Malformed JSON for key " + stripGcmPrefix(str) + ": " + rawParam + ", falling back to default");
			}
		}
		return null;
	}

	/**
	 * Order: a literal value wins; otherwise key+"_loc_key" names a string resource in
	 * packageName, formatted with key+"_loc_args". Returns null when the resource is missing or
	 * has too few arguments.
	 */
	public String getLocalizedParam(Resources res, String packageName, String key) {
		String rawParam = getRawParam(key);
		if (!TextUtils.isEmpty(rawParam)) {
			return rawParam;
		}
		String rawParam2 = getRawParam(key + "_loc_key");
		if (TextUtils.isEmpty(rawParam2)) {
			return null;
		}
		int identifier = res.getIdentifier(rawParam2, "string", packageName);
		if (identifier == 0) {
			Log.w("NotificationParams", new StringBuilder(stripGcmPrefix(key + "_loc_key")).append(" resource not found: ").append(key).append(" Default value will be used.").toString());
			return null;
		}
		JSONArray jsonArrayParam = getJsonArrayParam(key + "_loc_args");
		String[] strArr = jsonArrayParam == null ? null : new String[jsonArrayParam.length()];
		// Without an args array the resource is returned unformatted.
		if (strArr != null) {
			int length = strArr.length;
			for (int i = 0; i < length; i++) {
				strArr[i] = jsonArrayParam.optString(i);
			}
		}
		if (strArr == null) {
			return res.getString(identifier);
		}
		try {
			return res.getString(identifier, Arrays.copyOf(strArr, strArr.length));
		}
		catch (MissingFormatArgumentException e) {
			Log.w("NotificationParams", "Missing format argument for " + stripGcmPrefix(key) + ": " + Arrays.toString(strArr) + " Default value will be used.", e);
			return null;
		}
	}

	@Override
	public void subscribe(CompletableEmitter emitter) {
		// The flag is stored before completion is signalled, so subscribers see it set.
		PrefUtils.putBoolean(((SettingActivity) this.target).getApplicationContext(), 2131887022, true);
		emitter.onComplete();
	}

	// Looks up a key, falling back to the long "gcm.notification." prefix when the short one is absent.
	public String getRawParam(String str) {
		Object obj = this.target;
		if (!((Bundle) obj).containsKey(str) && str.startsWith("gcm.n.")) {
			String altKey;
			if (!str.startsWith("gcm.n.")) {
				altKey = str;
			} else {
				altKey = str.replace("gcm.n.", "gcm.notification.");
			}
			if (((Bundle) obj).containsKey(altKey)) {
				str = altKey;
			}
		}
		return ((Bundle) obj).getString(str);
	}

	@Override
	public Object handleCorruption(CorruptionException exception) {
		// Whatever the target block returns is handed back as the corruption result.
		return ((Function1) this.target).invoke(exception);
	}

	public void logAudioSinkError(Exception exc) {
		NetworkUtils.logError("MediaCodecAudioRenderer", "Audio sink error", exc);
		ContextHolder contextHolder = ((AudioCodecRenderer) this.target).eventDispatcher;
		Handler handler = (Handler) contextHolder.handler;
		// The error is always logged. The event is posted only when the dispatcher has a handler.
		if (handler != null) {
			handler.post(new EventRunnable(contextHolder, exc, 6));
		}
	}

	@Override
	public void onActivityResult(Object obj) {
		int i = this.type;
		Object obj2 = this.target;
		switch (i) {
			case 1:
				ActivityResultData activityResult = (ActivityResultData) obj;
				FragmentManager fragmentManager = (FragmentManager) obj2;
				// pollFirst matches results to launches oldest first. When no launch is recorded,
				// or the fragment is gone, the result is dropped.
				LaunchedFragmentInfo launchedInfo = (LaunchedFragmentInfo) fragmentManager.mLaunchedFragments.pollFirst();
				if (launchedInfo == null) {
					Log.w("FragmentManager", "No IntentSenders were started for " + this);
					return;
				}
				String targetWho = launchedInfo.who;
				int requestCode = launchedInfo.requestCode;
				Fragment fragment = fragmentManager.mFragmentStore.findFragmentByWho(targetWho);
				if (fragment == null) {
					Log.w("FragmentManager", "Intent Sender result delivered for unknown Fragment " + targetWho);
					return;
				} else {
					fragment.onActivityResult(requestCode, activityResult.resultCode, activityResult.data);
					return;
				}
			case 5:
				Boolean bool = (Boolean) obj;
				// Type 5 ignores the Boolean and reroutes startup.
				Launcher launcher = (Launcher) obj2;
				Context applicationContext = launcher.getApplicationContext();
				int flags = Launcher.DEFAULT_FLAGS;
				launcher.routeStartup(applicationContext);
				return;
			default:
				androidx.activity.result.ActivityResult activityResult2 = (androidx.activity.result.ActivityResult) obj;
				int i2 = MainActivity.defaultValue;
				int i3 = activityResult2.getResultCode();
				Intent data = activityResult2.getData();
				MainActivity target = (MainActivity) obj2;
				// -1 is RESULT_OK. Any other result opens widget configuration when the data names
				// a component; appWidgetId falls back to -1.
				if (i3 == -1) {
					target.pendingLauncherSetup = true;
					target.dispatchActivityResult(5, i3, data);
				} else if (data != null && data.getComponent() != null) {
					Intent intent = new Intent("android.appwidget.action.APPWIDGET_CONFIGURE");
					intent.setComponent(data.getComponent());
					intent.putExtra("appWidgetId", data.getIntExtra("appWidgetId", -1));
					// 268435456 is FLAG_ACTIVITY_NEW_TASK.
					intent.addFlags(268435456);
					target.galleryLauncher.launch(intent, null);
				}
				return;
		}
	}

	@Override
	public void onAdFailedToLoad(AdError adError) {
		// Posted to the main looper so the fragment is only touched on the main thread.
		new Handler(Looper.getMainLooper()).post(new CallbackTask((RewardBottomSheetFragment) this.target, 11));
	}

	@Override
	public void onAdLoaded(Object obj) {
		ads_mobile_sdk.by2 ad = (ads_mobile_sdk.by2) obj;
		new Handler(Looper.getMainLooper()).post(new DispatchRunnable4(2, (RewardBottomSheetFragment) this.target, ad));
	}

	@Override
	public void onComplete() {
		int i = this.type;
		Object obj = this.target;
		switch (i) {
			// Type 22 ignores completion. The default branch acts only for a usable
			// SettingActivity.
			case 4:
				((InitializeFragment) obj).loadDefault();
				return;
			case 16:
				BusProvider.getInstance().post(new ProfileEvent());
				return;
			case 22:
				return;
			case 23:
				((SearchFragment) ((DialogClickHandler) obj).target).refreshHistory(true);
				return;
			default:
				FragmentActivity activity = ((TaskPreferenceFragment) obj).getActivity();
				if (!ActivityUtils2.isUnusable(activity) && (activity instanceof SettingActivity)) {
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
				// No toast when the fragment has no context.
				Context context = ((InitializeFragment) obj).A();
				if (context != null) {
					Context applicationContext = context.getApplicationContext();
					ObjectUtils.showToast(applicationContext, AnimUtils.buildMessage(applicationContext, 2131886601, 2131887277, 2131887760));
					return;
				}
				return;
			case 16:
				Context context2 = ((WidgetListAdapter) obj).appContext;
				ObjectUtils.showToast(context2, AnimUtils.buildMessage(context2, 2131886601, 2131886511, 2131887760));
				return;
			case 22:
			case 23:
				return;
			default:
				FragmentActivity activity = ((TaskPreferenceFragment) obj).getActivity();
				if (!ActivityUtils2.isUnusable(activity)) {
					Context applicationContext2 = activity.getApplicationContext();
					ObjectUtils.showToast(applicationContext2, AnimUtils.buildMessage(applicationContext2, 2131886601, 2131886493, 2131887760));
					return;
				}
				return;
		}
	}

	@Override
	public void onNext(Object obj) {
		List screenshots = (List) obj;
		SwitchTask2 task = (SwitchTask2) this.target;
		Context context = (Context) task.second;
		// A null list returns early and leaves screenshotStarted unset.
		if (screenshots == null) {
			return;
		}
		ScreenFragment screenFragment = (ScreenFragment) task.fourth;
		int integer2 = context.getResources().getInteger(2131361838);
		int size = screenshots.size();
		for (int i = 0; i < size; i++) {
			// Screenshot i belongs to page pageIndexOffset+i. Missing pages, views or bitmaps are
			// skipped.
			View childAt = ((EditPagedView) task.third).getChildAt(screenFragment.pageIndexOffset + i);
			if (childAt != null) {
				View findViewById = childAt.findViewById(2131297269);
				if (findViewById != null) {
					ImageView imageView = (ImageView) findViewById;
					Bitmap largeBitmap = (Bitmap) screenshots.get(i);
					if (largeBitmap != null) {
						imageView.setImageBitmap(largeBitmap);
						ConnectivityMonitor monitor = ConnectivityMonitor.getInstance(context);
						// Fades in only when not restricted and the monitor is enabled; otherwise
						// the image appears at once.
						if (!ConnectivityMonitor.isRestricted() && monitor.enabled) {
							LauncherUtils.fadeIn(imageView, integer2, null);
						}
					}
				}
			}
		}
		screenFragment.screenshotStarted = true;
	}

	@Override
	public boolean onPreferenceChange(Preference preference, Object obj) {
		int i = this.type;
		Object obj2 = this.target;
		switch (i) {
			// Sets the checked state itself and returns false so the framework does not apply it
			// again. Checked maps to mode 2, unchecked to mode 1.
			case 8:
				if (preference instanceof CheckBoxPreference) {
					TwoStatePreference twoStatePreference = (CheckBoxPreference) preference;
					twoStatePreference.C((Boolean) obj);
					boolean z = twoStatePreference.N;
					RingerModeSettingsFragment ringerModeSettingsFragment = (RingerModeSettingsFragment) obj2;
					if (ringerModeSettingsFragment.getActivity() != null) {
						if (z) {
							ringerModeSettingsFragment.applyRingerMode(2);
						}
						else {
							ringerModeSettingsFragment.applyRingerMode(1);
						}
					}
					ringerModeSettingsFragment.refreshSummary();
				}
				return false;
			case 27:
				boolean booleanValue = ((Boolean) obj).booleanValue();
				AppearanceSettingsFragment appearanceSettingsFragment = (AppearanceSettingsFragment) obj2;
				// Color preferences are enabled only while the new value is false. Returns true so
				// the framework stores it.
				appearanceSettingsFragment.setColorPreferencesEnabled(!booleanValue);
				appearanceSettingsFragment.resetColors();
				return true;
			default:
				MultiPreferenceFragment multiPreferenceFragment = (MultiPreferenceFragment) obj2;
				Context context = ContextUtils.getContextOrNull(multiPreferenceFragment);
				// Without a context nothing is applied. False is returned either way.
				if (context != null) {
					LauncherHelper.logEventWithResources(context, preference.l, 2131886240, 2131886309);
					multiPreferenceFragment.applyTheme(2131887247);
					((ListPreference) preference).F(obj.toString());
					ObjectUtils.showToast(context, AnimUtils.buildMessage(context, 2131886433, 2131886682));
				}
				return false;
		}
	}

	public void removeChildAt(int i) {
		Object obj = this.target;
		RecyclerView recyclerView = (RecyclerView) obj;
		View childAt = recyclerView.getChildAt(i);
		// A present child is handed to the RecyclerView and has its animation cleared before
		// removal. removeViewAt runs even when the child is null.
		if (childAt != null) {
			recyclerView.r(childAt);
			childAt.clearAnimation();
		}
		recyclerView.removeViewAt(i);
	}

	public void setRegionBounds(Bounds bounds) {
		((Region) this.target).set(bounds.left, bounds.top, bounds.right, bounds.bottom);
	}

	public static boolean isNotificationFlagSet(Bundle extras) {
		// Checks the flag under both the short and the long prefix.
		return "1".equals(extras.getString("gcm.n.e")) || "1".equals(extras.getString("gcm.n.e".replace("gcm.n.", "gcm.notification.")));
	}

	public static String stripGcmPrefix(String key) {
		if (key.startsWith("gcm.n.")) {
			// Drops the 6-character "gcm.n." prefix: "gcm.n.title" becomes "title". Other keys
			// come back unchanged.
			return key.substring(6);
		}
		return key;
	}

	public MultiTypeHandler(Bundle bundle) {
		this.type = 13;
		// Copied, so later changes to the caller's bundle are not seen.
		this.target = new Bundle(bundle);
	}

	public MultiTypeHandler(UUID uuid, int i, byte[] bArr) {
		this.type = 17;
		this.target = uuid;
	}
}
