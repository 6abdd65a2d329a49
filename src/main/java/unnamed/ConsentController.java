package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.ump.ConsentRequestParameters;

import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.initialize.TutorialAdNoticeFragment;

/**
 * The ad notice's FAB: asks the User Messaging Platform for the consent state, with the FAB's icon
 * swapped for a spinner meanwhile. On success the consent form is shown if required
 * (DrawerSyncTask.onConsentInfoUpdateSuccess, then AdNoticeConsentDismissListener goes on with setup); on
 * failure the FAB comes back (TaggedCallback2.onConsentInfoUpdateFailure).
 */
public final class ConsentController implements View.OnClickListener {
    public final TutorialAdNoticeFragment fragment;
    public final Context context;

    public ConsentController(TutorialAdNoticeFragment fragment, Context context) {
        this.fragment = fragment;
        this.context = context;
    }

    @Override
    public final void onClick(View view) {
        final Activity activity = fragment.getActivity();
        final View root = fragment.getView();
        if (activity == null || root == null) return;

        final FloatingActionButton fab = (FloatingActionButton) view;
        final Drawable icon = fab.getDrawable();
        final CircularProgressIndicator progress = root.findViewById(R.id.ad_notice_progress);
        fab.setImageDrawable(null);
        fab.setClickable(false);
        progress.setVisibility(View.VISIBLE);

        final ConsentRequestParameters parameters = new ConsentRequestParameters.Builder().build();
        fragment.consentInformation.requestConsentInfoUpdate(activity, parameters,
                new DrawerSyncTask(this, fab, icon, progress, context, 4),
                new TaggedCallback2(0, fab, icon, progress));
    }
}
