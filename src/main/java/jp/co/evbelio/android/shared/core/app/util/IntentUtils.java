package jp.co.evbelio.android.shared.core.app.util;

import android.content.Context;
import android.content.Intent;

import unnamed.Utf8Processor;

/** Starting activities as the older screens do it (Utf8Processor's): flags -1 keeps the intent's own. */
public final class IntentUtils {
    private IntentUtils() {
    }

    public static boolean startActivity(Context context, Intent intent, int flags) {
        return Utf8Processor.startActivitySafely(context, intent, flags);
    }
}
