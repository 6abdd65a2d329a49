package jp.co.evbelio.android.launcher.theme;

import android.content.Context;
import android.text.TextUtils;

import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.plushome.lib.v3.util.Pref;

/**
 * パーツ設定などのテーマに関わるパーツ設定が、指定のものかどうかなどのチェッククラス.
 */
public final class ThemePartsChecker {

    /** ログ用タグ. */
    public static final String TAG = ThemePartsChecker.class.getCanonicalName();

    /**
     * 無し設定判定（設定値の、パーツ非表示を選択したかどうかの判定）
     * 非表示となっていても、実際にはリソースがカラっぽなだけの
     * 非表示もあるので、色・透明度への変換は必要ない場合
     *
     * @param context  コンテキスト
     * @param parts    判定対象のパーツ種別ID
     * @return 一致でtrue
     */
    public static boolean isInvisibleNotConvert(Context context, int parts) {
        // Only an explicit hide selection matches. Parts that appear hidden because the theme
        // ships empty resources are not detected here.
        return TextUtils.equals(Pref.s(context, parts), context.getString(R.string.parts_hide));
    }

    /**
     * 非表示判定する.
     *
     * @param context  コンテキスト
     * @param key      判定対象のパーツ設定項目を表すキー
     * @param dft      デフォルト値
     * @return true非表示
     */
    public static boolean isInvisible(Context context, int key, int dft) {
        // The key stores visibility, so the result is inverted: a stored true means visible and
        // returns false. dft is used when the key is unset.
        return !Pref.b(context, key, dft);
    }

    /**
     * 非適用判定（設定値の、パーツ非適用を選択したかどうかの判定）
     * 非適用のときは元々に戻すなど、適用されなかったようにするための判定
     *
     * @param context  コンテキスト
     * @param parts    判定対象のパーツ種別ID
     * @return 一致でtrue
     */
    static boolean isNotApply(Context context, int parts) {
        // Matches only the not-apply marker. A part set to hide returns false here.
        return TextUtils.equals(Pref.s(context, parts), context.getString(R.string.parts_not_apply));
    }
}
