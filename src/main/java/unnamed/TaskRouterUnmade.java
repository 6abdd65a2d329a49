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
import jp.co.evbelio.android.launcher.R;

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
                    progressFragment.showProgress(R.string.key_updated_screen);
                    LauncherInitializer initializer = new LauncherInitializer(context, 1);
                    Completable.create(initializer)
                            .subscribeOn(Schedulers.io())
                            .subscribe(new NoOpObserverListener());
                    ObjectUtils.showMessage(context, AnimUtils.formatString(context, R.string.done_format, R.string.update_app_list));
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
        ObfuscatedCodecHelper builder = new ObfuscatedCodecHelper(activity, R.style.AppTheme_Dialog_Alert);
        ((AlertDialogParams)builder.data).iconId = R.drawable.icon_id;
        builder.setMessage(R.string.start_subscription);
        builder.setTitle(R.string.title_019f);
        builder.setNeutralButton(android.R.string.ok, new DialogClickHandler(this, 9));
        builder.setNegativeButton(android.R.string.cancel, null);
        // The previous dialog is dismissed before the new one is stored, so the fragment holds at
        // most one.
        fragment.dismissDialog();
        fragment.dialog = builder.show();
        return true;
    }

}
