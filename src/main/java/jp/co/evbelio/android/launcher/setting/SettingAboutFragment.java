/*
 * The settings "about" screen. onViewCreated sets the host activity's toolbar title with an Up
 * arrow and fills the version row with the installed versionName. It then gives each row a click
 * listener from a small set of listener classes that are told which action to take by an int.
 * openLink opens a web URL through Utf8Processor and does nothing while the fragment has no
 * context.
 */
package jp.co.evbelio.android.launcher.setting;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import jp.co.evbelio.android.launcher.R;

import androidx.appcompat.app.ActionBar;
import unnamed.AboutClickListener;
import unnamed.BaseActivity;
import unnamed.MultiActionClickListener;
import unnamed.PrefUtils;
import unnamed.PrefsFragment;
import unnamed.SwitchListener;
import unnamed.Utf8Processor;

public class SettingAboutFragment extends PrefsFragment {

    public static final int defaultValue = 0;

    public final void openLink(String dataString) {
        Context context = getContext();
        // getContext is null when the fragment is not attached, and then the link is ignored.
        if (context == null) {
            return;
        }
        Utf8Processor.openWebUrl(context, dataString);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_settings_about, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        BaseActivity activity = getHostActivity();
        // Without a host activity there is no toolbar to set up and no row is wired.
        if (activity == null) {
            return;
        }
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.settings_about);
        activity.setSupportActionBar(toolbar);
        ActionBar actionBar = activity.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        View view1 = getView();
        if (view1 == null) {
            return;
        }
        Context context = activity.getApplicationContext();
        // This stays empty when the package lookup fails, so the version row then shows a blank
        // summary.
        String versionNumber = "";
        PackageManager packageManager = context.getPackageManager();
        String packageName = context.getPackageName();
        try {
            // Flags 0 ask for no extra package data; only versionName is used.
            PackageInfo info = packageManager.getPackageInfo(packageName, 0);
            versionNumber = info.versionName;
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        // Each row layout reuses the framework title and summary ids for its two texts.
        View versionView = view1.findViewById(R.id.version);
        ((TextView) versionView.findViewById(android.R.id.title)).setText(R.string.settings_about_version);
        ((TextView) versionView.findViewById(android.R.id.summary)).setText(versionNumber);
        View checkUpdateView = view1.findViewById(R.id.check_update);
        ((TextView) checkUpdateView.findViewById(android.R.id.title)).setText(R.string.settings_about_check_update);
        ((TextView) checkUpdateView.findViewById(android.R.id.summary))
                .setText(PrefUtils.getString(context, R.string.prefs_play_activate, (String) null));
        checkUpdateView.setOnClickListener(new SwitchListener(context, 1));
        View appsView = view1.findViewById(R.id.apps);
        // AboutClickListener gets this fragment and an action number; the rows use numbers 0 to 5.
        appsView.setOnClickListener(new AboutClickListener(this, 0));
        View pinView = view1.findViewById(R.id.pin);
        // The pin row's listener also gets the version string read above, together with this
        // fragment and the context.
        pinView.setOnClickListener(new MultiActionClickListener(3, this, context, versionNumber));
        View themeView = view1.findViewById(R.id.theme);
        themeView.setOnClickListener(new AboutClickListener(this, 1));
        View iconView = view1.findViewById(R.id.icon);
        iconView.setOnClickListener(new AboutClickListener(this, 2));
        View profileView = view1.findViewById(R.id.profile);
        profileView.setOnClickListener(new AboutClickListener(this, 3));
        View securityView = view1.findViewById(R.id.security);
        securityView.setOnClickListener(new AboutClickListener(this, 4));
        View licenseView = view1.findViewById(R.id.license);
        licenseView.setOnClickListener(new AboutClickListener(this, 5));
    }
}
