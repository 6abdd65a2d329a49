/*
 * Static pass-throughs to platform calls that exist only on newer API levels: the channel-based
 * Notification.Builder and NotificationChannel (API 26), root window insets and permission
 * rationale (API 23) and the back-invoked dispatcher (API 33). None checks the SDK version, so
 * each caller must do so first.
 */
package jp.co.evbelio.android.launcher;

import android.app.Notification;
import android.app.NotificationChannel;
import android.content.Context;
import android.view.WindowInsets;
import android.window.OnBackInvokedDispatcher;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import jp.co.evbelio.android.launcher.home.MainActivity;

public final class PermissionApiHelper {

    public static Notification.Builder newNotificationBuilder(Context context, String channelId) {
        return new Notification.Builder(context, channelId);
    }

    public static NotificationChannel newNotificationChannel(String id, CharSequence name, int importance) {
        return new NotificationChannel(id, name, importance);
    }

    public static WindowInsets rootWindowInsets(FloatingActionButton fab) {
        return fab.getRootWindowInsets();
    }

    public static void placeholder() {
    }

    public static OnBackInvokedDispatcher onBackInvokedDispatcher(FragmentActivity activity) {
        return activity.getOnBackInvokedDispatcher();
    }

    public static boolean shouldShowRequestPermissionRationale(MainActivity activity, String permission) {
        return activity.shouldShowRequestPermissionRationale(permission);
    }

}
