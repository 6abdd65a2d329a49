package jp.co.evbelio.android.plushome.lib.v3.util;

import android.text.TextUtils;

import java.util.UUID;

/**
 * 複数の値を「/」区切りで 1 つのキーにまとめます（パッケージ名/クラス名など）。
 */
public final class CompositeKey {

    /** 区切り文字です。 */
    public static final String SEPARATOR = "/";

    private CompositeKey() {
    }

    /**
     * 一意なキーを生成します。
     *
     * @return ランダムな UUID 文字列
     */
    public static String generate() {
        return UUID.randomUUID().toString();
    }

    /**
     * 値を区切り文字でつなぎます（文字列以外は toString の値）。
     *
     * @param values 値
     * @return 複合キー
     */
    public static String join(final Object... values) {
        return TextUtils.join(SEPARATOR, values);
    }

    /**
     * 複合キーを分割します。最後の要素は残りのすべてを含みます。
     * Always limit values, missing ones empty (a widget key "42" gives "42" and ""), as
     * AnimUtils.splitKey gives them.
     *
     * @param key   複合キー
     * @param limit 最大の要素数
     * @return 分割した値
     */
    public static String[] split(final String key, final int limit) {
        return unnamed.AnimUtils.splitKey(limit, key);
    }
}
