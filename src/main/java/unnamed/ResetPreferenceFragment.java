/*
 * Settings screen for the JPEG quality slider and the switch that resets it. newInstance may
 * replace a negative stored quality with one computed from memory and flag needReset; onDestroy
 * then writes the resource default back. The switch enables or disables the slider. On Android 12
 * and later, onResume re-checks a checked switch against NotificationPermissions, and onStop
 * refreshes ConnectivityMonitor.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.preference.CheckBoxPreference;
import androidx.preference.Preference;
import androidx.preference.SeekBarPreference;
import com.squareup.otto.Subscribe;

import jp.co.evbelio.android.launcher.R;

public class ResetPreferenceFragment extends BasePreferenceFragment {
    public static final int DEFAULT_VALUE2 = 0;
    /**
     * Read from the arguments in onPreferencesReady; it is true only when newInstance stored a
     * computed quality.
     */
    public boolean needReset;

    @Override
    public final void onPreferencesReady() {
        setupToolbar();
        Bundle arguments = getArguments();
        // Without arguments nothing beyond the toolbar is set up.
        if (arguments != null) {
            this.needReset = BundleUtils.getBoolean("needReset", false, arguments);
            Preference preference = findPreference(getString(R.string.reset_jpeg_quality_on_change_switch));
            if (preference instanceof CheckBoxPreference) {
                CheckBoxPreference checkBoxPreference = (CheckBoxPreference) preference;
                preference.setOnPreferenceChangeListener(new ParcelableTaskHolder(this, checkBoxPreference, false, 6));
                // Applies the switch's current state to the slider right away instead of waiting
                // for the next change.
                setResetEnabled(checkBoxPreference.isChecked());
            }
            SeekBarPreference seekBarPreference = (SeekBarPreference) findPreference(getString(R.string.jpeg_quality));
            int step = getResources().getInteger(R.integer.jpeg_quality_step);
            // The increment is clamped to the slider's span. A resource step of -5 on a 0 to 100
            // slider gives 5, and a step of 200 gives 100.
            if (step != seekBarPreference.getSeekBarIncrement()) {
                seekBarPreference.setSeekBarIncrement(Math.min(seekBarPreference.getMax() - seekBarPreference.getMin(), Math.abs(step)));
                // (setSeekBarIncrement also notifies the change, which i() did)
            }
        }
    }

    /**
     * Enables the quality slider when z is true and installs a new change listener on it on every
     * call.
     */
    public final void setResetEnabled(boolean z) {
        Preference preference = findPreference(getString(R.string.jpeg_quality));
        preference.setEnabled(z);
        preference.setOnPreferenceChangeListener(new LauncherActionHandler(this, 22));
    }

    @Subscribe
    public void subscribe(@NonNull RefreshEvent refreshEvent) {
        // Events that arrive while the fragment is hidden are ignored.
        if (isVisible()) {
            refreshEvent.getClass();
            setupToolbar();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Restores the default quality only in instances that overwrote it in newInstance.
        if (this.needReset) {
            Context context = ContextUtils.contextOf(this);
            if (context != null) {
                Resources resources = context.getResources();
                if (resources != null) {
                    PrefUtils.putInt(context, R.string.jpeg_quality, resources.getInteger(R.integer.jpeg_quality_default));
                }
            }
        }
    }

    @Override
    public final void onResume() {
        CheckBoxPreference checkBoxPreference;
        super.onResume();
        // A checked switch is set to the current permission state, so a missing permission
        // unchecks it and disables the slider. An unchecked switch is left alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            Preference preference = findPreference(getString(R.string.reset_jpeg_quality_on_change_switch));
            if ((preference instanceof CheckBoxPreference) && (checkBoxPreference = (CheckBoxPreference) preference).isChecked()) {
                boolean available = NotificationPermissions.hasPermission(requireContext());
                checkBoxPreference.setChecked(available);
                setResetEnabled(available);
            }
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        Context context = ContextUtils.contextOf(this);
        if (context != null) {
            // Read again as the screen goes to the background (as its twin, the memory-release
            // notification settings, refreshes PerformanceController).
            ConnectivityMonitor.update(context);
        }
    }

    /**
     * Builds the fragment with preference resource i and title i2, stored under the keys
     * preferencesRedId and titleId.
     */
    public static ResetPreferenceFragment newInstance(Context context, int i, int i2) {
        Resources resources;
        Bundle bundle = new Bundle();
        if (!(context == null || (resources = context.getResources()) == null)) {
            int integer = resources.getInteger(R.integer.jpeg_quality_default);
            String string = context.getString(R.string.jpeg_quality);
            // A negative stored quality (the default applies when the key is absent) is replaced
            // by the memory threshold as a truncated percentage of total memory. For example, 1.5
            // GB out of 4 GB gives 37. Zero total memory gives 0 instead of a division by zero.
            if (PreferenceHelper.getPreferences(context).getInt(string, integer) < 0) {
                MemoryMonitor.initTotalMemory(context);
                MemoryMonitor memoryMonitor = MemoryMonitor.INSTANCE;
                long totalMemory = memoryMonitor.totalMemory;
                int quality = totalMemory != 0
                        ? (int) ((((double) memoryMonitor.computeThreshold(context, false)) / ((double) memoryMonitor.totalMemory)) * 100.0d)
                        : 0;
                PrefUtils.putInt(context, R.string.jpeg_quality, quality);
                // Flags the instance so that onDestroy writes the default back.
                bundle.putBoolean("needReset", true);
            }
        }
        ResetPreferenceFragment resetPreferenceFragment = new ResetPreferenceFragment();
        bundle.putInt("preferencesRedId", i);
        bundle.putInt("titleId", i2);
        resetPreferenceFragment.setArguments(bundle);
        return resetPreferenceFragment;
    }
}
