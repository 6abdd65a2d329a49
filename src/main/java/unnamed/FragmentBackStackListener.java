/*
 * Back-stack listener with two modes chosen by kind. Kind 0 detaches itself on the first change
 * and has the HomeFragment run openMemoryRelease. Any other kind treats target as MainActivity:
 * while the home tutorial is unfinished it stays registered and, whenever the back stack empties,
 * posts the saved tutorial step on the bus. Once the tutorial is done it detaches, may request the
 * notification permission, and then shows either a settings dialog or the badge manager's dialog.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import androidx.appcompat.app.AlertDialog;
import android.os.Build;

import jp.co.evbelio.android.launcher.home.HomeFragment;
import jp.co.evbelio.android.launcher.home.MainActivity;
import androidx.fragment.app.FragmentManager;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import jp.co.evbelio.android.launcher.BusProvider;
import jp.co.evbelio.android.launcher.R;

public final class FragmentBackStackListener implements FragmentManager.OnBackStackChangedListener {
    public final int kind;
    /**
     * Cast to HomeFragment for kind 0 and to MainActivity otherwise; a mismatched pairing fails
     * with ClassCastException.
     */
    public final Object target;
    public final androidx.fragment.app.FragmentManager manager;

    public FragmentBackStackListener(Object target, FragmentManager manager, int kind) {
        this.kind = kind;
        this.target = target;
        this.manager = manager;
    }

    @Override
    public final void onBackStackChanged() {
        int kind = this.kind;
        Object target = this.target;
        androidx.fragment.app.FragmentManager manager = this.manager;
        switch (kind) {
            case 0: {
                // Removing itself first makes this a one-shot listener.
                manager.removeOnBackStackChangedListener(this);
                HomeFragment homeFragment = (HomeFragment) target;
                homeFragment.openMemoryRelease();
                return;
            }
            default: {
                MainActivity activity = (MainActivity) target;
                Context applicationContext = activity.getApplicationContext();

                // -1 marks a finished tutorial and 0 an unfinished one; the flag defaults to
                // false, so a missing preference counts as unfinished.
                int status = PrefUtils.getBoolean(applicationContext, R.string.key_home_tutorial_done,
                        false) ? -1 : 0;
                android.content.SharedPreferences prefs;
                String onboardingStartPage;
                int lastSavedPage;
                if (status != -1) {
                    int backStackCount = manager.getBackStackEntryCount();
                    // Only an empty back stack triggers the post, for example after popping the
                    // last fragment; other changes are ignored.
                    if (backStackCount == 0) {
                        prefs = PreferenceHelper.getPreferences(applicationContext);
                        onboardingStartPage = applicationContext.getString(R.string.key_home_tutorial_step);
                        // A missing step preference reads as 0.
                        lastSavedPage = prefs.getInt(onboardingStartPage, 0);
                        BusProvider.getInstance().post(new SavedValueEvent(lastSavedPage));
                    }
                    return;
                }

                // From here the listener runs only once, because it unregisters before the
                // permission and dialog work.
                manager.removeOnBackStackChangedListener(this);
                int sdkVersion = Build.VERSION.SDK_INT;
                if (sdkVersion >= Build.VERSION_CODES.TIRAMISU) {
                    // The request is launched only if the permission is
                    // not granted and no rationale should be shown.
                    if (ContextCompat.checkSelfPermission(activity, "android.permission.POST_NOTIFICATIONS") != PackageManager.PERMISSION_GRANTED &&
                            !activity.shouldShowRequestPermissionRationale("android.permission.POST_NOTIFICATIONS")) {
                        String permission = "android.permission.POST_NOTIFICATIONS";
                        // The code below does not wait on this launch; it continues in the same
                        // call.
                        activity.permissionLauncher.launch(permission, null);
                    }
                }
                Context appContext = activity.getApplicationContext();
                BadgeManager badgeManager = new BadgeManager(activity);

                boolean shouldShowDialog = false;
                // Needs API 31 or later, the notification preference enabled (default from
                // R.bool.default_notification_enabled) and notifications currently blocked; all
                // three must hold for the settings dialog.
                if (sdkVersion >= Build.VERSION_CODES.S && PrefUtils.getBooleanRes(appContext, R.string.key_036a, R.bool.default_notification_enabled)
                        && !NotificationManagerCompat.from(appContext).areNotificationsEnabled()) {
                    shouldShowDialog = true;
                }

                // When any condition fails, the badge manager's own dialog is shown instead.
                if (!shouldShowDialog) {
                    badgeManager.showDontAskAgainDialog();
                    return;
                }

                // The open_settings button gets DialogButtonListener kind 1 and cancel gets kind
                // 0. Cancellation has its own listener, and dismissal goes to a
                // BadgeDismissListener holding the same badge manager.
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity, R.style.AppTheme_Dialog_Alert);
                dialogBuilder.setTitle(R.string.title_permission_needed);
                dialogBuilder.setNeutralButton(
                        R.string.open_settings,
                        new DialogButtonListener(appContext, 1)
                );
                dialogBuilder.setNegativeButton(
                        android.R.string.cancel,
                        new DialogButtonListener(appContext, 0)
                );

                dialogBuilder.setOnCancelListener(new DialogCancelListener(appContext, 0));
                dialogBuilder.setOnDismissListener(new BadgeDismissListener(badgeManager, 1));

                dialogBuilder.show();
                return;
            }
        }
    }
}
