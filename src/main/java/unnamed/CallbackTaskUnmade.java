package unnamed;

// Kinds 21 and 22 of unnamed.CallbackTask's run() (moved out verbatim): no file makes a
// CallbackTask of either kind (built files make 11, 15, 20 and 23), and their payload
// (ThemeChangeCallback) is in no file.
// Not in the build (README, "Not in the build").

import jp.co.evbelio.android.launcher.theme.ThemeChangeActivity;

final class CallbackTaskUnmade {
    public final void run() {
        switch (this.taskKind) {
            case 22:
            case 21: {
                ThemeChangeActivity themeChangeActivity = ((ThemeChangeCallback) this.payload).activity;
                int state = ThemeChangeActivity.DEFAULT_STATE;
                themeChangeActivity.launchThemeFlow();
                return;
            }
        }
    }
}
