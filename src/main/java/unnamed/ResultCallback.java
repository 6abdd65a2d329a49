package unnamed;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import jp.co.evbelio.android.launcher.home.MainActivity;

/**
 * Result callbacks of two of MainActivity's launchers, handed on to dispatchActivityResult as the
 * request code that handles them: kind 0 (iconPickerLauncher) as request 1, the icon picked for
 * the dragged item; kind 1 (plusIconLauncher, the CREATE_SHORTCUT screen that
 * LauncherWidgetHelper.createShortcut opens) as request 6, which places the shortcut at the
 * stored cell. Request 6 sets pendingLauncherSetup as onActivityResult does.
 */
public final class ResultCallback implements ActivityResultCallback<ActivityResult> {

    public final MainActivity activity;

    public final int kind;

    public ResultCallback(MainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onActivityResult(ActivityResult result) {
        switch (this.kind) {
            case 0:
                this.activity.pendingLauncherSetup = false;
                this.activity.dispatchActivityResult(1, result.getResultCode(), result.getData());
                return;
            default:
                this.activity.pendingLauncherSetup = true;
                this.activity.dispatchActivityResult(6, result.getResultCode(), result.getData());
        }
    }
}
