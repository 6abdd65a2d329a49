/*
 * Sets up the app process: on start it installs the default Realm configuration and, only when the
 * analytics_log_event_enable resource is true, creates FirebaseAnalytics. The analytics and
 * messaging instances are created on demand by their getters and cached in fields. Creation
 * failures are logged and give null, so callers of either getter must null-check.
 */
package jp.co.evbelio.android.plushome.lib.v3;

import android.content.Context;
import android.content.res.Resources;

import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessaging;

import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.plushome.lib.v3.util.Log;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import unnamed.LauncherMigrationHelper;

public class Application extends android.app.Application {

    /** ログング用。 */
    public final static String TAG = Application.class.getName();

    /** Firebase-analytics。 */
    private FirebaseAnalytics mFirebaseAnalytics;

    /** Firebase-messaging。 */
    public FirebaseMessaging mFirebaseMessaging;

    /** ログとしてイベントを残すかを保持します。 */
    private boolean mLogEnable;

    /**
     * {@inheritDoc}
     */
    @Override
    public void onCreate() {
        super.onCreate();
        // The home screen's Realm: schema 4, the version LauncherMigrationHelper upgrades an older
        // store to; the app writes on the main thread too.
        Realm.init(this);
        Realm.setDefaultConfiguration(new RealmConfiguration.Builder().schemaVersion(4)
                .migration(new LauncherMigrationHelper(0)).allowWritesOnUiThread(true).build());
        Resources resources = getResources();
        // The flag is read once here; before onCreate runs it is false, so getFirebaseAnalytics
        // returns null until then.
        mLogEnable = resources.getBoolean(R.bool.analytics_log_event_enable);
        if (mLogEnable) {
            initializeFirebaseAnalytics();
        }
    }

    /**
     * FirebaseAnalyticsを取得します。
     *
     * @return FirebaseAnalytics 無効な場合または例外が発生した場合は{@code null}
     */
    public FirebaseAnalytics getFirebaseAnalytics() {
        // While the instance is still null and logging is enabled, creation is tried again on each
        // call, so a failed attempt in onCreate can succeed later.
        if ((mFirebaseAnalytics == null) && mLogEnable) {
            initializeFirebaseAnalytics();
        }
        return mFirebaseAnalytics;
    }

    private void initializeFirebaseAnalytics() {
        // Both guards make this safe to call from onCreate and from the getter without creating a
        // second instance.
        if (mFirebaseAnalytics != null) {
            return;
        }
        if (!mLogEnable) {
            return;
        }
        mFirebaseAnalytics = createFirebaseAnalytics(this);
    }

    public static FirebaseAnalytics createFirebaseAnalytics(Context context) {
        // Catching Throwable covers errors as well as exceptions, so a Firebase setup failure is
        // logged and yields null instead of ending the process.
        try {
            FirebaseApp.initializeApp(context);
            return FirebaseAnalytics.getInstance(context);
        } catch (Throwable e) {
            Log.e(TAG, e);
            return null;
        }
    }

    /**
     * FirebaseMessagingを取得します。
     *
     * @return FirebaseMessaging 無効な場合または例外が発生した場合は{@code null}
     */
    public FirebaseMessaging getFirebaseMessaging() {
        // Unlike analytics, messaging ignores the log flag, and a null result is tried again on
        // the next call.
        if (mFirebaseMessaging == null) {
            mFirebaseMessaging = createFirebaseMessaging(this);
        }
        return mFirebaseMessaging;
    }

    public static FirebaseMessaging createFirebaseMessaging(Context context) {
        try {
            FirebaseApp.initializeApp(context);
            // getInstance takes no context and relies on the default FirebaseApp started on the
            // line above.
            return FirebaseMessaging.getInstance();
        } catch (Throwable e) {
            Log.e(TAG, e);
            return null;
        }
    }
}
