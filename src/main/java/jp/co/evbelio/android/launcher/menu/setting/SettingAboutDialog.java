/*
 * Builds and shows the About dialog from a static entry point. create inflates the dialog layout,
 * fills in the app's version name, wires four license entries to open their pages, then attaches
 * the view and shows the dialog. getVersionName reads the installed package's version and returns
 * "none" when the package lookup fails.
 */
package jp.co.evbelio.android.launcher.menu.setting;

import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.v4.app.OldHelpers;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import jp.co.evbelio.android.launcher.R;

public final class SettingAboutDialog {
    private static final String TAG = "HomeSettingAboutDialog";

    public static void create(final LayoutInflater inflater) {
        // The layout is inflated with no parent, so the XML root's layout parameters are not
        // resolved against a container.
        final View viewDialog = inflater.inflate(R.layout.layout_menu_about_dialog, null);
        TextView versionNameView = (TextView) viewDialog.findViewById(R.id.version_name);
        versionNameView.setText(getVersionName(inflater.getContext()));

        // The builder uses the inflated view's context, which is the inflater's context.
        AlertDialog.Builder builder = new AlertDialog.Builder(viewDialog.getContext());
        AlertDialog dialog = builder.create();
        dialog.setTitle(R.string.menu_setting_title_about);
        // Tapping outside the dialog dismisses it.
        dialog.setCanceledOnTouchOutside(true);

        // Each license entry passes its own fixed address to OldHelpers.openUrl with the dialog view's context.
        viewDialog.findViewById(R.id.menu_homesetting_license).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        OldHelpers.openUrl(viewDialog.getContext(),
                                "https://code.google.com/p/adw-launcher-android/");
                    }
                });
        viewDialog.findViewById(R.id.menu_homesetting_ormlite_license).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        OldHelpers.openUrl(
                                viewDialog.getContext(),
                                "http://ormlite.com/javadoc/ormlite-core/doc-files/ormlite_9.html#License");
                    }
                });
        viewDialog.findViewById(R.id.menu_homesetting_twitter4j_license).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        OldHelpers.openUrl(viewDialog.getContext(), "http://twitter4j.org/en/index.html");
                    }
                });

        viewDialog.findViewById(R.id.menu_homesetting_jhlabs_license).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        OldHelpers.openUrl(viewDialog.getContext(),
                                "https://code.google.com/p/android-jhlabs/");
                    }
                });
        // The content view is attached before show so that the dialog displays it when it is first
        // shown.
        dialog.setView(viewDialog);
        dialog.show();
    }

    public static String getVersionName(Context context) {
        String versionName = "none";
        PackageManager packageManager = context.getPackageManager();
        try {
            // Looks up this app's own package; only versionName is read from the result.
            PackageInfo packageInfo = packageManager.getPackageInfo(
                    context.getPackageName(),
                    PackageManager.GET_ACTIVITIES);
            // If the manifest declares no version name, this field is null, and null is returned
            // rather than "none".
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // On lookup failure, the default "none" is kept and returned.
            e.printStackTrace();
        }
        return versionName;
    }

}
