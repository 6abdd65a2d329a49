package unnamed;

import android.view.View;

import java.lang.ref.WeakReference;

import jp.co.evbelio.android.launcher.home.MainActivity;
import jp.co.evbelio.android.launcher.home.screen.ScreenFragment;

/**
 * Long press on a home screen page (MultiModeHolder mode 11 sets it on each page): opens the edit
 * screen for the page shown (MainActivity.showEditFragment), with the first cell as the touched
 * one. Nothing happens once the activity is gone or is not the home activity.
 */
public final class ScreenLongClickListener implements View.OnLongClickListener {
    public final ScreenFragment fragment;
    public final WeakReference<BaseActivity> activityRef;

    public ScreenLongClickListener(ScreenFragment fragment, WeakReference<BaseActivity> activityRef) {
        this.fragment = fragment;
        this.activityRef = activityRef;
    }

    @Override
    public boolean onLongClick(View v) {
        BaseActivity activity = this.activityRef.get();
        if (!(activity instanceof MainActivity) || activity.isFinishing()) {
            return false;
        }
        ((MainActivity) activity).showEditFragment(0, 0, this.fragment.getCurrentPageIndex());
        return true;
    }
}
