/*
 * A gesture setting that maps its stored value to the summary shown. updateSummary accepts four
 * kinds of value: null, a none or search string, a value from the fixed resource list, or a
 * flattened component name. Anything it cannot resolve falls back to search and rewrites the
 * stored value to match. showDialog runs before the list opens and resets a value that is not in
 * the fixed list. changeValue handles each pick: "none" only posts an event, and any other value
 * refreshes the summary.
 */
package jp.co.evbelio.android.launcher.setting;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.preference.ListPreference;

import java.util.Arrays;
import java.util.List;

import jp.co.evbelio.android.launcher.R;
import unnamed.ViewDragCallbackUtils;
import unnamed.ContextUtils;
import unnamed.GestureChangedEvent;
import unnamed.FailureThrower;
import jp.co.evbelio.android.launcher.BusProvider;

public class SettingGestureListPreference extends ListPreference {

	/**
	 * Carried in the GestureChangedEvent posted when "none" is picked; nothing in this class
	 * assigns it.
	 */
	public int lastSelectedValue;

	public SettingGestureListPreference(@NonNull Context context, @NonNull AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Sets the summary, and in the fallback cases also the stored value, from launcherActivity;
	 * the summary ends up as the search label, a fixed entry's label or an "app set" label.
	 */
	public final void updateSummary(Context context, String launcherActivity) {
		String summary;

		// 検索が選択されたら
		if (launcherActivity == null || TextUtils.equals(launcherActivity, context.getString(R.string.gesture_type_none)) || TextUtils.equals(launcherActivity, context.getString(R.string.gesture_type_search))) {
			// Null, the "none" string and the search string all collapse to search, and the stored
			// value is forced to the search entry value.
			summary = context.getString(R.string.gesture_type_search);
			setValue(context.getString(R.string.pref_gesture_type_search_value));
		} else {
			// デフォルト選択値取得
			int i = ViewDragCallbackUtils.NONE;
			// Values in this resource array are shown by the label at the same index in this
			// preference's entries; if no entry value matches, the raw value stays the summary.
			String[] hardTypes = context.getResources().getStringArray(R.array.configure_gesture_entry_values);
			if (Arrays.asList(hardTypes).contains(launcherActivity)) {
				CharSequence[] entries = getEntries();
				CharSequence[] entryValues = getEntryValues();
				int count = entryValues.length;
				for (i = 0; i < count; i++) {
					final CharSequence value = entryValues[i];
					if (!TextUtils.equals(value, launcherActivity)) {
						continue;
					}
					// Entries and entry values are parallel arrays, so index i of one labels index
					// i of the other.
					launcherActivity = entries[i].toString();
					break;
				}
			} else {
				// Any other value is read as "package/class"; unflattenFromString gives null when
				// it has no slash, which ends in the search fallback below.
				final ComponentName gestureCn = ComponentName.unflattenFromString(launcherActivity);
				final PackageManager pm = context.getPackageManager();
				String label = null;
				if (pm != null && gestureCn != null) {
					// An explicit ACTION_MAIN intent for that class resolves to at most the named
					// activity, and its label is used.
					final Intent launchIntent = new Intent(Intent.ACTION_MAIN, null).setClassName(gestureCn.getPackageName(), gestureCn.getClassName());
					final List<ResolveInfo> resolveInfos = pm.queryIntentActivities(launchIntent, 0);
					if (resolveInfos.size() > 0) {
						label = resolveInfos.get(0).loadLabel(pm).toString();
					}
				}
				// No package manager, an unparsable name or an activity that no longer resolves
				// all reset the setting to search.
				if (label == null) {
					launcherActivity = context.getString(R.string.gesture_type_search);
					setValue(context.getString(R.string.pref_gesture_type_search_value));
				} else {
					// Wraps the app label in the app_set_label format string.
					launcherActivity = context.getString(R.string.app_set_label, label);
				}
			}
			summary = launcherActivity;
		}
		setSummary(summary);
	}

	/**
	 * Before the dialog opens: a stored value that is no longer one of the allowed values is reset
	 * to the default. Without both arrays nothing is reset and an error is logged.
	 */
	public final void showDialog() {
		// Only an activity context can host the dialog, so without one nothing is checked.
		Context context = ContextUtils.getActivityContext(getContext());
		if (context == null) {
			return;
		}
		if (getEntries() == null || getEntryValues() == null) {
			FailureThrower.logError("ListPreference requires an entries array and an entryValues array.");
			return;
		}
		String value = getValue();
		if (value != null && !Arrays.asList(context.getResources().getStringArray(R.array.configure_gesture_entry_values)).contains(value)) {
			// The stored value is replaced by the entry whose value equals the gesture_select_app
			// string.
			setValueIndex(findIndexOfValue(context.getString(R.string.gesture_select_app)));
		}
	}

	/**
	 * Whether the picked value is stored. "None" is never stored: an event with the last selected
	 * value is posted instead. Any other value updates the summary first.
	 */
	public final boolean changeValue(String gestureID) {
		Context context = getContext();
		if (context == null) {
			return false;
		}
		// Returning false here keeps the previous value stored.
		if (TextUtils.equals(gestureID, context.getString(R.string.gesture_id_none))) {
			BusProvider.getInstance().post(new GestureChangedEvent(this.lastSelectedValue));
			return false;
		}
		// updateSummary may itself store the search value when the app cannot be resolved.
		updateSummary(context, gestureID);
		return true;
	}
}
