/*
 * Checks at runtime whether the permissions the phone, SMS and Gmail badges depend on are
 * currently granted, each answer coming from ContextCompat.
 */
package jp.co.evbelio.android.launcher.home.badge;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

/** Whether the runtime permissions that the phone, SMS and Gmail badges read with are granted. */
public final class BadgeMonitor {

    /**
     * Only static checks, so no instances are made.
     */
    private BadgeMonitor() {
    }

    public static boolean isPhoneGranted(Context context) {
        return isGranted(context, Manifest.permission.READ_PHONE_STATE);
    }

    public static boolean isSmsGranted(Context context) {
        return isGranted(context, Manifest.permission.RECEIVE_SMS);
    }

    /**
     * Both permissions are required; if either one is missing the answer is false.
     */
    public static boolean isGmailGranted(Context context) {
        return isGranted(context, Manifest.permission.GET_ACCOUNTS)
                && isGranted(context, "com.google.android.gm.permission.READ_CONTENT_PROVIDER");
    }

    /**
     * Any result other than PERMISSION_GRANTED, including a denial, reports false.
     */
    private static boolean isGranted(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
