package unnamed;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.old.image.ImageEditActivity;

/**
 * ImageEditActivity's option panel, when asked for another mode while it is showing: once the
 * panel has slid out, it is filled with the new mode's options and slides back in.
 */
public final class PanelRefillListener implements Animation.AnimationListener {
    public final ImageEditActivity activity;
    public final int mode;
    public final View panel;
    public final Context context;

    public PanelRefillListener(ImageEditActivity activity, int mode, View panel, Context context) {
        this.activity = activity;
        this.mode = mode;
        this.panel = panel;
        this.context = context;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        this.activity.populateOptions(this.mode);
        this.panel.startAnimation(AnimationUtils.loadAnimation(this.context, R.anim.panel_slide_in));
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
