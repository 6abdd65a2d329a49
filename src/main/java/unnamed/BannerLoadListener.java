package unnamed;

import android.view.View;
import android.view.ViewGroup;

/**
 * The folder banner's finish callback (RunnableTask2's folder ad panel): once the banner is
 * shown, the button under it is shown when there was room; a failed banner hides the panel and
 * the button.
 */
public final class BannerLoadListener implements ViewListener {
    public final Object owner;
    public final ViewGroup container;
    public final View button;
    public final boolean hasButton;
    public final int kind;

    public BannerLoadListener(Object owner, ViewGroup container, View button, boolean hasButton, int kind) {
        this.owner = owner;
        this.container = container;
        this.button = button;
        this.hasButton = hasButton;
        this.kind = kind;
    }

    @Override
    public void showView(View view) {
        if (hasButton && button != null) {
            button.setVisibility(View.VISIBLE);
            button.setTag(Boolean.TRUE);
        }
    }

    @Override
    public void hideView(View view) {
        container.setVisibility(View.GONE);
        if (button != null) {
            button.setVisibility(View.GONE);
        }
    }

    @Override
    public void releaseView(View view) {
    }
}
