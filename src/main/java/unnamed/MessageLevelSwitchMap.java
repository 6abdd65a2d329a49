/*
 * Maps each WebView console message level, by ordinal, to a small case number: ERROR 1, WARNING 2,
 * DEBUG 3, and any other level 0.
 */
package unnamed;

import android.webkit.ConsoleMessage;

public abstract class MessageLevelSwitchMap {
    public static final int[] $SwitchMap$android$webkit$ConsoleMessage$MessageLevel;

    static {
        int[] ordinals = new int[ConsoleMessage.MessageLevel.values().length];
        // A NoSuchFieldError for a level missing on the running platform leaves that slot at 0
        // instead of failing class initialization.
        try {
            ordinals[ConsoleMessage.MessageLevel.ERROR.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[ConsoleMessage.MessageLevel.WARNING.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[ConsoleMessage.MessageLevel.DEBUG.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$android$webkit$ConsoleMessage$MessageLevel = ordinals;
    }
}
