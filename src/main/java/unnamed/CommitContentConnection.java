/*
 * Wraps an input connection so that a ProfileWriter can handle committed content before the
 * wrapped connection does.
 */
package unnamed;

import android.os.Build;
import android.os.Bundle;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.view.inputmethod.InputContentInfo;

public final class CommitContentConnection extends InputConnectionWrapper {
    public final ProfileWriter listener;

    public CommitContentConnection(InputConnection inputConnection, ProfileWriter profileWriter) {
        super(inputConnection, false);
        this.listener = profileWriter;
    }

    @Override
    public final boolean commitContent(InputContentInfo inputContentInfo, int i, Bundle bundle) {
        // The content is wrapped only on API 25 or later with non-null info; otherwise the
        // listener receives null. The wrapped connection is called only when the listener returns
        // false.
        LauncherActionHandler launcherActionHandler = (inputContentInfo == null || Build.VERSION.SDK_INT < 25) ? null : new LauncherActionHandler(new ContentInfoWrapper(inputContentInfo), 1);
        return this.listener.onCommitContent(launcherActionHandler, i, bundle) || super.commitContent(inputContentInfo, i, bundle);
    }
}
