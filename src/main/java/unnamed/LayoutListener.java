package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;

import jp.co.evbelio.android.launcher.home.TutorialHomeFragment;

/**
 * A global-layout listener whose kind picks the screen it waits on.
 * Kind 11: the home tutorial's drawer button had no height yet; once a layout pass gives it one,
 * the listener leaves the observer and the highlight animates (TutorialHomeFragment.animateHighlight).
 */
public final class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final Object target;
    public final int kind;

    public LayoutListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onGlobalLayout() {
        switch (kind) {
            case 11: {
                final TutorialHomeFragment fragment = (TutorialHomeFragment) target;
                final View contentView = fragment.getView();
                if (contentView == null) {
                    return;
                }
                final View drawerButton = contentView.findViewById(2131296755);
                if (drawerButton == null || drawerButton.getHeight() <= 0) {
                    return;
                }
                if (fragment.layoutObserver != null && fragment.layoutObserver.isAlive()) {
                    fragment.layoutObserver.removeOnGlobalLayoutListener(this);
                }
                fragment.layoutListener = null;
                fragment.animateHighlight();
                return;
            }
            default:
                return;
        }
    }
}
