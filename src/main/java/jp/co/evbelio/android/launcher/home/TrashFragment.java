/*
 * Places a trash-can image on a page and hooks it into the activity's ContainerView as a drop
 * target. bindContainer builds a tag from this class's name and the "type" argument (default
 * "home"). It registers a TrashDropListener under that tag both as hover target and as listener.
 * It runs when the view is created, and again in onStart on home pages when a stored flag is set.
 * onDestroyView rebuilds the same tag and removes both registrations, so the two tag computations
 * must stay identical.
 */
package jp.co.evbelio.android.launcher.home;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import jp.co.evbelio.android.launcher.R;
import unnamed.AnimUtils;
import unnamed.BaseActivity;
import unnamed.BundleUtils;
import unnamed.HostActivity;
import unnamed.PrefUtils;
import unnamed.PrefsFragment;
import unnamed.TrashDropListener;

public class TrashFragment extends PrefsFragment {

    public static final String TAG = TrashFragment.class.getName();

    public static final int DEFAULT_FLAG = 0;

    @Override
    public final View onCreateView(LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState) {
        // The layout's root must be an ImageView, because bindContainer casts getView() to one.
        return inflater.inflate(R.layout.fragment_trash, container, false);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Without a host activity there is no ContainerView to unregister from.
        HostActivity activity = getHostActivity();
        if (activity == null) {
            return;
        }
        Bundle bundle = getArguments();
        final String tag;
        // Missing arguments count as the "home" page, as in bindContainer, so the removed tag
        // matches the registered one; no arguments gives buildTag(className, "home").
        if (bundle == null) {
            tag = AnimUtils.buildTag("jp.co.evbelio.android.launcher.home.TrashFragment",
                    "home");
        } else {
            String pageTag = bundle.getString("type", "home");
            tag = AnimUtils.buildTag("jp.co.evbelio.android.launcher.home.TrashFragment", pageTag);
        }
        ContainerView containerView = activity.findViewById(R.id.container);
        // Both the hover target and the listener entry are removed, so the container keeps no
        // reference to this fragment's view.
        containerView.removeHoverTarget(tag);
        containerView.mListeners.remove(tag);
    }

    @Override
    public final void onStart() {
        super.onStart();
        BaseActivity activity = getHostActivity();
        if (activity == null) {
            return;
        }
        Context context = activity.getApplicationContext();
        Bundle bundle = getArguments();
        if (bundle == null) {
            return;
        }
        // Rebinds only for the "home" type (also the default when "type" is absent) and only when
        // the boolean preference is true, its default being false; other pages bind once, in
        // onViewCreated.
        if (TextUtils.equals(bundle.getString("type", "home"), "home")
                && PrefUtils.getBoolean(context,
                R.string.text_0494, false)) {
            bindContainer();
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindContainer();
    }

    public final void bindContainer() {
        BaseActivity activity = getHostActivity();
        if (activity == null) {
            return;
        }
        // A root that is not an ImageView would make this cast throw ClassCastException.
        ImageView trash = (ImageView) getView();
        if (trash == null) {
            return;
        }
        trash.setContentDescription(getString(R.string.trash));
        // The image is hidden here and handed to the listener below together with the activity.
        trash.setVisibility(View.INVISIBLE);
        Bundle arguments = getArguments();
        String tag = null;
        // Uses the same tag rule as onDestroyView, so the registration can be found again when the
        // view is destroyed.
        if (arguments == null) {
            tag = AnimUtils.buildTag("jp.co.evbelio.android.launcher.home.TrashFragment",
                    "home");
        } else {
            String pageTag = arguments.getString("type", "home");
            tag = AnimUtils.buildTag("jp.co.evbelio.android.launcher.home.TrashFragment", pageTag);
        }
        // Onlyホーム画面か、そうでないか。
        boolean onlyHome = TextUtils.equals("home", BundleUtils.getString("type", "home", getArguments()));
        TrashDropListener l = new TrashDropListener(tag, trash, activity, onlyHome);
        ContainerView containerView = activity.findViewById(R.id.container);
        // Registered under the same tag twice, as hover target and as listener, matching the two
        // removals in onDestroyView.
        containerView.addHoverTarget(tag, l);
        containerView.replaceListener(tag, l);
    }
}
