/*
 * Null-tolerant reads of a Bundle or an Intent's extras: a missing container counts as empty or
 * yields the given default.
 */
package jp.co.evbelio.android.plushome.lib.v3.util;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

/**
 * null を許す Bundle の読み出しです。
 */
public final class Bundler {

    private Bundler() {
    }

    /** Bundle がないか、文字列が空のとき true です。 */
    public static boolean isEmpty(final Bundle bundle, final String key) {
        // A key that is missing, holds null or holds an empty string all count as empty.
        return bundle == null || TextUtils.isEmpty(bundle.getString(key));
    }

    /** インテントがないか、文字列のエクストラが空のとき true です。 */
    public static boolean isEmpty(final Intent intent, final String key) {
        return intent == null || TextUtils.isEmpty(intent.getStringExtra(key));
    }

    /** Bundle がないときは既定値です。 */
    public static boolean b(final Bundle bundle, final String key, final boolean defaultValue) {
        return bundle == null ? defaultValue : bundle.getBoolean(key, defaultValue);
    }
}
