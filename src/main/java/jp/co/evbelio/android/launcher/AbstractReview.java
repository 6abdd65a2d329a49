/*
 * Decides whether to ask the user for a review and shows the matching AlertDialog. createIfNeeded
 * first requires the tutorial to be finished, then prefers a one-time review of this app and
 * otherwise a review of the current theme app, returning null when neither applies. The caller
 * then calls show, which records in Pref that the prompt was shown and opens the dialog, and later
 * calls clear to dismiss it. The host activity is held weakly and checked before any dialog is
 * built, while preferences, analytics and navigation use the application context.
 */
package jp.co.evbelio.android.launcher;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jp.co.evbelio.android.launcher.app.AppsLoader;
import jp.co.evbelio.android.plushome.lib.v3.util.Analyzer;
import jp.co.evbelio.android.plushome.lib.v3.util.Log;
import jp.co.evbelio.android.plushome.lib.v3.util.Pref;
import jp.co.evbelio.android.plushome.lib.v3.util.Starter;
import jp.co.evbelio.android.plushome.lib.v3.util.ViewCompat;
import unnamed.NetworkClient;

public abstract class AbstractReview implements Clearable {

    public static final String TAG = AbstractReview.class.getName();

    /**
     * Weak so a pending review does not keep a finished activity alive; show checks it before
     * building a dialog.
     */
    private final WeakReference<LifeCycleActivity> mActivityReference;
    /**
     * Application context, which outlives the activity and is used in the button callbacks after
     * the activity may be gone.
     */
    private final Context mContext;

    /**
     * Last dialog opened through setDialog; clear dismisses it.
     */
    private Dialog mDialog;

    /**
     * At most one review type is returned: the app review takes priority over the theme review,
     * and nothing is returned until the tutorial-complete flag is set.
     */
    public static AbstractReview createIfNeeded(LifeCycleActivity activity) {
        Log.d(TAG);

        final Context context = activity.getApplicationContext();
        if (!Pref.b(context, R.string.key_shown_tutorial_complete, false)) {
            return null;
        }
        if (PlushomeReview.shouldShow(context)) {
            return new PlushomeReview(activity);
        } else if (ThemeReview.shouldShow(context)) {
            return new ThemeReview(activity);
        } else {
            return null;
        }
    }

    /**
     * Private, so only the nested subclasses can extend this class.
     */
    private AbstractReview(LifeCycleActivity activity) {
        Log.d(TAG);

        mActivityReference = new WeakReference<>(activity);
        mContext = activity.getApplicationContext();
    }

    public abstract void show();

    /**
     * Does not dismiss the previous dialog; callers run clear first so a replaced dialog is not
     * left on screen.
     */
    protected void setDialog(Dialog dialog) {
        Log.d(TAG);

        mDialog = dialog;
    }

    protected LifeCycleActivity getLifeCycleActivity() {
        Log.d(TAG);

        return mActivityReference.get();
    }

    protected Context getApplicationContext() {
        Log.d(TAG);

        return mContext;
    }

    /**
     * Dismisses only a dialog that is still showing, so calling it twice or before any show is
     * harmless.
     */
    @Override
    public void clear() {
        Log.d(TAG);

        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    /**
     * One-time prompt asking the user to rate this app itself.
     */
    private static class PlushomeReview extends AbstractReview {

        public static final String TAG = PlushomeReview.class.getName();

        private PlushomeReview(LifeCycleActivity activity) {
            super(activity);
            Log.d(TAG);
        }

        /**
         * False once the prompt has been shown, and true only after the configured number of days
         * since first install. Casting to long before multiplying avoids int overflow: 30 days is
         * 2,592,000,000 ms, which is above Integer.MAX_VALUE.
         */
        private static boolean shouldShow(Context context) {
            Log.d(TAG);

            if (Pref.b(context, R.string.key_shown_review_dialog, false)) {
                return false;
            }

            long checkInterval = (long)context.getResources()
                    .getInteger(R.integer.review_check_interval_days) * 24 * 60 * 60 * 1000;

            PackageInfo pluginInfo;

            try {
                pluginInfo = context.getPackageManager().getPackageInfo(
                        context.getPackageName(), PackageManager.GET_META_DATA);
            } catch (Throwable t) {
                Log.e(TAG, t);
                return false;
            }

            // Example: with a 7-day interval, checkInterval is 604,800,000 ms, so the prompt
            // qualifies from one week after install.
            return (System.currentTimeMillis() - pluginInfo.firstInstallTime >= checkInterval);
        }

        @Override
        public void show() {
            Log.d(TAG);

            final LifeCycleActivity activity = getLifeCycleActivity();
            if (ViewCompat.isDestroyed(activity)) {
                return;
            }
            final Context context = getApplicationContext();

            // The flag is set before the dialog appears, so dismissing the dialog without
            // answering still prevents it from ever showing again; the earlier destroyed-activity
            // return leaves the flag unset.
            Pref.set(context, R.string.key_shown_review_dialog, true);

            final AlertDialog.Builder builder = new AlertDialog.Builder(activity,
                    R.style.AppTheme_Dialog_Alert)
                    .setMessage(R.string.please_review)
                    .setPositiveButton(R.string.review, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Log.d(TAG);
                            Analyzer.log(context, R.string.analytics_event_review_rate);
                            // Opens the store page of this app's own package.
                            Starter.startMarket(context, context.getPackageName(), null);
                        }
                    })
                    .setNegativeButton(R.string.not_satisfied, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Log.d(TAG);
                            Analyzer.log(context, R.string.analytics_event_review_not_satisfied);
                            // A negative answer chains into a second dialog that asks for
                            // feedback.
                            showFeedbackDialog();
                        }
                    });

            Analyzer.log(context, R.string.analytics_event_review_show);

            // Dismisses any earlier dialog before the new one is shown and stored.
            clear();

            setDialog(builder.show());
        }

        /**
         * Offers a contact page in place of a store rating, choosing the page by the default
         * locale's language.
         */
        private void showFeedbackDialog() {
            Log.d(TAG);

            final LifeCycleActivity activity = getLifeCycleActivity();
            if (ViewCompat.isDestroyed(activity)) {
                return;
            }

            final AlertDialog.Builder builder = new AlertDialog.Builder(activity,
                    R.style.AppTheme_Dialog_Alert)
                    .setMessage(R.string.please_feedback)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Log.d(TAG);

                            final Context context = getApplicationContext();
                            Analyzer.log(context, R.string.analytics_event_review_feedback);

                            String language = Locale.getDefault().getLanguage();
                            if (language == null) {
                                language = Locale.ENGLISH.getLanguage();
                            }

                            String url = NetworkClient.buildHttpsUrl(context.getString(R.string.app_host), context.getResources().getString(R.string.themes_menu_contact_us_en_url));
                            // Uses contains rather than equality: a language of "ja" switches to
                            // the Japanese contact page, and every other language keeps the
                            // English one.
                            if (language.contains(Locale.JAPANESE.getLanguage())) {
                                url = NetworkClient.buildHttpsUrl(context.getString(R.string.app_host), context.getResources().getString(R.string.themes_menu_contact_us_ja_url));
                            }
                            Starter.startBrowser(context, url);
                        }
                    })
                    .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Log.d(TAG);
                        }
                    });

            clear();

            setDialog(builder.show());
        }
    }

    /**
     * Rate prompt for the currently applied theme app, shown once per theme package and
     * rate-limited by two remotely configured hour intervals.
     */
    private static class ThemeReview extends AbstractReview {

        public static final String TAG = ThemeReview.class.getName();

        /**
         * Separator of the package list stored under key_review_theme_shown_packages.
         */
        private static final String DELIMITER = ",";

        private ThemeReview(LifeCycleActivity activity) {
            super(activity);
            Log.d(TAG);
        }

        /**
         * All conditions must hold and are evaluated in order, so cheap checks that fail skip the
         * later preference and remote-config reads.
         */
        private static boolean shouldShow(Context context) {
            Log.d(TAG);

            final ResolveInfo themeInfo = loadCurrentTheme(context);
            if (themeInfo == null) {
                return false;
            }
            final String pkgName = themeInfo.activityInfo.packageName;

            return !TextUtils.isEmpty(pkgName)
                    && isValidPackage(context, pkgName)
                    && !isAlreadyShown(context, pkgName)
                    && hasPassedIntervalFromLastShown(context)
                    && hasPassedIntervalFromThemeChanged(context);
        }

        /**
         * Rejects this app's own package and any package that AppsLoader does not recognise as a
         * theme.
         */
        private static boolean isValidPackage(Context context, String packageName) {
            Log.d(TAG);

            return !TextUtils.equals(packageName, context.getPackageName())
                    && AppsLoader.isTheme(context.getPackageManager(), packageName);
        }

        private static boolean isAlreadyShown(Context context, String packageName) {
            Log.d(TAG);

            String shownPackages = Pref.s(context, R.string.key_review_theme_shown_packages, "");
            if (TextUtils.isEmpty(shownPackages)) {
                return false;
            }

            // The anchors require a whole list entry: for the stored list a,b,c the name b matches
            // through ",b,", while bb does not match.
            String regex = String.format("(^|%s)%s($|%s)", DELIMITER, packageName, DELIMITER);
            Pattern pattern = Pattern.compile(regex);
            Matcher matcher = pattern.matcher(shownPackages);

            return matcher.find();
        }

        private static boolean hasPassedIntervalFromLastShown(Context context) {
            Log.d(TAG);

            // A missing or non-positive interval disables the theme prompt entirely.
            long showIntervalHours = RemoteConfigController.getInstance()
                    .getLong("review_theme_dialog_show_interval_hours");
            if (showIntervalHours <= 0) {
                return false;
            }

            long lastShownAt = Pref.l(context, R.string.key_review_theme_last_shown_at, 0L);

            // With no stored time the base is 0, so the first prompt passes at once; otherwise,
            // with 24 hours it must be at least 86,400,000 ms since the last prompt.
            return System.currentTimeMillis() >= (lastShownAt + showIntervalHours * 60 * 60 * 1000);
        }

        private static boolean hasPassedIntervalFromThemeChanged(Context context) {
            Log.d(TAG);

            // Long.MAX_VALUE marks that no theme change was ever recorded; returning early also
            // keeps the addition below from overflowing.
            long themeChangedTimeStampMillis = Pref.l(context, R.string.key_change_theme_timestamp, Long.MAX_VALUE);
            if (themeChangedTimeStampMillis == Long.MAX_VALUE) {
                return false;
            }

            long changeIntervalHours = RemoteConfigController.getInstance()
                    .getLong("review_theme_dialog_change_interval_hours");
            if (changeIntervalHours <= 0) {
                return false;
            }

            // Example: with a 48-hour interval the prompt waits 172,800,000 ms after the theme
            // change.
            return System.currentTimeMillis() >= (themeChangedTimeStampMillis + changeIntervalHours * 60 * 60 * 1000);
        }

        @Override
        public void show() {
            Log.d(TAG);

            final LifeCycleActivity activity = getLifeCycleActivity();
            if (ViewCompat.isDestroyed(activity)) {
                return;
            }
            final Context context = getApplicationContext();

            // Resolves the theme again because shouldShow does not keep its result; if the theme
            // has since disappeared, nothing is shown or recorded.
            final ResolveInfo themeInfo = loadCurrentTheme(context);
            if (themeInfo == null) {
                return;
            }

            // The time and package are recorded before the dialog appears, so an ignored dialog
            // still counts toward the interval and the once-per-package rule.
            Pref.set(context, R.string.key_review_theme_last_shown_at, System.currentTimeMillis());

            saveReviewShownPackage(themeInfo.activityInfo.packageName);

            final AlertDialog.Builder builder = new AlertDialog.Builder(activity,
                    R.style.AppTheme_Dialog_Alert)
                    .setTitle(R.string.theme_review_title)
                    .setIcon(themeInfo.loadIcon(context.getPackageManager()))
                    .setMessage(R.string.theme_review_message)
                    .setPositiveButton(R.string.review, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Log.d(TAG);
                            Analyzer.logWithParams(context, R.string.analytics_event_theme_review_rate,
                                    R.string.analytics_key_name, themeInfo.activityInfo.packageName);
                            // Opens the store page of the theme's package, not this app's.
                            Starter.startMarket(context, themeInfo.activityInfo.packageName, null);
                        }
                    })
                    .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Log.d(TAG);
                        }
                    });

            Analyzer.logWithParams(context, R.string.analytics_event_theme_review_show,
                    R.string.analytics_key_name, themeInfo.activityInfo.packageName);

            clear();

            setDialog(builder.show());
        }

        /**
         * The stored base name identifies the applied theme; returns null when none is stored or
         * no installed app matches it, and otherwise returns the first match.
         */
        private static ResolveInfo loadCurrentTheme(Context context) {
            Log.d(TAG);

            final PackageManager pm = context.getPackageManager();

            final String themeBaseName = Pref.s(context, R.string.key_parts_type_base, "");
            if (TextUtils.isEmpty(themeBaseName)) {
                return null;
            }

            final List<ResolveInfo> theme = AppsLoader.loadApps(pm, themeBaseName);

            return theme.size() > 0 ? theme.get(0) : null;
        }

        /**
         * Appends the package with a separator only when the list is non-empty, so "" becomes "p"
         * and "p" becomes "p,q"; duplicates are not filtered here.
         */
        private void saveReviewShownPackage(String packageName) {
            Log.d(TAG);

            final Context context = getApplicationContext();
            final String shownPackages = Pref.s(context, R.string.key_review_theme_shown_packages, "");

            StringBuilder builder = new StringBuilder(shownPackages);
            if (!TextUtils.isEmpty(shownPackages)) {
                builder.append(DELIMITER);
            }

            Pref.set(context, R.string.key_review_theme_shown_packages,
                    builder.append(packageName).toString());
        }
    }
}
