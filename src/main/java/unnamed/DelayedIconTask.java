package unnamed;

import android.content.Context;
import android.view.View;

import com.google.android.material.snackbar.Snackbar;

import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.home.MainActivity;

/**
 * Shows the remote-config notice of the home screen (notification_snack_bar_home_*) as a snackbar
 * over the home container, posted by MainActivity.onStart after a short delay. The message is the
 * localized text (the second "::" field); nothing is shown once the activity is finishing.
 */
public final class DelayedIconTask implements Runnable {

    public final MainActivity activity;

    public final Context context;

    public final String message;

    public final String[] localized;

    public final String[] base;

    public final String key;

    public DelayedIconTask(MainActivity activity, Context context, String message, String[] localized, String[] base, String key) {
        this.activity = activity;
        this.context = context;
        this.message = message;
        this.localized = localized;
        this.base = base;
        this.key = key;
    }

    @Override
    public final void run() {
        if (this.activity.isFinishing()) {
            return;
        }
        View container = this.activity.findViewById(R.id.container);
        if (container == null) {
            return;
        }
        Snackbar.make(container, this.message, Snackbar.LENGTH_LONG).show();
    }
}
