package unnamed;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import jp.co.evbelio.android.launcher.home.ShuffleAdFragment;

/**
 * The shuffle ad's skip button: closes the ad the way its OK button does (ClickDispatcher2 kind 14).
 */
public final class SkipClickListener implements View.OnClickListener {
    public final ShuffleAdFragment fragment;
    public final int kind;

    public SkipClickListener(ShuffleAdFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        FragmentActivity activity = this.fragment.getActivity();
        if (activity != null) {
            try {
                activity.getSupportFragmentManager().popBackStack();
            } catch (Exception ignored) {
            }
        }
    }
}
