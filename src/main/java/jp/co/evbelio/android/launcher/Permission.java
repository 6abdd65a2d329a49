/*
 * Static checks for media, storage and exact-alarm permissions across Android versions, plus a
 * single-permission request helper; the class cannot be instantiated.
 */
package jp.co.evbelio.android.launcher;

import android.Manifest;
import android.app.AlarmManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import jp.co.evbelio.android.plushome.lib.v3.util.Log;

public class Permission {

    public static final String TAG = Permission.class.getName();

    private Permission() {
    }

    public static void requestPermission(LifeCycleActivity activity, String permission, int requestCode) {
        // Wraps the one permission in an array; the outcome arrives in the activity's permission
        // result callback under requestCode.
        requestPermission(activity, new String[]{permission}, requestCode);
    }

    private static void requestPermission(LifeCycleActivity activity, String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    public static boolean canReadExternalStorage(Context context) {
        Log.d(TAG);
        // Before API 23 permissions are granted at install, so true.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        // From API 33 image reading is governed by READ_MEDIA_IMAGES, so only that is checked
        // there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return ContextCompat.checkSelfPermission(context, Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED;
        }
        return ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean canWriteExternalStorage(Context context) {
        Log.d(TAG);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        return ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean canScheduleExtractAlarm(Context context) {
        Log.d(TAG);
        // Below API 31 this always returns true, without asking AlarmManager.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            return true;
        }
        // From API 31 AlarmManager decides whether exact alarms may be scheduled.
        return ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).canScheduleExactAlarms();
    }

}
