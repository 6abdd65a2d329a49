package jp.co.evbelio.android.plushome.lib.v3.util

import android.content.Context
import android.widget.Toast

/**
 * トーストを短く表示します。
 */
object Toaster {

    @JvmStatic
    fun show(c: Context, text: CharSequence?) {
        Toast.makeText(c, text, Toast.LENGTH_SHORT).show()
    }

    @JvmStatic
    fun show(c: Context, text: Int) {
        show(c, c.getString(text))
    }

    /**
     * 書式文字列に文字列リソースを埋め込んで表示します（[Res.getString]）。
     *
     * @param text         書式文字列のリソース ID
     * @param descriptions 埋め込む文字列のリソース ID
     */
    @JvmStatic
    fun show(c: Context, text: Int, vararg descriptions: Int) {
        show(c, Res.getString(c, text, *descriptions))
    }

    /**
     * 書式文字列に値を埋め込んで表示します。
     *
     * @param text         書式文字列のリソース ID
     * @param descriptions 埋め込む値
     */
    @JvmStatic
    fun show(c: Context, text: Int, vararg descriptions: String?) {
        show(c, Res.getString(c, text, *descriptions))
    }
}
