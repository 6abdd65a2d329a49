/*
 * Checks an intent for an extra without the caller first testing the intent for null.
 */
package jp.co.evbelio.android.plushome.lib.util;

import android.content.Intent;

/**
 * インテントの補助です。
 */
public final class IntentUtil {

    private IntentUtil() {
    }

    /** インテントがあり、そのエクストラを持つとき true です。 */
    public static boolean hasExtra(final Intent intent, final String name) {
        // A null intent counts as having no extras.
        return intent != null && intent.hasExtra(name);
    }
}
