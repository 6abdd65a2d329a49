package jp.co.evbelio.android.launcher.app;

// ShortcutCreator's showShortcutSetting, moved out verbatim: no file calls it, and the
// MainActivity.showShortcutSetting it forwards to is in no file.
// Not in the build (README, "Not in the build").

import jp.co.evbelio.android.launcher.LifeCycleActivity;
import jp.co.evbelio.android.launcher.home.MainActivity;
import jp.co.evbelio.android.plushome.lib.v3.util.Log;

abstract class ShortcutCreatorUnmade extends ShortcutCreator {
    /**
     * Forwards only when the activity is a MainActivity. Any other LifeCycleActivity makes this
     * call do nothing.
     */
    public static void showShortcutSetting(LifeCycleActivity activity, String itemType, String key) {
        Log.d(TAG);

        if (activity instanceof MainActivity) {
            ((MainActivity) activity).showShortcutSetting(itemType, key);
        }
    }
}
