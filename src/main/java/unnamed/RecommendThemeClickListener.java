/*
 * Opens the themes screen when a recommended theme's view is tapped. A result without a package
 * name is ignored. Otherwise the tap is logged under the package name, and ThemesActivity is
 * started with that package and display type 1 as extras.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.model.gson.RecommendGson;
import jp.co.evbelio.android.launcher.theme.ThemesActivity;

public final class RecommendThemeClickListener implements View.OnClickListener {
    public final RecommendGson.Result result;
    public final Context context;

    public RecommendThemeClickListener(final RecommendGson.Result result, final Context appContext) {
        this.result = result;
        this.context = appContext;
    }

    @Override
    public final void onClick(final View v) {
        final int itemType = IconTextViewHolder.ITEM_TYPE;
        final RecommendGson.Result result = this.result;
        // TextUtils.isEmpty is true for both null and empty strings, so such a result neither logs
        // nor launches anything.
        if (TextUtils.isEmpty(result.packageName)) {
            return;
        }
        final String packageName = result.packageName;
        // Logging comes before the intent is built, so the tap is recorded whatever the launch
        // does.
        LauncherHelper.logEventWithResources(this.context, packageName, R.string.event_category_recommend_theme, R.string.analytics_key_name);
        // The context saved at construction is used both for logging and as the launch context.
        final Intent intent = new Intent(this.context, ThemesActivity.class);
        intent.putExtra("OPEN_THEME_PACKAGE", result.packageName);
        intent.putExtra("themeDisplayType", 1);
        // Android requires FLAG_ACTIVITY_NEW_TASK when starting an activity from a non-activity
        // context.
        Utf8Processor.startActivitySafely(this.context, intent, Intent.FLAG_ACTIVITY_NEW_TASK);
    }

}
