package unnamed;

import android.content.Context;

import androidx.core.content.ContextCompat;

/** Whether the app holds a runtime permission (PackageManager.PERMISSION_GRANTED or _DENIED). */
public final class PermissionChecker {

    private PermissionChecker() {
    }

    public static int checkSelfPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }

    public static int checkPermission(Context context, String permission) {
        return checkSelfPermission(context, permission);
    }
}
