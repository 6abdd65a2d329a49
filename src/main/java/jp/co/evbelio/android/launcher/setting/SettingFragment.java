/*
 * The main settings list. buildSettingsList clears R.id.items and inflates one row_icon_text row
 * for each pair of title string and icon drawable, and each row clicks through
 * ActionClickListener2 kind 13 with its pair. Two warning rows come first and only when needed:
 * one when the app is not the default launcher, and one when the UI editor flag is off and there
 * is no connection. The list is rebuilt in onViewCreated, on every onResume, and on ClearEvent or
 * SettingsEvent from the Otto bus, which the fragment listens to between onStart and onStop.
 * onViewCreated also loads an ad when the device is online.
 */
package jp.co.evbelio.android.launcher.setting;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import java.util.ArrayList;

import jp.co.evbelio.android.launcher.R;

import androidx.appcompat.app.ActionBar;
import unnamed.ActionClickListener2;
import unnamed.AdPresenter;
import unnamed.AnimUtils;
import unnamed.ApiLevel;
import unnamed.AppHelper;
import unnamed.BaseActivity;
import unnamed.ClearEvent;
import unnamed.ColorHolder;
import androidx.appcompat.app.AlertDialog;
import com.squareup.otto.Subscribe;
import jp.co.evbelio.android.launcher.BusProvider;
import unnamed.NetworkUtils;
import unnamed.PreferenceHelper;
import unnamed.PrefsFragment;
import unnamed.SettingsEvent;
import unnamed.ThemeViewUtils;
import com.squareup.otto.Bus;

public class SettingFragment extends PrefsFragment {

    public static final int defaultValue = 0;

    /**
     * Dismissed in onDestroy if it is still showing.
     */
    public AlertDialog dialog;

    public final void buildSettingsList(BaseActivity activity) {
        View view = getView();
        if (view == null) {
            return;
        }
        Context context = activity.getApplicationContext();
        ViewGroup layout = view.findViewById(R.id.items);
        // Clearing first lets the repeated rebuilds replace the rows instead of adding a second
        // set.
        layout.removeAllViews();
        ArrayList<int[]> items = new ArrayList<>();
        if (!AppHelper.isDefaultLauncherPackage(context, false)) {
            items.add(new int[] { R.string.prefs_default_launcher, R.drawable.ic_error_black_24dp });
        }

        String uiPackage = context.getString(R.string.prefs_show_ui_editor);
        SharedPreferences preferences = PreferenceHelper.getPreferences(context);
        boolean showUiPackage = preferences.getBoolean(uiPackage, false);
        boolean online = NetworkUtils.isConnected(context);
        // The internet warning appears only when the UI editor flag is false and there is no
        // connection.
        if (!showUiPackage && !online) {
            items.add(new int[] { R.string.prefs_internet, R.drawable.ic_warning_black_24dp });
        }

        // These rows are always added, in this order, after any warning rows.
        items.add(new int[] { R.string.settings_ui_editor, R.drawable.ic_tune_black_24dp });
        items.add(new int[] { R.string.settings_pin, R.drawable.ic_lock_black_24dp });
        items.add(new int[] { R.string.prefs_gesture, R.drawable.ic_gesture_black_24dp });
        items.add(new int[] { R.string.home, R.drawable.ic_home_black_24dp });
        items.add(new int[] { R.string.drawer, R.drawable.ic_widgets_black_24dp });
        items.add(new int[] { R.string.search, R.drawable.ic_search_black_24dp });
        items.add(new int[] { R.string.folder, R.drawable.ic_lightbulb_outline_black_24dp });
        items.add(new int[] { R.string.title_search, R.drawable.ic_link_black_24dp });
        items.add(new int[] { R.string.backup_and_recovery, R.drawable.ic_person_black_24dp });
        items.add(new int[] { R.string.restart, R.drawable.ic_code_black_24dp });
        items.add(new int[] { R.string.dock_bar, R.drawable.ic_brush_black_24dp });
        items.add(new int[] { R.string.labels_title, R.drawable.ic_label_black_24dp });
        items.add(new int[] { R.string.nav_model_title, R.drawable.ic_swap_vertical_circle_black_24dp });
        items.add(new int[] { R.string.settings_about, R.drawable.ic_info_outline_black_24dp });
        items.add(new int[] { R.string.settings_support, R.drawable.ic_email_black_24dp });

        LayoutInflater layoutInflater = LayoutInflater.from(activity.getApplicationContext());
        Resources resources = context.getResources();
        if (resources == null) {
            return;
        }
        resources.getBoolean(R.bool.settingsItemLandscape);
        int index = 0;

        for (int[] item : items) {
            View convertView = layoutInflater.inflate(R.layout.row_icon_text, layout, false);
            // The layout was just emptied and rows come in list order, so inserting at index 0 to
            // 3 gives the same positions as appending.
            if (index < 4) {
                layout.addView(convertView, index);
            } else {
                layout.addView(convertView);
            }
            TextView title = convertView.findViewById(R.id.title);
            title.setText(item[0]);

            if (item[0] == R.string.prefs_internet) {
                // The internet row's title is formatted with the integer from
                // internetSettingsSize.
                title.setText(getString(R.string.prefs_internet, resources.getInteger(R.integer.internetSettingsSize)));
            }

            // Warning rows get orange text. If the colour lookup throws, warnColor stays 0, which
            // is fully transparent.
            if (item[0] == R.string.prefs_default_launcher || item[0] == R.string.prefs_internet) {
                int warnColor = 0;
                try {
                    ThreadLocal colorCache = ColorHolder.CACHE;
                    warnColor = resources.getColor(R.color.orange, null);
                } catch (Exception ignored) {
                }
                title.setTextColor(warnColor);
            }
            // The counter moves on before the icon check, so an early return below leaves the rows
            // added so far in place.
            index++;

            ThreadLocal threadLocal = ColorHolder.CACHE;
            Drawable itemIcon = resources.getDrawable(item[1], null);
            // A missing icon ends the whole build, and later rows are not added.
            if (itemIcon == null) {
                return;
            }
            final int INTERNET_ICON_COLOR = context.getColor(R.color.white);
            if (item[0] == R.string.prefs_internet) {
                // mutate gives this drawable its own state, so the white tint does not reach other
                // users of the same icon resource.
                itemIcon = itemIcon.mutate();
                itemIcon.setTint(INTERNET_ICON_COLOR);
            }
            final int SIZE = resources.getDimensionPixelSize(R.dimen.settings_icon_size);
            // setCompoundDrawablesRelative uses the drawable's bounds as they are, so the size
            // must be set first.
            itemIcon.setBounds(0, 0, SIZE, SIZE);
            int apiLevel = ApiLevel.current;
            title.setCompoundDrawablesRelative(itemIcon, null, null, null);
            // The UI editor row also gets a check mark at the end when its flag is on. The start,
            // top and bottom drawables are kept.
            if (item[0] == R.string.settings_ui_editor) {
                Drawable arrow = resources.getDrawable(R.drawable.ic_done_black_24dp, null);
                String uiEditorPackage = context.getString(R.string.prefs_show_ui_editor);
                SharedPreferences pref = PreferenceHelper.getPreferences(context);
                boolean showUiPackage1 = pref.getBoolean(uiEditorPackage, false);
                if (arrow != null && showUiPackage1) {
                    int arrowSize = resources.getDimensionPixelSize(R.dimen.settings_icon_size);
                    arrow.setBounds(0, 0, arrowSize, arrowSize);
                    Drawable[] iconList = title.getCompoundDrawablesRelative();
                    title.setCompoundDrawablesRelative(iconList[0], iconList[1], arrow, iconList[3]);
                }
            }
            // Each row is styled with a tag built from this class name and its title resource id.
            ThemeViewUtils.applyThemeStyle(context, convertView.findViewById(R.id.bg), convertView,
                    R.string.prefs_animated, AnimUtils.buildTag("jp.co.evbelio.android.launcher.setting.SettingFragment", String.valueOf(item[0])));
            // The click listener receives the row's pair and decides what to open from it.
            convertView.setOnClickListener(new ActionClickListener2(13, this, item));
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_settings, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        BaseActivity activity = getHostActivity();
        if (activity == null) {
            return;
        }
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.settings);
        activity.setSupportActionBar(toolbar);
        ActionBar actionBar = activity.getSupportActionBar();
        if (actionBar != null) {
            // This is the first screen, so there is no Up arrow.
            actionBar.setDisplayHomeAsUpEnabled(false);
        }
        buildSettingsList(activity);
        Context context = activity.getApplicationContext();
        // The ad is loaded only when the device is online; offline the list is still built above.
        if (!NetworkUtils.isOnline(context)) {
            return;
        }
        View view1 = getView();
        if (view1 == null) {
            return;
        }
        final int SETTINGS_AD_UNIT = R.string.admob_setting_unit_id;
        AdPresenter.loadFiveAd(activity, this, view1, context.getString(SETTINGS_AD_UNIT));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        BaseActivity activity = getHostActivity();
        if (activity != null) {
            // Rebuilding on each resume picks up changes to the default launcher, the connection
            // and the UI editor flag made while away.
            buildSettingsList(activity);
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        Bus bus = BusProvider.getInstance();
        // Registering here pairs with the unregister in onStop.
        bus.register(this);
    }

    @Override
    public final void onStop() {
        super.onStop();
        BusProvider.getInstance().unregister(this);
    }

    @Subscribe
    public void subscribe(@SuppressWarnings("unused") @NonNull ClearEvent message) {
        BaseActivity activity = getHostActivity();
        // A ClearEvent is ignored once the activity is destroyed. SettingsEvent below checks only
        // for a missing activity.
        if (activity == null || activity.isDestroyed()) {
            return;
        }
        buildSettingsList(activity);
    }

    @Subscribe
    public void subscribe(@SuppressWarnings("unused") @NonNull SettingsEvent message) {
        BaseActivity activity = getHostActivity();
        if (activity == null) {
            return;
        }
        buildSettingsList(activity);
    }
}
