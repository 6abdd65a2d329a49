package unnamed;

import androidx.activity.result.ActivityResultCallback;

import jp.co.evbelio.android.launcher.home.diy.DiyActivity;

/**
 * Answer to DiyActivity's request to read external storage (below Android 13): once granted, the
 * screen starts fresh and shows the DIY fragment, as onRequestPermissionsResult's request 2 does;
 * a denial leaves it as it is.
 */
public final class DiyPermissionCallback implements ActivityResultCallback<Boolean> {
    public final DiyActivity activity;
    public final int kind;

    public DiyPermissionCallback(DiyActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onActivityResult(Boolean granted) {
        if (!Boolean.TRUE.equals(granted)) {
            return;
        }
        this.activity.restoreOrReset(this.activity.getApplicationContext(), null);
        this.activity.showDiyFragment();
    }
}
