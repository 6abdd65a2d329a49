package com.pavelsikun.seekbarpreference;

/**
 * Stand-in for the resources of MaterialSeekBarPreference (com.pavelsikun, not on Maven Central):
 * the attributes of its SeekBarPreference (min, max, interval, unit), which the app declares in
 * res/values/seekbar_preference.xml.
 */
public final class R {

    public static final class styleable {
        public static final int[] SeekBarPreference = {
                jp.co.evbelio.android.launcher.R.attr.msbp_minValue,
                jp.co.evbelio.android.launcher.R.attr.msbp_maxValue,
                jp.co.evbelio.android.launcher.R.attr.msbp_interval,
                jp.co.evbelio.android.launcher.R.attr.msbp_measurementUnit,
        };
    }
}
