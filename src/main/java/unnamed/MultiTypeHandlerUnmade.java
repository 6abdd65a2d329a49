package unnamed;

// A role of unnamed.MultiTypeHandler that nothing makes (moved out verbatim): the wallpaper
// target choice (WallpaperTargetListener; its host, WallpaperMenuHelper, is in no file). No file
// passes a MultiTypeHandler for it, and no file calls onWallpaperTargetSelected. The class line had "..., Observer, WallpaperTargetListener,
// CompletableOnSubscribe, Preference.OnPreferenceClickListener {". (The settings preference click,
// kind 26, is back in MultiTypeHandler: SubscribingPreferenceFragment makes it.)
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



}
