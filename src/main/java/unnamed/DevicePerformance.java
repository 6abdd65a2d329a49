package unnamed;

import android.app.ActivityManager;
import android.content.Context;

/**
 * Whether the device counts as high-end: not a low-RAM device and at least four processor cores.
 * init must run first; until then the device counts as low-end.
 */
public final class DevicePerformance {
    public static boolean highEnd;

    private DevicePerformance() {
    }

    public static void init(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        boolean lowRam = manager == null || manager.isLowRamDevice();
        highEnd = !lowRam && Runtime.getRuntime().availableProcessors() >= 4;
    }

    public static boolean isHighEnd() {
        return highEnd;
    }
}
