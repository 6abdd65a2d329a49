package unnamed;

import android.view.View;

import java.lang.ref.WeakReference;

/**
 * Click listener of a screen that holds its activity weakly.
 */
public abstract class EditPageClickListenerBase implements View.OnClickListener {
    public final WeakReference<BaseActivity> activityRef;

    public EditPageClickListenerBase(BaseActivity activity) {
        this.activityRef = new WeakReference<>(activity);
    }
}
