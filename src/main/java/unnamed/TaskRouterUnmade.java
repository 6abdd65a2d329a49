package unnamed;

// The preference-click role of unnamed.TaskRouter (kind 24, the background initialisation, and
// the default, the reset confirmation dialog), moved out verbatim: no file sets a TaskRouter as a
// preference click listener, and its fragments (ProgressPreferenceFragment,
// DialogSettingsFragment) are in no file. The class line had "..., PopupMenu.OnMenuItemClickListener,
// Preference.OnPreferenceClickListener, CompletableOnSubscribe, ...".
// Not in the build (README, "Not in the build").

import android.content.Context;

import androidx.preference.Preference;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.schedulers.Schedulers;

final class TaskRouterUnmade {
    @Override
    public boolean onPreferenceClick(Preference preference) {
        DialogSettingsFragment fragment;
        androidx.fragment.app.FragmentActivity activity;
        // Kind 24 starts background initialisation and shows a message without opening a dialog;
        // every other kind opens the confirmation dialog.
        switch (kind) {
            case 24:
                Context context = ContextUtils.getActivityContext(preference.getContext());
                if (context != null) {
                    ProgressPreferenceFragment progressFragment = (ProgressPreferenceFragment) target;
                    progressFragment.showProgress(2131887247);
                    LauncherInitializer initializer = new LauncherInitializer(context, 1);
                    Completable.create(initializer)
                            .subscribeOn(Schedulers.io())
                            .subscribe(new NoOpObserverListener());
                    ObjectUtils.showMessage(context, AnimUtils.formatString(context, 2131886474, 2131887747));
                }
                // Returns false even after starting the work.
                return false;
            default:
                fragment = (DialogSettingsFragment) target;
                activity = fragment.getActivity();
                if (ActivityUtil.isUnavailable(activity)) {
                    // No dialog is shown while the activity is unavailable.
                    return false;
                }
                break;
        }
        ObfuscatedCodecHelper builder = new ObfuscatedCodecHelper(activity, 2131951648);
        ((AlertDialogParams)builder.data).iconId = 2131231100;
        builder.setMessage(2131886493);
        builder.setTitle(2131886495);
        builder.setNeutralButton(android.R.string.ok, new DialogClickHandler(this, 9));
        builder.setNegativeButton(android.R.string.cancel, null);
        // The previous dialog is dismissed before the new one is stored, so the fragment holds at
        // most one.
        fragment.dismissDialog();
        fragment.dialog = builder.show();
        return true;
    }

}
