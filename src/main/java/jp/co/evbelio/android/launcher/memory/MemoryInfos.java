package jp.co.evbelio.android.launcher.memory;

import android.app.ActivityManager;
import android.content.Context;
import android.content.res.Resources;

import java.io.FileInputStream;
import java.io.IOException;

import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.RemoteConfigController;
import jp.co.evbelio.android.plushome.lib.v3.util.Log;
import jp.co.evbelio.android.plushome.lib.v3.util.Pref;

/**
 * Memory informations.
 */
public class MemoryInfos {
    /**
     * Own class name.
     */
    public static final String TAG = MemoryInfos.class.getName();
    /**
     * Created eagerly; total memory is filled in lazily by the first getInstance call that has a
     * context.
     */
    private static MemoryInfos sInstance = new MemoryInfos();
    /**
     * Bytes per MiB. Sizes in this class are in MiB unless stated otherwise.
     */
    private static long MB = 1024 * 1024;
    private long mTotalMemory;
    private long mFreeMemory;
    private int mFreeMemoryRatio;
    private int mFreeMemoryRatioPrevious;
    private long mFreeMemoryPrevious;
    private boolean mIsMemoryReleaseProgress;
    private boolean mIsMemoryReleaseDraw;

    /**
     * Constructor.
     */
    private MemoryInfos() {
        // Nothing.
    }

    /**
     * Gets an instance.
     *
     * @return An instance of this class.
     */
    public static MemoryInfos getInstance(final Context context) {
        // Zero means not loaded yet. If the ActivityManager is unavailable the total stays 0, so
        // this is retried on every call.
        if (0 == sInstance.getTotalMemory()) {
            sInstance.setTotalMemory(context);
        }

        return sInstance;
    }

    /**
     * Sets the size of total memory.
     *
     * @param context Activity.
     */
    private void setTotalMemory(final Context context) {
        Log.d(TAG);

        // Total memory.
        final long totalPrevious = Pref.l(context, R.string.key_memory_release_total, 0L);

        // A stored value takes priority over a fresh query. A stored 0 counts as nothing stored.
        if (totalPrevious > 0) {
            // Re-use.
            mTotalMemory = totalPrevious;
        } else {
            // New.
            mTotalMemory = loadTotalMemory(context);
        }
    }

    /**
     * Loads the size of total memory.
     *
     * @param context Activity.
     * @return The size of total memory. [MB]
     */
    private long loadTotalMemory(final Context context) {
        Log.d(TAG);

        long totalMemory = loadTotalMemoryByMemoryInfo(context);
        // The result is stored even when it is 0, so a later successful query overwrites it.
        Pref.set(context, R.string.key_memory_release_total, totalMemory);

        return totalMemory;
    }

    /**
     * Loads the size of total memory by memory info.
     *
     * @param context Activity.
     * @return The size of total memory. [MB]
     */
    private long loadTotalMemoryByMemoryInfo(final Context context) {
        Log.d(TAG);

        final ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        final ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        if (null == activityManager) {
            return 0L;
        }

        activityManager.getMemoryInfo(memoryInfo);

        // Whole MiB, truncated. For example, 3 221 225 472 bytes gives 3072.
        return (memoryInfo.totalMem / MB);
    }

    /**
     * Loads the size of total memory by proc mem info.
     *
     * @return Total memories size. [MB]
     */
    private long loadTotalMemoryByProcMemInfo() {
        Log.d(TAG);

        byte[] buffer = new byte[1024];
        try {
            long totalMemory = 0L;

            // Open system file.
            FileInputStream inputStream = new FileInputStream("/proc/meminfo");
            // Only one read of at most 1024 bytes is done, so MemTotal has to appear within the
            // start of the file.
            int len = inputStream.read(buffer);
            inputStream.close();

            // Read lines.
            for (int index = 0; index < len && 0L == totalMemory; index++) {
                if (matchText(buffer, index, "MemTotal")) {
                    // This skips the 8 characters of "MemTotal"; the value is then found past the
                    // colon and spaces.
                    index += 8;
                    totalMemory = extractMemValue(buffer, index);
                }

                // Next line.
                while (index < 1024 && buffer[index] != '\n') {
                    index++;
                }
            }

            // extractMemValue returns bytes (kB * 1024). For example, "MemTotal: 3882412 kB" gives
            // 3 975 589 888 bytes, which is 3791 MiB.
            return (totalMemory / MB);
        } catch (IOException e) {
            // Nothing.
        }

        return 0L;
    }

    /**
     * Check includes word or not.
     *
     * @param data   Memory informations.
     * @param index  Index of data.
     * @param target Target string.
     * @return Include is true, not include is false.
     */
    private boolean matchText(final byte[] data, final int index, final String target) {
        Log.d(TAG);

        // From offset position to entire area within
        // Check whether there is a field name of memory to be target.
        int targetLength = target.length();
        // This also keeps index + i inside the array. A match that would end exactly at the last
        // byte is rejected.
        if (index + targetLength >= data.length) {
            return false;
        }

        for (int i = 0; i < targetLength; i++) {
            // Bytes are compared with chars, so only ASCII targets can match.
            if (data[index + i] != target.charAt(i)) {
                return false;
            }
        }

        return true;
    }

    /**
     * Extract memory value.
     *
     * @param buffer  Memory informations.
     * @param mainpos Baseline cursor.
     * @return Memory information. [Byte]
     */
    private long extractMemValue(final byte[] buffer, int mainpos) {
        while (mainpos < buffer.length) {
            final byte chr = buffer[mainpos];
            if (chr == '\n') {
                break;
            }

            if (chr >= '0' && chr <= '9') {
                int pos = mainpos + 1;
                while (pos < buffer.length) {
                    final byte ch = buffer[pos];
                    if (ch < '0' || ch > '9') {
                        break;
                    }

                    pos++;
                }

                // Digits are decoded as ASCII (high byte 0). A value above Integer.MAX_VALUE
                // throws NumberFormatException, which is not an IOException.
                return Integer.parseInt(new String(buffer, 0, mainpos, pos - mainpos)) * 1024L;
            }

            mainpos++;
        }

        return 0L;
    }

    /**
     * Loads the rate of free memory.
     *
     * @param context Activity.
     * @return The rate of free memory. [%]
     */
    private int loadFreeMemoryRatio(final Context context, final long freeMemory) {
        Log.d(TAG);

        // The total is queried again and written to preferences here, rather than read from
        // mTotalMemory.
        long totalMemory = loadTotalMemory(context);
        if (0 == totalMemory) {
            // Indeterminate determination.
            return 0;
        }

        // Rounded up, so any nonzero free memory gives at least 1%. For example, 1000 of 3072 is
        // 32.55, which becomes 33.
        return (int) (Math.ceil(((double) freeMemory / (double) totalMemory) * 100D));
    }

    /**
     * Set status of free memory. [%]
     *
     * @param context      Context.
     * @param isSkipDrawed Is skip drawed ?
     */
    public boolean setFreeMemoryIfNecessary(final Context context, final boolean isSkipDrawed) {
        Log.d(TAG);

        // Check drawed.
        if (isSkipDrawed) {
            // The skip applies only when asked for, and only while a release is running or its
            // result is being drawn.
            if (mIsMemoryReleaseProgress || mIsMemoryReleaseDraw) {
                return false;
            }
        }

        // Load free memory.
        long freeMemory = loadFreeMemory(context);

        // Load ratio of free memory.
        int freeMemoryRatio = loadFreeMemoryRatio(context, freeMemory);

        // Check change free memory ratio.
        if (freeMemoryRatio == mFreeMemoryRatio) {
            return false;
        }

        // Change free memory status.
        mFreeMemory = freeMemory;
        mFreeMemoryRatio = freeMemoryRatio;

        return true;
    }

    /**
     * Loads the size of free memory.
     *
     * @param context Activity.
     * @return The size of free memory. [MB]
     */
    private long loadFreeMemory(final Context context) {
        Log.d(TAG);

        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        if (null == activityManager) {
            return 0L;
        }

        activityManager.getMemoryInfo(memoryInfo);

        return (memoryInfo.availMem / MB);
    }

    /**
     * Get the size of total memory.
     *
     * @return The size of total memory. [MB]
     */
    private long getTotalMemory() {
        return mTotalMemory;
    }

    /**
     * Get the size of total memory.
     *
     * @return The size of total memory. [GiB]
     */
    public float getTotalMemoryGigaByte() {
        // MiB to GiB. For example, 3072 gives 3.0.
        float totalMem = (float) mTotalMemory;
        float GB = (float) 1024;

        return totalMem / GB;
    }

    /**
     * Get the size of free memory.
     *
     * @return The size of free memory. {MB}
     */
    public long getFreeMemory() {
        return mFreeMemory;
    }

    /**
     * Get the size of free memory.
     *
     * @return The size of free memory. {GiB}
     */
    public float getFreeMemoryGigaByte() {
        float freeMem = (float) mFreeMemory;
        float GB = (float) 1024;

        return freeMem / GB;
    }

    /**
     * Get the rate of free memory.
     *
     * @return The rate of free memory. [%]
     */
    public int getFreeMemoryRatio() {
        return mFreeMemoryRatio;
    }

    /**
     * Set is memory release progress.
     *
     * @param isProgress Is memory release progress.
     */
    public void setIsMemoryReleaseProgress(final boolean isProgress) {
        mIsMemoryReleaseProgress = isProgress;
    }

    /**
     * Get is memory release progress.
     *
     * @return Is memory release progress.
     */
    public boolean getIsMemoryReleaseProgress() {
        return mIsMemoryReleaseProgress;
    }

    /**
     * Set is memory release draw.
     *
     * @param isDraw Is memory release draw.
     */
    public void setIsMemoryReleaseDraw(final boolean isDraw) {
        mIsMemoryReleaseDraw = isDraw;
    }

    /**
     * Get is memory release draw.
     *
     * @return Is memory release draw.
     */
    public boolean getIsMemoryReleaseDraw() {
        return mIsMemoryReleaseDraw;
    }

    /**
     * Set the rate of free memory previous.
     *
     * @param context         Context.
     * @param freeMemoryRatio The rate of free memory. [%]
     */
    public void setFreeMemoryRatioPrevious(final Context context, final int freeMemoryRatio) {
        mFreeMemoryRatioPrevious = freeMemoryRatio;
        Pref.set(context, R.string.key_memory_release_free_ratio_previous, mFreeMemoryRatioPrevious);
    }

    /**
     * Get the rate of free memory previous.
     *
     * @param context Context.
     * @return The rate of free memory. [%]
     */
    private int getFreeMemoryRatioPrevious(final Context context) {
        Resources resources = context.getResources();

        // Check initial get.
        if (mFreeMemoryRatioPrevious <= 0 && null != resources) {
            mFreeMemoryRatioPrevious = Pref.i(context, R.string.key_memory_release_free_ratio_previous, resources.getInteger(R.integer.memory_release_free_ratio_previous_default));
        }

        return mFreeMemoryRatioPrevious;
    }

    /**
     * Set the size of free memory previous.
     *
     * @param context    Context.
     * @param freeMemory The size of free memory. [MB]
     */
    public void setFreeMemoryPrevious(final Context context, final long freeMemory) {
        mFreeMemoryPrevious = freeMemory;
        Pref.set(context, R.string.key_memory_release_free_previous, mFreeMemoryPrevious);
    }

    /**
     * Get the size of free memory previous.
     *
     * @param context               Context.
     * @param freeMemoryDefaultSize The size of free memory default. [MB]
     * @return The size of free memory. [MB]
     */
    private long getFreeMemoryPrevious(final Context context, final long freeMemoryDefaultSize) {
        // Check initial get.
        if (mFreeMemoryPrevious <= 0) {
            // Same rule as the ratio: a value of 0 or less triggers a read from preferences with
            // the given default.
            mFreeMemoryPrevious = Pref.l(context, R.string.key_memory_release_free_previous, freeMemoryDefaultSize);
        }

        return mFreeMemoryPrevious;
    }

    /**
     * Check warning of free memory size.
     *
     * @param context   Context.
     * @param isNotiPos This process is notification position.
     * @return True is warning, false is not warning.
     */
    public boolean isFreeMemoryWarning(final Context context, final boolean isNotiPos) {
        Resources resources = context.getResources();
        if (null == resources) {
            return false;
        }

        final int warningSize = getMemoryThresholdWarning(context, isNotiPos);
        final int minFreeSize = 0;
        // A warning is raised when used memory (total - free) has reached the threshold. A
        // negative threshold (no resources) never warns.
        return (minFreeSize <= warningSize && warningSize <= getTotalMemory() - getFreeMemory());
    }

    /**
     * Gets the ratio of threshold memory for warning.
     *
     * @param context Context.
     * @return Ratio. [%]
     */
    public int getMemoryThresholdWarningRatio(final Context context) {
        if (0 == getTotalMemory()) {
            return 0;
        }

        final int warningSize = getMemoryThresholdWarning(context, false);

        // Truncated. For example, 1843 of 3072 is 59.99, which becomes 59.
        return (int) ((double) warningSize / (double) getTotalMemory() * 100D);
    }

    /**
     * Gets the size of memory threshold for warning.
     *
     * @param context   Context.
     * @param isNotiPos This process is notification position.
     * @return Memory threshold for warning. [MB]
     */
    private int getMemoryThresholdWarning(final Context context, final boolean isNotiPos) {
        Resources resources = context.getResources();
        if (null == resources) {
            return -1;
        }

        // Check notification position.
        if (isNotiPos) {
            // Get included memory threshold for warning from preferences.
            final int thresholdPrefs = Pref.i(context,
                    R.string.key_notification_memory_release_threshold,
                    resources.getInteger(R.integer.notification_memory_release_threshold_default));
            if (thresholdPrefs >= 0) {
                // The preference is a percentage of total memory. For example, 80 with 3072 MiB
                // gives 2457.
                return (int) (thresholdPrefs * getTotalMemory() / 100D);
            }
        }

        // Get free memory of previous.
        long freeMemory = getFreeMemoryPrevious(
                context,
                (long) (getFreeMemoryRatioPrevious(context) * getTotalMemory() / 100D));

        // Get threshold rate from remote config.
        final RemoteConfigController remoteConfigController = RemoteConfigController.getInstance();
        double thresholdRate = remoteConfigController.getDouble("memory_release_threshold_rate");
        // Zero counts as not configured. The float literal widens to about 0.40000001.
        thresholdRate = 0D != thresholdRate ? thresholdRate : 0.4F; // Set default value (if remote config not setting).

        // Calculate memory threshold for warning.
        return (int) (getTotalMemory() - freeMemory + freeMemory * thresholdRate);
    }

    /**
     * Check caution of free memory size.
     *
     * @param context Context.
     * @return True is caution, false is not caution.
     */
    public boolean isFreeMemoryCaution(final Context context) {
        Resources resources = context.getResources();
        if (null == resources) {
            return false;
        }

        final int freeMemoryRatioThresholdCaution = resources.getInteger(R.integer.memory_release_threshold_caution);
        final int freeMemoryRatioPrevious = Pref.i(context,
                R.string.key_memory_release_free_ratio_previous,
                resources.getInteger(R.integer.memory_release_free_ratio_previous_default));

        // Caution is raised when the free ratio has fallen by more points than the threshold since
        // the stored ratio, which is read from preferences rather than the field.
        return (freeMemoryRatioPrevious - getFreeMemoryRatio() > freeMemoryRatioThresholdCaution);
    }
}
