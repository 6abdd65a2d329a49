package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import jp.co.evbelio.android.launcher.theme.ThemesActivity;

/**
 * Positive button of the plus-icon notice on the home screen: opens the icon-set detail of the
 * current theme's icon set in the theme store (ThemesActivity reads "iconId" and "themeId").
 */
public final class DialogPositiveListener implements DialogInterface.OnClickListener {

    public final Activity activity;

    public final Context context;

    public final String themePackage;

    public final String iconSetKey;

    public DialogPositiveListener(Activity activity, Context context, String themePackage, String iconSetKey) {
        this.activity = activity;
        this.context = context;
        this.themePackage = themePackage;
        this.iconSetKey = iconSetKey;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(this.activity, ThemesActivity.class);
        intent.putExtra("iconId", this.iconSetKey);
        intent.putExtra("themeId", this.themePackage);
        Utf8Processor.startActivitySafely(this.activity, intent, -1);
    }
}
