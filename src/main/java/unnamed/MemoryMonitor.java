/*
 * Keeps memory figures in megabytes on the shared INSTANCE and decides whether usage has crossed a
 * release threshold. initTotalMemory fills totalMemory from a stored preference or from
 * ActivityManager, and updateAvailableMemory samples free memory and its percentage.
 * computeThreshold turns preference percents and a remote-config rate into a megabyte threshold,
 * which canAllocate compares with used memory. totalMemory must be set before those two run, since
 * their figures scale with it. The cached fields are read from preferences only while they are
 * zero or less.
 */
package unnamed;

import jp.co.evbelio.android.launcher.R;

import jp.co.evbelio.android.launcher.RemoteConfigController;
import android.app.ActivityManager;
import android.content.Context;
import android.content.res.Resources;

public final class MemoryMonitor {
    public static final MemoryMonitor INSTANCE = new MemoryMonitor();
    public long totalMemory;
    public long availableMemory;
    public int lastPercent;
    public int cachedThreshold;
    public long cachedLimit;

    public static void initTotalMemory(Context context) {
        MemoryMonitor memoryMonitor = INSTANCE;
        if (memoryMonitor.totalMemory == 0) {
            long storedTotal = PrefUtils.getLong(context, R.string.pref_stats_memory_total, 0L);
            // A stored total of zero or less counts as absent. This also covers the 0 that
            // readTotalMemory stores when no ActivityManager is available.
            if (storedTotal <= 0) {
                memoryMonitor.totalMemory = readTotalMemory(context);
            } else {
                memoryMonitor.totalMemory = storedTotal;
            }
        }
    }

    public static long readTotalMemory(Context context) {
        long totalMb;
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        ActivityManager activityManager = (ActivityManager) context.getSystemService("activity");
        if (activityManager == null) {
            totalMb = 0;
        } else {
            activityManager.getMemoryInfo(memoryInfo);
            // totalMem is in bytes, and dividing by 2^20 gives whole megabytes: 4294967296 bytes
            // becomes 4096.
            totalMb = memoryInfo.totalMem / 1048576;
        }
        // The result is written back on every call, zero included.
        PrefUtils.putLong(context, R.string.pref_stats_memory_total, totalMb);
        return totalMb;
    }

    public final int computeThreshold(Context context, boolean detected) {
        Resources resources = context.getResources();
        if (resources == null) {
            return -1;
        }
        if (detected) {
            String percentKey = context.getString(R.string.pref_stats_memory_limit_percent);
            int integer = resources.getInteger(R.integer.pref_stats_memory_limit_percent_default);
            // A non-negative stored percent selects the direct formula: with 30 and a total of
            // 4000 MB this returns 1200.
            if (PreferenceHelper.getPreferences(context).getInt(percentKey, integer) >= 0) {
                String limitPercentKey = context.getString(R.string.pref_stats_memory_limit_percent);
                return (int) ((double) PreferenceHelper.getPreferences(context).getInt(limitPercentKey, 0) * this.totalMemory / 100.0d);
            }
        }
        Resources resources2 = context.getResources();
        if (this.cachedThreshold <= 0 && resources2 != null) {
            int integer2 = resources2.getInteger(R.integer.pref_stats_memory_limit_threshold_percent_default_v2);
            String thresholdKey = context.getString(R.string.pref_stats_memory_limit_threshold_percent_v2);
            this.cachedThreshold = PreferenceHelper.getPreferences(context).getInt(thresholdKey, integer2);
        }
        // Example: cachedThreshold 25 and a total of 4000 give 1000. This value is used only as
        // the default when no limit is stored.
        long defaultLimit = (long) ((double) this.cachedThreshold * this.totalMemory / 100.0d);
        if (this.cachedLimit <= 0) {
            String limitKey = context.getString(R.string.pref_stats_memory_threshold_percent);
            this.cachedLimit = PreferenceHelper.getPreferences(context).getLong(limitKey, defaultLimit);
        }
        double rate = RemoteConfigController.getInstance().getDouble("memory_release_threshold_rate");
        if (rate == 0.0d) {
            // the float 0.4f widened to double
            rate = 0.4f;
        }
        double limit = this.cachedLimit;
        // Equivalent to total − (1 − rate) × limit. Total 4000, limit 1000 and rate 0.4 give 400 +
        // 4000 − 1000 = 3400.
        return (int) (rate * limit + this.totalMemory - limit);
    }

    public final boolean isPressureHigh(Context context) {
        boolean z = false;
        Resources resources = context.getResources();
        if (resources == null) {
            return false;
        }
        int integer = resources.getInteger(R.integer.pref_stats_memory_threshold_pressure_offset);
        int integer2 = resources.getInteger(R.integer.pref_stats_memory_limit_threshold_percent_default_v2);
        String thresholdKey = context.getString(R.string.pref_stats_memory_limit_threshold_percent_v2);
        // True when the configured percent exceeds the last sampled percent by more than the
        // resource offset, e.g. 30 − 10 = 20 against an offset of 15.
        if (PreferenceHelper.getPreferences(context).getInt(thresholdKey, integer2) - this.lastPercent > integer) {
            z = true;
        }
        return z;
    }

    public final boolean canAllocate(Context context, boolean detected) {
        if (context.getResources() != null) {
            int threshold = computeThreshold(context, detected);
            // Used memory is totalMemory − availableMemory. With 4000 and 500 that is 3500, so a
            // threshold of 3400 passes, while the -1 returned for missing resources never does.
            if (threshold >= 0 && threshold <= this.totalMemory - this.availableMemory) {
                return true;
            }
        }
        return false;
    }

    public final boolean updateAvailableMemory(Context context, boolean detected) {
        int percent;
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        ActivityManager activityManager = (ActivityManager) context.getSystemService("activity");
        long available;
        if (activityManager == null) {
            available = 0L;
        } else {
            activityManager.getMemoryInfo(memoryInfo);
            available = memoryInfo.availMem / 1048576;
        }
        // This re-queries and re-stores the total but does not update the totalMemory field.
        long totalMb = readTotalMemory(context);
        if (totalMb == 0) {
            percent = 0;
        } else {
            // Rounded up: 1234 of 4000 MB is 30.85, giving 31.
            percent = (int) Math.ceil(((double) available / totalMb) * 100.0d);
        }
        // An unchanged percent leaves availableMemory as it was and returns false, so callers can
        // skip work when nothing moved.
        if (percent == this.lastPercent) {
            return false;
        }
        this.availableMemory = available;
        this.lastPercent = percent;
        return true;
    }
}
