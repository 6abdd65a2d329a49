/*
 * Reads network, power-save and low-RAM state from system services into one lazily made instance
 * and serves it through static getters. getInstance makes and fills that instance on its first
 * call; update reads again into the same instance, and init, initialize and start only forward to
 * update. The static getters go through current(), which never creates the instance, so until
 * getInstance or update has run they all return false and isDisabled returns true.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.PowerManager;

/**
 * The device state the screens adapt to: network (connected, Wi-Fi, metered), power-save mode and
 * a low-RAM device. Read once at start (init) and again on low memory (update); screens ask the
 * statics, or the instance's fields.
 */
public final class ConnectivityMonitor {

    private static ConnectivityMonitor instance;

    public boolean connected;
    public boolean enabled;
    public boolean animationEnabled;
    public boolean wifi;
    public boolean metered;
    public boolean powerSaveMode;
    public boolean lowRamDevice;

    public static synchronized ConnectivityMonitor getInstance(Context context) {
        if (instance == null) {
            instance = new ConnectivityMonitor();
            // The first call reads at once, so the instance is never handed out with unread
            // fields; the application context is used for every read.
            instance.read(context.getApplicationContext());
        }
        return instance;
    }

    public static void init(Context context) {
        update(context);
    }

    public static void initialize(Context context) {
        update(context);
    }

    public static void start(Context context) {
        update(context);
    }

    /** Reads the state again. */
    public static synchronized void update(Context context) {
        // On the very first call getInstance has already read, so the state is read twice; later
        // calls overwrite the fields in place.
        getInstance(context).read(context.getApplicationContext());
    }

    private void read(Context context) {
        final ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager and no active network both give null here, which makes
        // connected, wifi and metered all false.
        final NetworkInfo info = connectivity == null ? null : connectivity.getActiveNetworkInfo();
        connected = info != null && info.isConnected();
        // The connected check comes first, so info and connectivity are only dereferenced when
        // non-null.
        wifi = connected && info.getType() == ConnectivityManager.TYPE_WIFI;
        metered = connected && connectivity.isActiveNetworkMetered();
        final PowerManager power = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        powerSaveMode = power != null && power.isPowerSaveMode();
        final ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        lowRamDevice = activityManager != null && activityManager.isLowRamDevice();
        enabled = connected;
        // Either restriction turns animations off: power-save on with normal RAM gives false, as
        // does a low-RAM device with power-save off.
        animationEnabled = !powerSaveMode && !lowRamDevice;
    }

    private static synchronized ConnectivityMonitor current() {
        return instance;
    }

    public static boolean isConnected() {
        final ConnectivityMonitor monitor = current();
        return monitor != null && monitor.connected;
    }

    public static boolean isOnline() {
        return isConnected();
    }

    public static boolean isEnabled() {
        return isConnected();
    }

    /**
     * Also true before any state has been read.
     */
    public static boolean isDisabled() {
        return !isConnected();
    }

    public static boolean isWifi() {
        final ConnectivityMonitor monitor = current();
        return monitor != null && monitor.wifi;
    }

    public static boolean isMetered() {
        final ConnectivityMonitor monitor = current();
        return monitor != null && monitor.metered;
    }

    public static boolean isPowerSaveMode() {
        final ConnectivityMonitor monitor = current();
        return monitor != null && monitor.powerSaveMode;
    }

    /** Power-save mode or a low-RAM device: heavy work and animations are left out. */
    public static boolean isRestricted() {
        final ConnectivityMonitor monitor = current();
        // The same condition that sets animationEnabled to false.
        return monitor != null && (monitor.powerSaveMode || monitor.lowRamDevice);
    }

    /** On a low-RAM device a low-memory call also asks for a garbage collection. */
    public static boolean shouldRunGc() {
        final ConnectivityMonitor monitor = current();
        return monitor != null && monitor.lowRamDevice;
    }
}
