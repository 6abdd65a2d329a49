/*
 * Handles a click on the theme detail screen's main button by building one of two intents. Both
 * are started with FLAG_ACTIVITY_NEW_TASK through Utf8Processor.startActivitySafely, with -1 as
 * the last argument. The fragment's installed check runs first, so the detail data is read only
 * when the theme is not installed.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import jp.co.evbelio.android.launcher.model.gson.ThemesDetailGson;
import jp.co.evbelio.android.launcher.theme.DetailFragment;
import jp.co.evbelio.android.launcher.theme.ThemeChangeActivity;

/**
 * The detail screen's main button. An installed theme is applied (ThemeChangeActivity with its
 * package); otherwise the theme's page (its url, else its store page) opens to get it.
 */
public final class NextButtonListener implements View.OnClickListener {
    public final DetailFragment fragment;
    public final Context context;
    public final ThemesDetailGson.Detail detail;

    public NextButtonListener(DetailFragment fragment, Context context, ThemesDetailGson.Detail detail) {
        this.fragment = fragment;
        this.context = context;
        this.detail = detail;
    }

    @Override
    public final void onClick(View view) {
        String packageName = fragment.themePackageName;
        // The fragment's package name is checked here, not detail.packageName; a null or empty
        // name skips straight to the download path.
        if (!TextUtils.isEmpty(packageName) && fragment.isThemeInstalled(packageName)) {
            Intent intent = new Intent(context, ThemeChangeActivity.class);
            intent.putExtra("OPEN_THEME_PACKAGE", packageName);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Utf8Processor.startActivitySafely(context, intent, -1);
            return;
        }
        // With no detail there is no page to open, so the click does nothing.
        if (detail == null) {
            return;
        }
        String url = !TextUtils.isEmpty(detail.url) ? detail.url : "market://details?id=" + detail.packageName;
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Utf8Processor.startActivitySafely(context, intent, -1);
    }
}
