package unnamed;

import android.view.View;

import java.lang.ref.WeakReference;

/**
 * Click listener of a screen that holds its activity weakly.
 */
public abstract class BaseClickListener implements View.OnClickListener {
    public final WeakReference<BaseActivity> activityRef;

    public BaseClickListener(BaseActivity activity) {
        this.activityRef = new WeakReference<>(activity);
    }
}
