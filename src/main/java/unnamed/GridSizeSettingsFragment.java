/*
 * Preference screen for grid sizes that sets up two seek bars and a minimum-size list, and applies
 * seek-bar changes in the background. fetchAndApply runs a FolderSettings callable on the io
 * scheduler and delivers its result to a MultiModeHolder on the main thread. insertWidget and
 * moveWidget each change stored columns in one Realm transaction under RealmLocker.LOCK and return
 * -1 on failure. computeSplit divides a size gap for both, and computeTargetValue derives
 * moveWidget's result from it.
 */
package unnamed;

import jp.co.evbelio.android.launcher.R;
import android.content.Context;
import androidx.core.util.Pair;
import android.text.TextUtils;

import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.SeekBarPreference;

import io.realm.Realm;

import java.lang.ref.WeakReference;

import jp.co.evbelio.android.launcher.home.dock.DockPageFactory;
import jp.co.evbelio.android.launcher.model.RealmLocker;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.core.Maybe;

public class GridSizeSettingsFragment extends PreferenceBaseFragment {
    public static final int DEFAULT_VALUE = 0;
    /** The running seek-bar change (MultiModeHolder kind 13), dropped when the screen goes. */
    public io.reactivex.rxjava3.disposables.Disposable disposable;

    @Override
    public void onDestroy() {
        // Disposes a running change, if one was set, before the fragment finishes.
        if (disposable != null) {
            disposable.dispose();
        }
        super.onDestroy();
    }

    public static Pair computeSplit(int i, int i2) {
        int i3;
        int i4;
        // Splits the gap between i and i2 into (first, second). An odd gap gives the extra unit to
        // one part, chosen by which value is larger and whether i is odd. Examples: (5, 2) gives
        // (1, 2), (6, 3) gives (2, 1), (3, 6) gives (2, 1), (4, 7) gives (1, 2); equal values give
        // (0, 0).
        if (i > i2) {
            int i5 = i - i2;
            if (i % 2 == 1) {
                i3 = i5 / 2;
                i4 = i5 - i3;
            } else {
                i4 = i5 / 2;
                i3 = i5 - (i5 / 2);
            }
        } else if (i >= i2) {
            i4 = 0;
            i3 = 0;
        } else {
            int i6 = i2 - i;
            if (i % 2 == 1) {
                i4 = i6 / 2;
                i3 = i6 - i4;
            } else {
                i3 = i6 / 2;
                i4 = i6 - i3;
            }
        }
        return new Pair(Integer.valueOf(i3), Integer.valueOf(i4));
    }

    @Override
    public final void setUpPreferences() {
        loadPreferences();
        // Both bars pass 0 as the rise message, so only a fall asks first.
        setUpSeekBar(R.string.pref_key_settings_grid_size_x, 0, R.string.settings_grid_size_x_title, R.string.word_page, R.string.grid_size_x_unit);
        setUpSeekBar(R.string.pref_key_settings_grid_size_y, 0, R.string.settings_grid_size_y_title, R.string.dock_bar, R.string.grid_size_y_unit);
        updatePreferenceEntries();
    }

    /**
     * The seek bar under keyResId asks before a change (increaseMessageResId for a rise,
     * decreaseMessageResId for a fall; 0 asks nothing that way): the message names targetResId and
     * "do_change" of summaryTargetResId. A change goes to fetchAndApply.
     */
    public final void setUpSeekBar(int keyResId, int increaseMessageResId, int decreaseMessageResId, int targetResId, int summaryTargetResId) {
        final Context context = ContextUtils.getContextOrNull(this);
        // Without a context no listener is attached.
        if (context == null) {
            return;
        }
        final SeekBarPreference preference = (SeekBarPreference) findPreference(getString(keyResId));
        // The listener holds the preference only weakly, so fetchAndApply later checks that it
        // still exists.
        final SeekBarChangeListener listener = new SeekBarChangeListener(this, context, new WeakReference<>(preference));
        listener.increaseMessageResId = increaseMessageResId;
        listener.decreaseMessageResId = decreaseMessageResId;
        listener.unitResId = targetResId;
        listener.unitType = R.string.do_change;
        listener.unitValue = summaryTargetResId;
        preference.setOnPreferenceChangeListener(listener);
    }

    @Override
    public final void fetchAndApply(WeakReference weakReference, int i, int i2) {
        final Context context = ContextUtils.getContextOrNull(this);
        if (context == null) {
            return;
        }
        Preference linkableSettingsEntry = (SeekBarPreference) weakReference.get();
        // A preference already collected ends the change quietly.
        if (linkableSettingsEntry == null) {
            return;
        }
        // Work is subscribed on Schedulers.io(). Results reach the holder through an ObserveOnObserver on
        // the scheduler from AndroidSchedulers.mainThread().
        Maybe source = Maybe.fromCallable(new FolderSettings(this, context, linkableSettingsEntry.getKey(), i, i2)).subscribeOn(Schedulers.io());
        Scheduler scheduler = AndroidSchedulers.mainThread();
        MultiModeHolder holder = new MultiModeHolder(this, weakReference, i, 13);
        try {
            source.observeOn(scheduler).subscribe(holder);
        } catch (NullPointerException e) {
            throw e;
        } catch (Throwable e) {
            // Any other failure while subscribing is rethrown as a NullPointerException with the
            // original as cause.
            throw (NullPointerException) new NullPointerException("subscribeActual failed").initCause(e);
        }
    }

    public final int insertWidget(final int i, final int i2) {
        final Context context = ContextUtils.getContextOrNull(this);
        if (context == null) {
            return -1;
        }
        // The value read before the change is what a successful insert returns.
        final int currentValue = PrefUtils.getIntSetting(context);
        Object obj = RealmLocker.LOCK;
        // The shared lock serializes this with moveWidget and any other holder of
        // RealmLocker.LOCK.
        synchronized (obj) {
            Realm defaultInstance;
            try {
                defaultInstance = Realm.getDefaultInstance();
            } catch (Exception unused) {
                return -1;
            }
            try {
                defaultInstance.beginTransaction();
                ViewDragCallbackUtils.updateColumns(context, defaultInstance, i, i2, computeSplit(i, i2));
                // This runs before commit, so a failure here cancels the column shift too.
                notifyPreferenceChanged(R.string.key_updated_dock);
                defaultInstance.commitTransaction();
                return currentValue;
            } catch (Exception unused) {
                // Any failure cancels an open transaction. Every failure path returns -1, and
                // finally closes the Realm.
                if (defaultInstance != null && defaultInstance.isInTransaction()) {
                    defaultInstance.cancelTransaction();
                    return -1;
                }
                return -1;
            } finally {
                if (defaultInstance != null) {
                    defaultInstance.close();
                }
            }
        }
    }

    public final int moveWidget(int i, int i2) {
        final Context context = ContextUtils.getContextOrNull(this);
        if (context == null) {
            return -1;
        }
        Object obj = RealmLocker.LOCK;
        synchronized (obj) {
            Realm defaultInstance = null;
            try {
                try {
                    defaultInstance = Realm.getDefaultInstance();
                    defaultInstance.beginTransaction();
                    final Pair computeSplit = computeSplit(i, i2);
                    DockPageFactory.changeDockBarPage(context, defaultInstance, i, i2, computeSplit);
                    // Commit comes before computeTargetValue and the notification, so an exception
                    // from either returns -1 while the column change stays.
                    defaultInstance.commitTransaction();
                    int computeTargetValue = computeTargetValue(context, i, i2, computeSplit);
                    notifyPreferenceChanged(R.string.key_updated_dock);
                    return computeTargetValue;
                } catch (Exception unused) {
                    if (defaultInstance != null && defaultInstance.isInTransaction()) {
                        defaultInstance.cancelTransaction();
                        return -1;
                    }
                    return -1;
                }
            } finally {
                if (defaultInstance != null) {
                    defaultInstance.close();
                }
            }
        }
    }

    public final int computeTargetValue(Context mContext, int i, int i2, Pair diyEditTarget) {
        int i3;
        Object second = diyEditTarget.second;
        ListPreference anyPreference = (ListPreference) findPreference(getString(R.string.pref_key_settings_grid_size_min));
        try {
            // A list value that is not a number falls back to the default minimum resource.
            i3 = Integer.parseInt(anyPreference.getValue());
        } catch (NumberFormatException unused) {
            i3 = mContext.getResources().getInteger(R.integer.DEFAULT_GRID_SIZE_MIN);
        }
        // No gap, or i of 0, keeps the current minimum.
        if (i == 0 || i == i2) {
            return i3;
        }
        if (i > i2) {
            int intValue;
            // Shrinking subtracts second when the minimum lies in [second, i - first); otherwise
            // it resets from i2, so i2 = 4 gives 2 - 1 = 1 and i2 = 5 gives 2 - 0 = 2. Example:
            // (5, 2) splits to (1, 2), and a minimum of 3 lies in [2, 4), giving 1.
            if (i3 >= ((Integer) second).intValue() && i3 < i - ((Integer) diyEditTarget.first).intValue()) {
                intValue = (Integer) second;
            } else {
                i3 = i2 / 2;
                intValue = -(i2 % 2) + 1;
            }
            return i3 - intValue;
        }
        // Growing adds second: (4, 7) splits to (1, 2), so a minimum of 3 becomes 5.
        return ((Integer) second).intValue() + i3;
    }

    public final void updatePreferenceEntries() {
        ListPreference anyPreference;
        SeekBarPreference linkableSettingsEntry = (SeekBarPreference) findPreference(getString(R.string.pref_key_settings_grid_size_x));
        ListPreference anyPreference2 = (ListPreference) findPreference(getString(R.string.pref_key_settings_grid_size_min));
        int i = linkableSettingsEntry.getValue();
        // Entries show 1 to n and values hold 0 to n-1, where n is the x seek bar's value; for n =
        // 3 they are 1, 2, 3 and 0, 1, 2.
        String[] strings = new String[i];
        String[] strings2 = new String[i];
        int i2 = 0;
        while (true) {
            anyPreference = anyPreference2;
            if (i2 >= i) {
                break;
            }
            int i3 = i2 + 1;
            strings[i2] = Integer.valueOf(i3).toString();
            strings2[i2] = Integer.valueOf(i2).toString();
            i2 = i3;
            anyPreference2 = anyPreference;
        }
        anyPreference.setEntries(strings);
        anyPreference.setEntryValues(strings2);
        // The listener is attached only once, so repeated calls just rebuild the entries.
        if (anyPreference.getOnPreferenceChangeListener() == null) {
            Context mContext = ContextUtils.getContextOrNull(this);
            anyPreference.setOnPreferenceChangeListener(new MultiTypeHolder(this, mContext,false,11));
        }
        if (TextUtils.isEmpty(anyPreference.getValue())) {
            // An unset value takes the default as an index; below n, that index equals its value
            // string.
            anyPreference.setValueIndex(getResources().getInteger(R.integer.DEFAULT_GRID_SIZE_MIN));
        }
    }
}
