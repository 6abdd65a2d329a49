package unnamed;

// Two roles of unnamed.MultiTypeHandler that nothing makes (moved out verbatim): the wallpaper
// target choice (WallpaperTargetListener; its host, WallpaperMenuHelper, is in no file) and a
// settings preference click (Preference.OnPreferenceClickListener; FragmentTransitionHelper is in
// no file). No file passes a MultiTypeHandler for either. The class line had "..., Observer,
// WallpaperTargetListener, CompletableOnSubscribe, Preference.OnPreferenceClickListener {".
// Not in the build (README, "Not in the build").

import android.app.Activity;
import android.content.Intent;

import androidx.preference.Preference;

import jp.co.evbelio.android.launcher.home.diy.DiyActivity;
import jp.co.evbelio.android.launcher.setting.SettingActivity;

final class MultiTypeHandlerUnmade {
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
			Utf8Processor.startActivitySafely(activity, intent, -1);
		}
	}

	@Override
	public boolean onPreferenceClick(Preference preference) {
		BaseActivity baseActivity = (BaseActivity) ((SubscribingPreferenceFragment) this.target).getActivity();
		// Returns false, leaving the click unhandled, unless the host is a usable SettingActivity.
		if (ActivityUtils2.isUnusable(baseActivity) || !(baseActivity instanceof SettingActivity)) {
			return false;
		}
		LauncherHelper.logEventWithResources(baseActivity.getApplicationContext(), preference.getKey(), 2131886240, 2131886309);
		new FragmentTransitionHelper(10).showFragment(baseActivity.getSupportFragmentManager(), 2131296558, "sd4", 2130772015, 2130772017, 2130772049, 2130772051, "rd4");
		return true;
	}


}
