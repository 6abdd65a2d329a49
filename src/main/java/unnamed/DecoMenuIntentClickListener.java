package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import java.lang.ref.WeakReference;

/**
 * Two buttons of the decoration menu (StampDecorator.handleActivityResult), given the stamp
 * picker's result intent. Kind 0 (settings) saves the stamps and goes on to the theme screen
 * (AdFailureHandler kind 8); kind 1 (save) saves the stamps and leaves decorating (result code 0).
 * Nothing happens once the activity is gone.
 */
public final class DecoMenuIntentClickListener implements View.OnClickListener {
    public final WeakReference<BaseActivity> activityRef;
    public final Context context;
    public final Intent data;
    public final int kind;

    public DecoMenuIntentClickListener(WeakReference<BaseActivity> activityRef, Context context, Intent data, int kind) {
        this.activityRef = activityRef;
        this.context = context;
        this.data = data;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        BaseActivity activity = activityRef.get();
        if (activity == null) {
            return;
        }
        if (kind == 0) {
            new AdFailureHandler(8, activity, data, context).run();
            return;
        }
        StampDecorator.handleActivityResult(activity, 0, data);
    }
}
