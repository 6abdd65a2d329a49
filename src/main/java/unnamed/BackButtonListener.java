/*
 * Click handler for the detail screen's back button: it sends the press through the activity's
 * OnBackPressedDispatcher, so registered back callbacks run as for a system back.
 */
package unnamed;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import jp.co.evbelio.android.launcher.theme.DetailFragment;

/** The detail screen's back button: goes back as the system back does. */
public final class BackButtonListener implements View.OnClickListener {
    public final DetailFragment fragment;

    public BackButtonListener(DetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        FragmentActivity activity = fragment.getActivity();
        // getActivity() is null once the fragment is detached, and then the click does nothing.
        if (activity != null) {
            activity.getOnBackPressedDispatcher().onBackPressed();
        }
    }
}
