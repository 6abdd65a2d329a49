package unnamed;

import android.view.View;

import jp.co.evbelio.android.launcher.theme.DetailFragment;

/** The detail screen's favorite button (kind 0): adds or removes the theme from the favorites. */
public final class FavoriteButtonListener implements View.OnClickListener {
    public final int kind;
    public final DetailFragment fragment;
    public final BaseActivity activity;

    public FavoriteButtonListener(int kind, DetailFragment fragment, BaseActivity activity) {
        this.kind = kind;
        this.fragment = fragment;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        fragment.showRegisterDialog();
    }
}
