package jp.co.evbelio.android.launcher.util;

import android.os.Environment;

import java.io.File;

/**
 * External storage state: apps installed on external storage (and shared files) are usable only
 * while it is mounted.
 */
public final class ExternalAppsChecker {
    /** Where shared images are written on external storage. */
    public static final String shareDirectory =
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + File.separator + "share";

    public static boolean isAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static boolean isMounted() {
        return isAvailable();
    }

    public static boolean isSdCardMounted() {
        return isAvailable();
    }
}
