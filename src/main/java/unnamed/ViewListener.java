package unnamed;

import android.view.View;

/**
 * Told when an ad view is shown, hidden or released (AdPresenter's finish callback, which
 * AppHelper2 kind 5 wraps: it styles and shows the view after showView, hides it after hideView).
 */
public interface ViewListener {

    void showView(View view);

    void hideView(View view);

    void releaseView(View view);
}
