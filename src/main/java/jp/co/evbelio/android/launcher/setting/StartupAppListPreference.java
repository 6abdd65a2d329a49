package jp.co.evbelio.android.launcher.setting;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.preference.ListPreference;

import java.util.ArrayList;
import java.util.List;

import jp.co.evbelio.android.launcher.R;
import unnamed.LauncherHelper;
import unnamed.ObjectUtils;
import unnamed.AnimUtils;
import unnamed.SelectAppEvent;
import unnamed.ContextUtils;
import androidx.appcompat.app.AlertDialog;
import unnamed.CacheDispatchHub;
import unnamed.SingleChoiceEntryAdapter;
import unnamed.ComponentAdapter;
import unnamed.BasePreferenceFragment;
import jp.co.evbelio.android.launcher.BusProvider;

public class StartupAppListPreference extends ListPreference {

	public ArrayList appEntries;
	public int selectedIndex;
	public int keyResId;

	public StartupAppListPreference(@NonNull Context context, @NonNull AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * The last two entries are reserved. The last, when it equals the not-use string, clears the
	 * choice. The second to last, when it equals the startup value, builds a SelectAppEvent for
	 * this key instead of storing a value. Every other entry is stored as a component.
	 */
	public final void applySelection(boolean shouldUpdateLauncher) {
		final Context context = getContext();
		final Context activity = ContextUtils.findActivity(context);
		// A negative index means nothing was chosen. Nothing is applied without an activity or
		// when the caller asks not to update.
		if (activity == null || !shouldUpdateLauncher || this.selectedIndex < 0) {
			return;
		} else if (getEntryValues() == null) {
			return;
		}

		String packageClassName = null;
		String summary = null;

		// "Not use" is selected
		if (selectedIndex == getEntries().length - 1 && getEntryValues()[selectedIndex].equals(activity.getString(R.string.not_use))) {
			// Information dialog
			ObjectUtils.showMessage(activity, AnimUtils.buildMessage(activity, R.string.alert_title_changed, R.string.changed_startup_activity_message));

			// Clear SharedPreference / Invisible Summary
			setValue(packageClassName);

			// Update summary
			String packageName = activity.getResources().getString(R.string.not_use);
			summary = activity.getString(R.string.app_set_label, packageName);
			setSummary(summary);

			//通知
			LauncherHelper.notifyChanged(activity, activity.getResources().getString(keyResId));
		} else if (this.selectedIndex == getEntries().length - 2 && getEntryValues()[selectedIndex].equals(activity.getString(R.string.pref_startup_activity_value))) {
			BusProvider.getInstance().post(new SelectAppEvent(this.keyResId));
		} else {
			packageClassName = getEntryValues()[selectedIndex].toString();

			// Launcher Setting is Saved
			String key = activity.getString(this.keyResId);
			CacheDispatchHub dispatchHub = CacheDispatchHub.getInstance(activity);
			// Entry values hold package and class in one string, split into exactly two parts to
			// build the component stored under this preference's key.
			String[] temp = AnimUtils.split(2, packageClassName);
			ComponentName componentName = new ComponentName(temp[0], temp[1]);

			dispatchHub.saveComponentPreference(key, componentName);

			// Visible Summary
			setValue(packageClassName);

			// Summary
			String interactionReciever = null;
			final Context context1 = ContextUtils.findActivity(context);
			if (context1 != null && context1.getPackageManager() != null) {
				CacheDispatchHub mhDispatchHub = CacheDispatchHub.getInstance(context1);
				// Reads the component back from the store so the summary reflects what was
				// actually saved.
				ComponentName supercard = mhDispatchHub.getFirstComponent(context1.getString(this.keyResId));
				if (getValue() == null) {
					interactionReciever = context1.getString(R.string.not_use);
				} else if (supercard != null) {
					packageClassName = AnimUtils.join(supercard.getPackageName(), supercard.getClassName());
					setValue(packageClassName);
					interactionReciever = getAppLabel(context1, supercard);
				}
			}
			String userAttributes = interactionReciever;

			summary = activity.getString(R.string.app_set_label, userAttributes);
			setSummary(summary);

			// Change Start Activity Information dialog
			ObjectUtils.showMessage(activity, AnimUtils.buildMessage(activity, R.string.alert_title_changed, R.string.changed_startup_activity_message));

			// launcherのrefresh
			LauncherHelper.notifyChanged(activity, activity.getResources().getString(this.keyResId));
		}
	}

	/**
	 * Returns the not-use string when there is no package manager or the activity no longer
	 * resolves, so callers always get a label.
	 */
	public static String getAppLabel(Context context, ComponentName cn) {
		final PackageManager pm = context.getPackageManager();
		if (pm == null) {
			return context.getString(R.string.not_use);
		}
		final Intent launchIntent = new Intent(Intent.ACTION_MAIN, null).setClassName(cn.getPackageName(), cn.getClassName());
		final List<ResolveInfo> resolveInfos = pm.queryIntentActivities(launchIntent, 0);
		return resolveInfos.size() > 0 ? resolveInfos.get(0).loadLabel(pm).toString() : context.getString(R.string.not_use);
	}

	/** Told the row picked in the app list dialog. */
	public interface OnAppSelectListener {
		void onAppSelect(int which);
	}

	/** The string resource id of the action whose apps this preference lists. */
	public final int getActionId() {
		return this.keyResId;
	}

	/** Whether the app list has been loaded (without it the dialog has no rows). */
	public final boolean hasData() {
		return this.appEntries != null;
	}

	/**
	 * Fills the dialog: the app rows with the saved value checked (the last row when nothing is
	 * saved, the second to last when the saved value is not listed); picking a row tells the
	 * listener, and OK applies the row picked.
	 */
	public final void createBuilder(AlertDialog.Builder builder, final OnAppSelectListener listener) {
		builder.setTitle(getDialogTitle());
		int index = findIndexOfValue(getValue());
		if (index < 0) {
			index = getEntries().length - (getValue() == null ? 1 : 2);
		}
		this.selectedIndex = index;
		builder.setSingleChoiceItems(new SingleChoiceEntryAdapter(getContext(), getEntries(), this.appEntries, index), index, (dialog, which) -> {
			this.selectedIndex = which;
			listener.onAppSelect(which);
		});
		builder.setPositiveButton(android.R.string.ok, (dialog, which) -> applySelection(true));
	}

	/**
	 * Clicks the dialog's button and dismisses it before applying, then clears the fragment's
	 * reference so the same dialog is not touched again.
	 */
	public final void onDialogChoice(ComponentAdapter componentAdapter, final int which, final boolean shouldUpdateLauncher) {
		this.selectedIndex = which;
		BasePreferenceFragment preferenceFragment = (BasePreferenceFragment) componentAdapter.owner;
		AlertDialog dialog = preferenceFragment.dialog;
		if (dialog != null) {
			dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).callOnClick();
			preferenceFragment.dialog.dismiss();
			preferenceFragment.dialog = null;
		}
		applySelection(shouldUpdateLauncher);
	}

	/**
	 * The apps that can run this action (label, "package/class" value, and the pair its icon is
	 * looked up by), then the two fixed rows applySelection reserves: pick an app, not use.
	 */
	public final void setInfos(List<ResolveInfo> infos) {
		final Context context = getContext();
		final PackageManager pm = context.getPackageManager();
		final ArrayList<String> labels = new ArrayList<>();
		final ArrayList<String> values = new ArrayList<>();
		final ArrayList targets = new ArrayList();
		for (ResolveInfo info : infos) {
			labels.add(unnamed.AppHelper.getActivityLabel(pm, info.activityInfo));
			values.add(AnimUtils.join(info.activityInfo.packageName, info.activityInfo.name));
			targets.add(new android.util.Pair(info.activityInfo.packageName, info.activityInfo.name));
		}
		for (int fixed : new int[] {R.string.pref_startup_activity_value, R.string.not_use}) {
			labels.add(context.getString(fixed));
			values.add(context.getString(fixed));
			targets.add(null);
		}
		setEntries(labels.toArray(new CharSequence[0]));
		setEntryValues(values.toArray(new CharSequence[0]));
		this.appEntries = targets;
	}

	/** Opens the app list dialog (SettingStartupAppFragment, once the list is in). */
	@Override
	protected void onClick() {
		super.onClick();
	}
}
