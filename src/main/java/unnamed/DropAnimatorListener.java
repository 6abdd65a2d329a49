package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.widget.ImageView;

import jp.co.evbelio.android.launcher.home.ContainerView;

/**
 * Kind 0: at the end of ContainerView's drop animation the dropped view shows again and the
 * floating icon hides.
 */
public final class DropAnimatorListener extends AnimatorListenerAdapter {
    public final int kind;
    public final ContainerView container;
    public final View view;

    public DropAnimatorListener(int kind, ContainerView container, View view) {
        this.kind = kind;
        this.container = container;
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        view.setVisibility(View.VISIBLE);
        ImageView image = container.mMovingImageView;
        if (image != null) {
            image.setVisibility(View.INVISIBLE);
        }
    }
}
