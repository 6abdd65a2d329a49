/*
 * Preference screen that shows and changes the device ringer mode. syncRingerState reads the mode
 * from AudioManager and updates the checkbox and its icon. setRingerMode writes a new mode only
 * when Do Not Disturb policy access is granted; otherwise it opens the access settings. In both
 * cases it then resyncs the screen. The fragment is registered on the event bus between onStart
 * and onStop, so a RingerModeChangedEvent refreshes the screen while it is visible.
 */
package unnamed;

import jp.co.evbelio.android.launcher.R;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.preference.CheckBoxPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;
import androidx.preference.TwoStatePreference;
import jp.co.evbelio.android.launcher.BusProvider;
import com.squareup.otto.Subscribe;

public class RingerModeSettingsFragment extends FragmentBase {
    public static final int DEFAULT = 0x0;

    /**
     * Returns without touching any preference when no activity is attached.
     */
    public final void syncRingerState() {
        final Activity activity = getActivity();
        if (activity != null) {
            int i = ((AudioManager) activity.getSystemService(Context.AUDIO_SERVICE)).getRingerMode();
            // This lookup and normalPref use the same key, so the unconditional check here is
            // overwritten below. The box ends checked only for RINGER_MODE_NORMAL; for example,
            // VIBRATE leaves it unchecked.
            TwoStatePreference ringerPref = (CheckBoxPreference) findPreference(getString(R.string.ringer_mode_key));
            if (ringerPref != null) {
                ringerPref.setChecked(true);
            }
            // The ringer_mode_all preference is set to unchecked on every sync.
            TwoStatePreference allPref = (CheckBoxPreference) findPreference(getString(R.string.ringer_mode_all));
            if (allPref != null) {
                allPref.setChecked(false);
            }
            updateIcon(i);
            CheckBoxPreference normalPref = (CheckBoxPreference) findPreference(getString(R.string.ringer_mode_key));
            if (normalPref != null) {
                if (i == AudioManager.RINGER_MODE_NORMAL) {
                    normalPref.setChecked(true);
                } else {
                    normalPref.setChecked(false);
                }
            }
        }
    }

    /**
     * Silent and vibrate both get the not_ringer drawable, and any other mode, normal included,
     * gets the ringer drawable.
     */
    public final void updateIcon(int state) {
        Context context = ContextUtils.getContext(this);
        if (context != null) {
            Preference preference = (CheckBoxPreference) findPreference(getString(R.string.ringer_mode_key));
            if (preference != null) {
                if (state == AudioManager.RINGER_MODE_SILENT || state == AudioManager.RINGER_MODE_VIBRATE) {
                    Resources resources = context.getResources();
                    ThreadLocal cache = ResourceCache.LOCAL_VALUE;
                    Drawable drawable = resources.getDrawable(R.drawable.not_ringer, null);
                    // Swap the icon and refresh only when it actually changes
                    if (preference.getIcon() != drawable) {
                        preference.setIcon(drawable);
                    }
                } else {
                    Resources resources = context.getResources();
                    ThreadLocal cache = ResourceCache.LOCAL_VALUE;
                    Drawable drawable = resources.getDrawable(R.drawable.ringer, null);
                    if (preference.getIcon() != drawable) {
                        preference.setIcon(drawable);
                    }
                }
            }
        }
    }

    public final void setRingerMode(int i) {
        final Activity activity = getActivity();
        if (activity != null) {
            Context context = ContextUtils.getContext(this);
            AudioManager audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
            if (audioManager != null) {
                NotificationManager manager = context.getSystemService(NotificationManager.class);
                // A missing NotificationManager is handled like denied access and opens the
                // settings screen.
                if (manager != null && manager.isNotificationPolicyAccessGranted()) {
                    audioManager.setRingerMode(i);
                } else {
                    // Changing the ringer mode needs Do Not Disturb access
                    startActivity(new Intent(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS));
                }
                // Resyncs whether or not the mode was written, so the checkbox shows the real mode
                // when access was missing. The icon is then set from the mode read back.
                syncRingerState();
                updateIcon(audioManager.getRingerMode());
            }
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        addPreferencesFromResource(R.xml.ringer_mode_settings);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        setDivider(null);
        return view;
    }

    @Override
    public final void onStart() {
        super.onStart();
        // This registration pairs with unregister in onStop. Syncing at once picks up mode changes
        // made while the screen was stopped.
        BusProvider.getInstance().register(RingerModeSettingsFragment.this);
        syncRingerState();
    }

    @Override
    public final void onStop() {
        super.onStop();
        BusProvider.getInstance().unregister(RingerModeSettingsFragment.this);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((CheckBoxPreference) findPreference(getString(R.string.ringer_mode_key))).setOnPreferenceChangeListener(new MultiTypeHandler(this, 8));
        // The all-modes preference gets its listener and is then removed from the screen, leaving
        // only the ringer checkbox visible.
        Preference preference = (CheckBoxPreference) findPreference(getString(R.string.ringer_mode_all));
        preference.setOnPreferenceChangeListener(new LauncherActionHandler(this, 6));
        PreferenceGroup screen = getPreferenceScreen();
        if (screen != null) {
            screen.removePreference(preference);
        }
    }

    /**
     * Bus callback, delivered only while the fragment is registered between onStart and onStop.
     */
    @Subscribe
    public void subscribe(@NonNull RingerModeChangedEvent message) {
        syncRingerState();
    }
}
