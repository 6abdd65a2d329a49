package jp.co.evbelio.android.plushome.lib.v3.util;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;

/**
 * リソースの読み出しです。
 */
public final class Res {

    private Res() {
    }

    /**
     * 書式文字列に、文字列リソースの値を埋め込みます。
     *
     * @param resId  書式文字列のリソース ID
     * @param argIds 埋め込む文字列のリソース ID
     * @return 文字列
     */
    public static String getString(final Context context, final int resId, final int... argIds) {
        final Object[] args = new Object[argIds.length];
        for (int i = 0; i < argIds.length; i++) {
            args[i] = context.getString(argIds[i]);
        }
        return context.getString(resId, args);
    }

    /**
     * 書式文字列に値を埋め込みます。
     *
     * @param resId 書式文字列のリソース ID
     * @param args  埋め込む値
     * @return 文字列
     */
    public static String getString(final Context context, final int resId, final String... args) {
        return context.getString(resId, (Object[]) args);
    }

    /**
     * 文字列リソースに書かれた小数を読みます。
     *
     * @param resId 文字列リソース ID（"0.5" など）
     * @return 値
     */
    public static float getFloat(final Context context, final int resId) {
        return Float.parseFloat(context.getString(resId));
    }

    /**
     * 配列リソースの各要素のリソース ID を返します。
     *
     * @param arrayId 配列リソース ID
     * @return 各要素のリソース ID（ID でない要素は 0）
     */
    public static int[] getResourceIdArray(final Context context, final int arrayId) {
        final TypedArray array = context.getResources().obtainTypedArray(arrayId);
        final int[] ids = new int[array.length()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = array.getResourceId(i, 0);
        }
        array.recycle();
        return ids;
    }

    /**
     * 色を読みます（テーマのリソースなど、コンテキストのないリソースから）。
     *
     * @param res   リソース
     * @param resId 色のリソース ID
     * @return 色
     */
    public static int getColor(final Resources res, final int resId) {
        return res.getColor(resId, null);
    }
}
