package unnamed;

// onWallpaperTargetSelected of unnamed.ComponentHolder (moved out verbatim): no file
// passes a ComponentHolder as a WallpaperTargetListener, and its owner (a DialogHolder with a host
// fragment) is in no file (DialogHolder is AppCompat's AlertDialog). The class line had
// "public final class ComponentHolder implements WallpaperTargetListener, ViewAnimationListener, ...".
// Not in the build (README, "Not in the build").

import android.content.Intent;

import jp.co.evbelio.android.launcher.home.diy.DiyActivity;

final class ComponentHolderUnmade {
   @Override
   public void onWallpaperTargetSelected(int wallpaperTarget) {
      BaseActivity activity = ((DialogHolder)this.target).host.getHostActivity();
      if (activity != null) {
         Intent intent = new Intent(activity, DiyActivity.class);
         intent.putExtra("startupActivity", "jp.co.evbelio.android.launcher.home.edit.EditFooterFragment");
         intent.putExtra("actionFromSelf", true);
         intent.putExtra("action", 1);
         intent.putExtra("wallpaperChangeTarget", wallpaperTarget);
         // Started with request code -1.
         Utf8Processor.startActivitySafely(activity, intent, -1);
      }

   }
}
