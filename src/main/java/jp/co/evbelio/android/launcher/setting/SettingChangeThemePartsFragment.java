/*
 * Lets the user tick which parts of a theme package to apply, then starts applying them. Each
 * checkbox listed in THEME_PARTS_KEYS gets a change listener. The listener keeps the toolbar's
 * change action visible while at least one part is ticked. Ticking the background part also opens
 * a target-screen picker, whose choice is stored in preferences. The change action starts
 * ThemeChangeActivity in parts mode with the package from the arguments and the stored target
 * index, then closes the host activity. mMenu links the menu callbacks to the checkbox listeners,
 * so toggling does nothing until the menu exists.
 */
package jp.co.evbelio.android.launcher.setting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.MenuProvider;
import androidx.lifecycle.Lifecycle;
import androidx.preference.CheckBoxPreference;
import androidx.preference.Preference;

import com.squareup.otto.Subscribe;

import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.theme.ThemeChangeActivity;
import jp.co.evbelio.android.launcher.wallpaper.TargetScreenSelector;
import jp.co.evbelio.android.plushome.lib.v3.util.Analyzer;
import jp.co.evbelio.android.plushome.lib.v3.util.Log;
import jp.co.evbelio.android.plushome.lib.v3.util.Pref;
import jp.co.evbelio.android.plushome.lib.v3.util.Starter;
import jp.co.evbelio.android.plushome.lib.v3.util.ViewCompat;

public class SettingChangeThemePartsFragment extends AbstractSettingPreferencesFragment {

    public static final String TAG = SettingChangeThemePartsFragment.class.getName();

    /**
     * テーマパーツ のキーリスト
     */
    private static final int[] THEME_PARTS_KEYS = {
            R.string.key_change_theme_parts_type_background,
            R.string.key_change_theme_parts_type_icon,
            R.string.key_change_theme_parts_type_frame,
            R.string.key_change_theme_parts_type_text,
            R.string.key_change_theme_parts_type_indicator,
            R.string.key_change_theme_parts_type_trash,
            R.string.key_change_theme_parts_type_dock,
            R.string.key_change_theme_parts_type_dock_icon,
            R.string.key_change_theme_parts_type_dock_frame,
            R.string.key_change_theme_parts_type_dock_text,
            R.string.key_change_theme_parts_type_dock_indicator,
            R.string.key_change_theme_parts_type_drawer,
            R.string.key_change_theme_parts_type_drawer_icon,
            R.string.key_change_theme_parts_type_drawer_frame,
            R.string.key_change_theme_parts_type_drawer_text,
            R.string.key_change_theme_parts_type_drawer_indicator,
            R.string.key_change_theme_parts_type_menu,
            R.string.key_change_theme_parts_type_menu_icon,
            R.string.key_change_theme_parts_type_menu_frame,
            R.string.key_change_theme_parts_type_menu_text,
            R.string.key_change_theme_parts_type_folder,
            R.string.key_change_theme_parts_type_folder_icon,
            R.string.key_change_theme_parts_type_folder_frame,
            R.string.key_change_theme_parts_type_folder_text,
            R.string.key_change_theme_parts_type_folder_indicator,
            R.string.key_change_theme_parts_type_clock,
            R.string.key_change_theme_parts_type_search,
            R.string.key_change_theme_parts_type_recommend
    };

    /**
     * Picker opened for the background part; kept so clear() can release it before a new one is
     * made and when the fragment is destroyed.
     */
    private TargetScreenSelector mSelector;

    /**
     * Menu captured in onCreateMenu; until then it is null and toggleMenuItem returns without
     * change.
     */
    private Menu mMenu;

    @NonNull
    public static SettingChangeThemePartsFragment newInstance(int preferencesResId, int titleId, String packageName) {
        Log.d(TAG);
        SettingChangeThemePartsFragment settingFragment = new SettingChangeThemePartsFragment();

        Bundle bundle = new Bundle();
        bundle.putInt("preferencesRedId", preferencesResId);
        bundle.putInt("titleId", titleId);
        bundle.putString("OPEN_THEME_PACKAGE", packageName);

        settingFragment.setArguments(bundle);

        return settingFragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Log.d(TAG);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Registered with the view's lifecycle owner at RESUMED, so the menu is shown only while
        // the view is resumed and the provider goes away with the view.
        requireActivity().addMenuProvider(new MenuProvider() {
            @Override
            public void onCreateMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
                Log.d(TAG);
                // Drops items already in the menu before inflating, so only this screen's action
                // remains; the stored part flags then decide whether the change action starts
                // visible.
                menu.clear();
                inflater.inflate(R.menu.menu_setting_change_theme_parts, menu);
                mMenu = menu;
                toggleMenuItem();
            }

            @Override
            public boolean onMenuItemSelected(@NonNull MenuItem item) {
                Activity activity = getActivity();
                if (ViewCompat.isDestroyed(activity)) {
                    return false;
                }
                Context c = activity.getApplicationContext();

                // Order matters: the ticked count is logged from the stored flags, theme flags are
                // reset, then ThemeChangeActivity starts with the package, a parts-mode flag and
                // the stored background target index (0 if none was chosen); the host reports
                // RESULT_OK and finishes.
                if (item.getItemId() == R.id.action_change) {
                    // 変更解析
                    Analyzer.logWithParams(c, R.string.analytics_event_theme_parts_change_number,
                            R.string.analytics_key_result_size, Integer.toString(loadChangePartsNumber()));

                    // リセット
                    ThemeChangeActivity.resetThemeFlags(activity);

                    // テーマ変更起動
                    Intent intent = new Intent(c, ThemeChangeActivity.class);
                    intent.putExtra("OPEN_THEME_PACKAGE", getPackageName());
                    intent.putExtra("isThemeParts", true);
                    intent.putExtra("targetScreenIndex", Pref.i(c, R.string.key_change_theme_parts_type_background_target_index, 0));
                    activity.setResult(Activity.RESULT_OK, null);
                    Starter.start(activity, intent);
                    activity.finish();
                    return true;
                }
                return false;
            }
        }, getViewLifecycleOwner(), Lifecycle.State.RESUMED);
    }

    @Override
    public void initialize() {
        Log.d(TAG);

        initializeActionBar();

        // リスナ登録
        for (int prefId : THEME_PARTS_KEYS) {
            initializeChangeListener(prefId);
        }
    }

    /**
     * Attaches the listener for one part key; a key whose preference is not on the inflated screen
     * is skipped silently.
     */
    private void initializeChangeListener(int prefResId) {
        Log.d(TAG);
        String key = getString(prefResId);
        if (key == null) {
            return;
        }
        Preference pref = findPreference(key);
        if (pref == null) {
            return;
        }

        pref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(@NonNull final Preference preference, @NonNull Object newValue) {
                Log.d(TAG);
                Activity activity = getActivity();
                if (ViewCompat.isDestroyed(activity)) {
                    return false;
                }
                Context c = activity.getApplicationContext();

                // Only a checkbox preference with a Boolean value is handled; anything else
                // returns false, which rejects the change.
                if (preference instanceof CheckBoxPreference) {
                    if (newValue instanceof Boolean) {
                        String key = preference.getKey();
                        boolean isChecked = (boolean) newValue;

                        ((CheckBoxPreference) preference).setChecked(isChecked);

                        // Ticking any part forces the action visible at once; unticking rescans
                        // all stored flags, so the action hides only when no part stays ticked.
                        if (isChecked) {
                            // チェックされたらメニュー表示
                            toggleMenuItem(true);
                            // ホーム画面壁紙選択ダイアログ起動
                            if (TextUtils.equals(key, c.getString(R.string.key_change_theme_parts_type_background))) {
                                // For the background part, any open picker is released before a
                                // new one opens, preselected with the stored index (0 by default);
                                // the chosen index is saved to preferences, or dropped if the
                                // activity is gone by then.
                                if (shouldShowWallpaperChangeTargetSelector()) {
                                    clear();
                                    mSelector = new TargetScreenSelector(activity);
                                    mSelector.show(new TargetScreenSelector.TargetSelectListener() {
                                        @Override
                                        public void onSelect(int targetIndex) {
                                            Log.d(TAG, targetIndex);
                                            Activity activity = getActivity();
                                            if (ViewCompat.isDestroyed(activity)) {
                                                return;
                                            }
                                            Pref.set(activity.getApplicationContext(), R.string.key_change_theme_parts_type_background_target_index, targetIndex);
                                        }
                                    }, Pref.i(c, R.string.key_change_theme_parts_type_background_target_index, 0));
                                }
                            }
                        } else {
                            toggleMenuItem();
                        }

                        // Logged for both ticking and unticking, with the preference key and
                        // "true" or "false"; returning true lets the preference accept the new
                        // value.
                        Analyzer.logWithParams(c,
                                c.getString(R.string.analytics_event_theme_parts_change),
                                key,
                                Boolean.toString(isChecked));
                        return true;
                    }
                }
                return false;
            }
        });
    }

    /**
     * Returns null when the fragment has no arguments or they hold no package.
     */
    private String getPackageName() {
        Log.d(TAG);
        String packageName = null;
        Bundle bundle = getArguments();
        if (bundle != null) {
            packageName = bundle.getString("OPEN_THEME_PACKAGE");
        }
        return packageName;
    }

    /**
     * Sets the change action from the stored flags rather than from a value given by the caller.
     */
    private void toggleMenuItem() {
        Log.d(TAG);
        toggleMenuItem(isShowDressupMenu());
    }

    private void toggleMenuItem(boolean flag) {
        Log.d(TAG);
        // Returns quietly when the menu is not created yet, is empty, or lacks the change item.
        if (mMenu == null || mMenu.size() == 0) {
            return;
        }
        MenuItem item = mMenu.findItem(R.id.action_change);
        if (item == null) {
            return;
        }

        item.setVisible(flag);
    }

    /**
     * True as soon as one stored part flag is true; false when the activity is gone or no part is
     * ticked.
     */
    private boolean isShowDressupMenu() {
        Log.d(TAG);
        Activity activity = getActivity();
        if (ViewCompat.isDestroyed(activity)) {
            return false;
        }
        Context c = activity.getApplicationContext();

        for (int key : THEME_PARTS_KEYS) {
            // １つでもTrueであればOK
            if (Pref.b(c, key, false)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Counts ticked parts for analytics: with only background and icon ticked it returns 2; it
     * returns 0 when the activity is gone.
     */
    private int loadChangePartsNumber() {
        Log.d(TAG);
        Activity activity = getActivity();
        if (ViewCompat.isDestroyed(activity)) {
            return 0;
        }
        Context c = activity.getApplicationContext();

        int number = 0;
        for (int key : THEME_PARTS_KEYS) {
            // 変更対象である物をカウントアップ
            if (Pref.b(c, key, false)) {
                number++;
            }
        }
        return number;
    }

    private boolean shouldShowWallpaperChangeTargetSelector() {
        Log.d(TAG);
        // Passes true to TargetScreenSelector.shouldShow; the picker opens only when that call
        // returns true.
        return TargetScreenSelector.shouldShow(true);
    }

    @Subscribe
    public void subscribe(RefreshTitleEvent event) {
        Log.d(TAG);
        if (isVisible() && event.refresh) {
            initializeActionBar();
        }
    }

    @Override
    public void onDestroy() {
        Log.d(TAG);
        super.onDestroy();

        // After the base teardown, releases the background picker if one was created.
        clear();
    }

    private void clear() {
        Log.d(TAG);
        if (mSelector != null) {
            mSelector.clear();
        }
    }
}
