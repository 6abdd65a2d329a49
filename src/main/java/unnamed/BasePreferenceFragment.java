/*
 * Base screen for settings fragments. onCreate loads the preference XML named in the arguments, or
 * leaves the screen when there are none. onViewCreated registers with the event bus, logs a screen
 * event and then calls onPreferencesReady; onDestroy dismisses any open dialog and unregisters.
 * showPreferenceDialog replaces the standard dialog for color, search-engine and startup-app
 * preferences with custom ones, and checks gesture preferences before handing them to the standard
 * dialog. Custom dialogs are stored in dialog so they can be dismissed with the fragment.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.appcompat.widget.Toolbar;
import androidx.preference.CheckBoxPreference;
import androidx.preference.DialogPreference;
import androidx.preference.PreferenceScreen;

import java.util.ArrayList;
import java.util.Arrays;

import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.home.MainActivity;
import jp.co.evbelio.android.launcher.search.SearchEngineListPreference;
import jp.co.evbelio.android.launcher.search.SearchEngineListPreferenceDialogAdapter;
import jp.co.evbelio.android.launcher.setting.ColorSelectorPreference;
import jp.co.evbelio.android.launcher.setting.SettingGestureListPreference;
import jp.co.evbelio.android.launcher.setting.StartupAppListPreference;
import jp.co.evbelio.android.launcher.BusProvider;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;

public abstract class BasePreferenceFragment extends FragmentBase {

    public static final int DEFAULT_VALUE = 0;

    /**
     * String resource id used as the toolbar title; onCreate sets it. The parameters named titleId
     * in applyTheme and bindCheckBoxPreference shadow this field and leave it unchanged.
     */
    public int titleId;
    /**
     * Last dialog created by showPreferenceDialog. The gesture branch and the fallback branch do
     * not set it, so onDestroy only dismisses the custom dialogs.
     */
    public AlertDialog dialog = null;

    // Visits every descendant view; nothing is changed.
    public static void clearChildrenRecursively(View view) {
        if (view instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) view;
            for (int i = 0, n = vg.getChildCount(); i < n; i++) {
                clearChildrenRecursively(vg.getChildAt(i));
            }
        }
    }

    @Override
    public final void showPreferenceDialog(DialogPreference preference) {
        androidx.fragment.app.FragmentActivity activity = getActivity();
        if (ActivityViewUtils.isInvalid(activity)) {
            return;
        }

        // Color choice: a grid of swatches with space_large padding on every side,
        // color_selector_spacing between cells and the preference's columnCount columns. Clicks go
        // to a listener that holds the preference.
        if (preference instanceof ColorSelectorPreference) {
            ColorSelectorPreference colorSelectorPreference = (ColorSelectorPreference) preference;
            Context context = colorSelectorPreference.context;
            Resources resources = context.getResources();
            int w = resources.getDimensionPixelSize(R.dimen.space_large);
            int h = resources.getDimensionPixelSize(R.dimen.color_selector_spacing);
            ColorAdapter adapter = new ColorAdapter(context,
                    colorSelectorPreference.getKey(),
                    colorSelectorPreference.layoutResId,
                    colorSelectorPreference.defaultColor);
            GridView gridView = new GridView(context);
            gridView.setPadding(w, w, w, w);
            gridView.setNumColumns(colorSelectorPreference.columnCount);
            gridView.setHorizontalSpacing(h);
            gridView.setVerticalSpacing(h);
            gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
            gridView.setGravity(Gravity.CENTER);
            gridView.setAdapter(adapter);
            gridView.setOnItemClickListener(new ColorClickListener(colorSelectorPreference, 1));

            ObfuscatedCodecHelper builder = new ObfuscatedCodecHelper(activity, R.style.AppTheme_Dialog_Alert);
            AlertDialogParams params = (AlertDialogParams) builder.data;
            params.view = gridView;
            params.title = AnimUtils.formatString(context, R.string.choose_format, R.string.color_selector_subject);
            dialog = builder.create();
            // The listener is attached after create(), so it is registered before the dialog is
            // shown.
            colorSelectorPreference.addListener(new PreferenceCallback(this, 2));
            if (dialog != null) {
                dialog.show();
            }
        } else if (preference instanceof SearchEngineListPreference) {
            SearchEngineListPreference p = (SearchEngineListPreference) preference;
            ObfuscatedCodecHelper builder = new ObfuscatedCodecHelper(activity, R.style.AppTheme_Dialog_Alert);
            Context context = p.getContext().getApplicationContext();
            // findIndexOfValue gives -1 when the saved value is not an entry; the adapter uses
            // this index to mark the current engine, while the checked item passed to the builder
            // is always 0.
            int which = p.findIndexOfValue(p.getValue());
            CharSequence[] entryValues = p.getEntries();
            ArrayList<Integer> iconIds = new ArrayList<>();
            Context searchEngineAppContext = p.context;
            Resources resources = searchEngineAppContext.getResources();
            // Each icon is looked up as a drawable named "ic_search_engine_" plus the listed name,
            // so iconIds[i] goes with names[i]; a name with no drawable yields id 0.
            for (String s : resources.getStringArray(R.array.search_engine_icon_names)) {
                iconIds.add(resources.getIdentifier("ic_search_engine_" + s, "drawable", searchEngineAppContext.getPackageName()));
            }
            SearchEngineListPreferenceDialogAdapter iconListAdapter = new SearchEngineListPreferenceDialogAdapter(context, entryValues, iconIds, which);
            builder.setSingleChoiceItems(iconListAdapter, 0, new DialogClickListener2(7, p, context));
            dialog = builder.create();
            dialog.show();
        } else if (preference instanceof SettingGestureListPreference) {
            SettingGestureListPreference gestureListPreference = (SettingGestureListPreference) preference;
            // With no activity context the value check is skipped, but the standard dialog is
            // still shown below.
            Context context = ContextUtils.getActivityContext(gestureListPreference.getContext());
            if (context != null) {
                if (gestureListPreference.getEntries() == null ||
                        gestureListPreference.getEntryValues() == null) {
                    FailureThrower.logError("ListPreference requires an entries array and an entryValues array.");
                    return;
                }

                // Reset a saved value that is no longer among the allowed values.
                String value = gestureListPreference.getValue();
                if (value != null && !Arrays.asList(context.getResources().getStringArray(R.array.configure_gesture_entry_values)).contains(value)) {
                    String defaultValue = context.getString(R.string.gesture_select_app);
                    int newValueIndex = gestureListPreference.findIndexOfValue(defaultValue);
                    gestureListPreference.setValueIndex(newValueIndex);
                }
            }
            // The change listener is replaced before super shows the standard dialog for this
            // preference.
            gestureListPreference.setOnPreferenceChangeListener(new NoOpObserverListener());
            super.showPreferenceDialog(preference);
        } else if (preference instanceof StartupAppListPreference) {
            StartupAppListPreference p = (StartupAppListPreference) preference;
            // App entries are not loaded yet: the user gets a "looking for apps" toast, and an
            // Event carrying keyResId and the key is posted on the bus. No dialog is opened.
            if (p.getEntries() == null || p.getEntryValues() == null) {
                ObjectUtils.showToast(activity, R.string.looking_for_apps);
                BusProvider.getInstance().post(new Event(p.keyResId, p.getKey()));
                return;
            }

            ObfuscatedCodecHelper builder = new ObfuscatedCodecHelper(activity, R.style.AppTheme_Dialog_Alert);
            ComponentAdapter adapter = new ComponentAdapter(BasePreferenceFragment.this, 3);
            Context context = p.getContext();
            // Without a context, or below without an application context, an empty dialog from the
            // bare builder is shown.
            if (context == null) {
                this.dialog = builder.create();
                this.dialog.show();
                return;
            }

            Context context1 = context.getApplicationContext();
            if (context1 == null) {
                this.dialog = builder.create();
                this.dialog.show();
                return;
            }

            if (p.getEntries() == null || p.getEntryValues() == null) {
                FailureThrower.logError("ListPreference requires an entries array and an entryValues array.");
                return;
            }

            // Chosen row when the value is not found, e.g. 5 entries: no saved value selects index
            // 4, the last entry; a saved value that matches no entry selects index 3.
            int selectedIndex = p.findIndexOfValue(p.getValue());
            p.selectedIndex = selectedIndex;
            if (selectedIndex < 0 && p.getValue() == null && p.getEntries() != null) {
                // No saved value: select the last entry.
                p.selectedIndex = p.getEntries().length - 1;
            } else if (p.selectedIndex < 0 && p.getEntries() != null) {
                p.selectedIndex = p.getEntries().length - 2;
            }

            // Without appEntries the dialog has no list and no cancel listener.
            if (p.appEntries != null) {
                SingleChoiceEntryAdapter listAdapter = new SingleChoiceEntryAdapter(context1, p.getEntries(), p.appEntries, p.selectedIndex);
                builder.setSingleChoiceItems(listAdapter, p.selectedIndex, new ChoiceDialogListener(p, context1, adapter));
                ListenerFactory listener = new ListenerFactory(p, 1);
                AlertDialogParams params = (AlertDialogParams) builder.data;
                // Cancelling the dialog runs a listener that holds the preference.
                params.onCancelListener = listener;
            }
            this.dialog = builder.create();
            this.dialog.show();
        } else {
            super.showPreferenceDialog(preference);
        }
    }

    public abstract void onPreferencesReady();

    /**
     * The host must be a BaseActivity with a view toolbar (its activity's toolbar, as SettingActivity, MannerActivity and
     * SearchSettingActivity name it). A non-negative "action" argument
     * hides the Up arrow and any other value shows it. With no arguments the Up arrow is left as
     * it is.
     */
    public void setupToolbar() {
        // The host must be a BaseActivity or this cast fails; its layout must contain
        // R.id.toolbar, which gets titleId and becomes the support action bar.
        BaseActivity activity = (BaseActivity) getActivity();
        if (ActivityViewUtils.isInvalid(activity)) {
            return;
        }
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        toolbar.setTitle(titleId);
        activity.setSupportActionBar(toolbar);

        ActionBar actionBar = activity.getSupportActionBar();
        if (actionBar != null) {
            Bundle args = getArguments();
            if (args != null) {
                if (args.getInt("action", -1) >= 0) {
                    actionBar.setDisplayHomeAsUpEnabled(false);
                } else {
                    actionBar.setDisplayHomeAsUpEnabled(true);
                }
            }
        }
    }

    /**
     * Stores true in preferences under the key given by resource id titleId. Does nothing when the
     * fragment has no context.
     */
    public final void applyTheme(int titleId) {
        Context appContext = ContextUtils.fromFragment(this);
        if (appContext == null) {
            return;
        }

        PrefUtils.putBoolean(appContext, titleId, true);
    }

    /**
     * Attaches a PreferenceFlagListener that carries keyPrefs to the checkbox keyed by titleId. It is skipped
     * when there is no context or the key is not found.
     */
    public void bindCheckBoxPreference(int titleId, int[] keyPrefs) {
        Context appContext = ContextUtils.fromFragment(this);
        if (appContext == null) {
            return;
        }

        // The preference for that key must be a CheckBoxPreference or this cast fails; a missing
        // key leaves it unbound.
        CheckBoxPreference preference = (CheckBoxPreference) findPreference(getString(titleId));
        if (preference != null) {
            preference.setOnPreferenceChangeListener(new PreferenceFlagListener(this, appContext, keyPrefs));
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With arguments, titleId and the XML resource come from "titleId" and "preferencesRedId";
        // a missing key reads as 0.
        Bundle args = getArguments();
        if (args != null && !args.isEmpty()) {
            titleId = args.getInt("titleId");
            int resId = args.getInt("preferencesRedId");
            addPreferencesFromResource(resId);
        } else {
            androidx.fragment.app.FragmentActivity hostActivity = getActivity();
            if (ActivityViewUtils.isInvalid(hostActivity)) {
                return;
            }

            // No arguments means nothing to show. Navigation tries, in order: pop the back stack
            // if it has an entry, let MainActivity handle back, or finish the host.
            titleId = R.string.home_setting;
            androidx.fragment.app.FragmentManager fragmentManager = hostActivity.getSupportFragmentManager();
            if (fragmentManager.getBackStackEntryCount() >= 1) {
                ActivityUtils.popBackStack(fragmentManager);
            } else if (hostActivity instanceof MainActivity) {
                MainActivity activity = (MainActivity) hostActivity;
                activity.handleBackPress();
            } else {
                hostActivity.finish();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        Context appContext = ContextUtils.fromFragment(this);
        if (appContext == null) {
            return view;
        }

        // Background color and removal of dividers apply only when the fragment has a context.
        view.setBackgroundColor(getResources().getColor(R.color.preference_background, null));
        setDivider(null);
        return view;
    }

    @Override
    public void onDestroy() {
        // The custom dialog is dismissed and cleared before the fragment is destroyed, so it does
        // not outlive the fragment.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        super.onDestroy();
        BusProvider.getInstance().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        Context applicationContext = ContextUtils.fromFragment(this);
        if (applicationContext == null) {
            return;
        }

        String tag = getTag();
        if (tag != null) {
            // On each resume, when the fragment has a tag, settings tied to that tag are applied.
            PrefsFragment.applyTagConfig(applicationContext, tag);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Registration happens before super.onViewCreated; onDestroy undoes it. onPreferencesReady
        // is not called when the fragment has no context.
        BusProvider.getInstance().register(this);
        super.onViewCreated(view, savedInstanceState);

        Context appContext = ContextUtils.fromFragment(this);
        if (appContext == null) {
            return;
        }

        // The event name is the concrete subclass's simple name, so each settings screen is logged
        // separately.
        LauncherHelper.logEventWithResources(appContext, this.getClass().getSimpleName(), R.string.event_category_settings, R.string.analytics_key_name);
        onPreferencesReady();
    }

    @Override
    public final androidx.recyclerview.widget.RecyclerView.Adapter onCreateAdapter(PreferenceScreen preferenceScreen) {
        return new PreferenceListAdapter(preferenceScreen);
    }
}
