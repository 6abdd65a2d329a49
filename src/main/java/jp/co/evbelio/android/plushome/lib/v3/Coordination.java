/*
 * Builds launch intents for the theme apps listed in the plushome_theme_packages array. Each entry
 * is split into a package and an activity class, and the intent carries this app's package and
 * name as extras so the theme app can tell who opened it. Entries that are malformed or that
 * Starter.isAvailable rejects are skipped, so the list may be empty but is never null.
 */
package jp.co.evbelio.android.plushome.lib.v3;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.plushome.lib.v3.util.CompositeKey;
import jp.co.evbelio.android.plushome.lib.v3.util.Starter;

/**
 * プラスホームのアプリとの連携処理群です。
 */
public class Coordination {

    /** 呼び出し元をテーマプロバイダーが判別するためのエクストラキーです。 */
    public static final String EXTRA_THEME_PACKAGE = "OPEN_THEME_PACKAGE";

    /** 呼び出し元をテーマプロバイダーが判別するためのエクストラキーです。 */
    public static final String EXTRA_THEME_TITLE = "OPEN_THEME_TITLE";

    /**
     * インストールされているプラスホームテーマを開くインテントを取得します。
     *
     * @param context コンテキスト
     * @return プラスホームテーマを開くインテント
     */
    public static List<Intent> getPlushomeThemeIntents(Context context) {
        List<Intent> intents = new ArrayList<>();
        String[] themePackages = context.getResources()
                .getStringArray(R.array.plushome_theme_packages);
        for (String themePackage : themePackages) {
            // Entries that do not split into exactly a package name and a class name are ignored.
            String[] values = CompositeKey.split(themePackage, 2);
            if (values.length != 2) {
                continue;
            }
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.setComponent(new ComponentName(values[0], values[1]));
            intent.putExtra(EXTRA_THEME_PACKAGE, context.getPackageName());
            intent.putExtra(EXTRA_THEME_TITLE, context.getString(R.string.app_name));
            // NEW_TASK lets callers start these intents from a context that is not an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (!Starter.isAvailable(context, intent)) {
                continue;
            }
            intents.add(intent);
        }
        return intents;
    }
}
