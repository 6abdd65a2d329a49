/*
 * Routes a view click to one of four handlers chosen by the action code: drawer tab selection,
 * drawer menu items, tutorial web pages and a permission request. Each handler casts target to the
 * object it works on. No state is kept between clicks, because every handler re-reads what it
 * needs from its target. A handler does nothing when an activity, view or fragment it needs is
 * absent.
 */
package unnamed;

import jp.co.evbelio.android.launcher.R;
import android.content.Context;
import android.content.pm.PackageManager;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import java.lang.ref.Reference;
import java.util.Locale;

import jp.co.evbelio.android.launcher.home.ContainerView;
import jp.co.evbelio.android.launcher.home.drawer.DrawerFragment;
import jp.co.evbelio.android.launcher.initialize.TutorialFragment;
import jp.co.evbelio.android.launcher.theme.ThemesActivity;
import jp.co.evbelio.android.launcher.theme.ThemesTabFragment;
import jp.co.evbelio.android.launcher.BusProvider;
import androidx.fragment.app.FragmentManager;

public final class ClickDispatcher implements View.OnClickListener {
    /**
     * Cast according to the action: a DrawerFragment for 0, a DrawerMenuController for 1 and 3,
     * and a TutorialFragment for 2.
     */
    public final Object target;
    public final int action;
    /**
     * Its meaning depends on the action: the tab id for 0, the clicked menu item's string resource
     * for 1, a string resource whose text is shown as a web page for 2, and a flag for 3.
     */
    public final int resId;

    /**
     * Arguments come in the order resId, action, target, which differs from the order of the
     * fields.
     */
    public ClickDispatcher(int resId, int action, Object target) {
        this.action = action;
        this.target = target;
        this.resId = resId;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        Object target = this.target;
        int resId = this.resId;
        // Stays null unless action 3 runs with resId 1, so the posted PermissionEvent can carry
        // null.
        String packageName = null;
        switch (action) {
            // Ends any drag on the container before switching, then selects the tab and reloads
            // the items. Nothing happens if the host activity, the container or the fragment view
            // is missing.
            case 0: {
                DrawerFragment drawerFragment = (DrawerFragment) target;
                HostActivity hostActivity = drawerFragment.getHostActivity();
                if (hostActivity != null) {
                    ContainerView containerView = (ContainerView) hostActivity.findViewById(R.id.container);
                    if (containerView != null) {
                        containerView.finishDrag();
                        View fragmentView = drawerFragment.getView();
                        if (fragmentView != null) {
                            drawerFragment.selectTab(resId, fragmentView);
                            drawerFragment.reloadItems();
                        }
                    }
                }
                return;
            }
            // Opens the page for the clicked menu item and then closes the drawers. The whole
            // branch is skipped when ActivityViewUtils reports the referenced activity as
            // unavailable.
            case 1: {
                DrawerMenuController menuController = (DrawerMenuController) target;
                Reference activityRef = menuController.activityRef;
                BaseActivity baseActivity = (BaseActivity) activityRef.get();
                if (!ActivityViewUtils.isUnavailable(baseActivity)) {
                    Context applicationContext = baseActivity.getApplicationContext();
                    switch (resId) {
                        case R.string.contact_us: {
                            // Falls back to an empty version name when the package lookup fails,
                            // so the URL is still built.
                            String versionName = "";
                            try {
                                versionName = applicationContext.getPackageManager().getPackageInfo(applicationContext.getPackageName(), 0).versionName;
                            } catch (PackageManager.NameNotFoundException unused) {
                            }
                            String language = Locale.getDefault().getLanguage();
                            // Uses English when the default locale reports no language.
                            if (language == null) {
                                language = Locale.ENGLISH.getLanguage();
                            }
                            String userId = PrefUtils.getString(applicationContext, R.string.key_user_uuid, null);
                            // Builds the default feedback form URL first. It is replaced by the
                            // Japanese form when the language code contains the Japanese one, for
                            // example a locale language of ja.
                            String string = NetworkClient.buildVersionUrl(NetworkClient.buildHttpsUrl(applicationContext.getString(R.string.app_host), applicationContext.getString(R.string.url_feedback_form)), versionName, userId);
                            if (language.contains(Locale.JAPANESE.getLanguage())) {
                                string = NetworkClient.buildVersionUrl(NetworkClient.buildHttpsUrl(applicationContext.getString(R.string.app_host), applicationContext.getString(R.string.url_feedback_form_ja)), versionName, userId);
                            }
                            Utf8Processor.openWebUrl(applicationContext, string);
                            break;
                        }
                        case R.string.description_of_cat:
                            menuController.openUrl(applicationContext.getString(R.string.url_0766));
                            break;
                        case R.string.help:
                            menuController.openUrl(applicationContext.getString(R.string.url_0762));
                            break;
                        case R.string.plushome_store: {
                            // Reads the activity reference again and stops if the activity is
                            // unavailable. Otherwise it selects tab 1 of the themes tab fragment,
                            // looked up by its class-name tag, but only while that fragment is
                            // visible.
                            androidx.fragment.app.FragmentActivity currentActivity = (BaseActivity) activityRef.get();
                            if (ActivityViewUtils.isUnavailable(currentActivity)) {
                                break;
                            }
                            androidx.fragment.app.FragmentManager fragmentManager = currentActivity.getSupportFragmentManager();
                            java.util.Objects.requireNonNull(fragmentManager);
                            ThemesTabFragment themesTabFragment = (ThemesTabFragment) fragmentManager.findFragmentByTag("jp.co.evbelio.android.launcher.theme.ThemesTabFragment");
                            if (themesTabFragment != null && themesTabFragment.isVisible()) {
                                themesTabFragment.selectTab(1);
                            }
                            break;
                        }
                        case R.string.specified_commercial_transaction_law:
                            menuController.openUrl(applicationContext.getString(R.string.url_0765));
                            break;
                        case R.string.terminal_list:
                            menuController.openUrl(applicationContext.getString(R.string.url_0763));
                            break;
                        case R.string.terms_of_use:
                            menuController.openUrl(applicationContext.getString(R.string.url_0764));
                            break;
                        default:
                            break;
                    }
                    // Runs after every menu item, including unmatched ones. The cast needs the
                    // activity to be a ThemesActivity.
                    DrawerLayout drawerLayout = ((ThemesActivity) baseActivity).drawerLayout;
                    if (drawerLayout != null) {
                        drawerLayout.closeDrawers();
                    }
                }
                return;
            }
            // Resolves resId to a string through the application context and either shows it at
            // once or hands it on through the fade-out path below.
            case 2: {
                TutorialFragment tutorialFragment = (TutorialFragment) target;
                Context context = tutorialFragment.getHostActivity();
                if (context != null) {
                    String string2 = context.getApplicationContext().getString(resId);
                    BaseActivity hostActivity = tutorialFragment.getHostActivity();
                    if (hostActivity != null) {
                        Context applicationContext2 = hostActivity.getApplicationContext();
                        View fragmentView = tutorialFragment.getView();
                        if (fragmentView != null) {
                            View container = fragmentView.findViewById(R.id.web_container);
                            if (container != null) {
                                // A shown container (not GONE) removes the web fragment, clears
                                // the click listener and fades out; otherwise the page shows
                                // directly.
                                if (container.getVisibility() != View.GONE) {
                                    // The fade uses the long duration resource with no start delay
                                    // and passes the string to an AnimationEndListener built with
                                    // code 2.
                                    ActivityUtils.removeFragmentByTag(hostActivity.getSupportFragmentManager(), "jp.co.evbelio.android.launcher.WebFragment");
                                    fragmentView.setOnClickListener(null);
                                    LauncherUtils.fadeOut(container, applicationContext2.getResources().getInteger(R.integer.duration_long), 0L, new AnimationEndListener(2, tutorialFragment, string2));
                                } else {
                                    tutorialFragment.showWebPage(string2);
                                }
                            }
                        }
                    }
                }
                return;
            }
            // Logs the event before the availability check, so the event is logged even when the
            // activity is gone. The PermissionEvent is posted on the bus only while the activity
            // is usable.
            case 3: {
                DrawerMenuController menuController = (DrawerMenuController) target;
                Context context2 = (Context) menuController.context;
                String eventLabel;
                // With resId 1 the event carries this app's package name and the 0109 label; any
                // other value leaves the package name null.
                if (resId == 1) {
                    packageName = context2.getPackageName();
                    eventLabel = context2.getString(R.string.text_event_label_0109);
                } else {
                    eventLabel = context2.getString(R.string.text_event_label);
                }
                LauncherHelper.logEventWithResources(context2, eventLabel, R.string.event_0089, R.string.event_00e1);
                if (!ActivityViewUtils.isUnavailable((BaseActivity) menuController.activityRef.get())) {
                    BusProvider.getInstance().post(new PermissionEvent(packageName));
                }
                return;
            }
            // Any action code other than 0 to 3 ends here and the click is ignored.
            default: {
                // (the wallpaper-detail action: no file makes a ClickDispatcher for it; moved to
                // ClickDispatcherUnmade)
            }
        }
    }

}
