package unnamed;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import jp.co.evbelio.android.launcher.home.MainActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * MainActivity's two callbacks of this name. As the result callback of settingsLauncher (the
 * system's widget-bind screen, launched by EditFragment) it hands the answer on as request 4,
 * which configures or places the widget; as the back handler registered in onCreate it runs
 * MainActivity.handleBackPress.
 */
public final class ActivityCallback implements ActivityResultCallback<ActivityResult>, Function1<Object, Unit> {

    public final MainActivity activity;

    public ActivityCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onActivityResult(ActivityResult result) {
        this.activity.pendingLauncherSetup = true;
        this.activity.dispatchActivityResult(4, result.getResultCode(), result.getData());
    }

    @Override
    public final Unit invoke(Object callback) {
        this.activity.handleBackPress();
        return Unit.INSTANCE;
    }
}
