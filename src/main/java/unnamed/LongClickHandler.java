/*
 * Shows a fixed message through the owning task's context on each long press and returns false,
 * reporting the long click as not consumed.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import jp.co.evbelio.android.launcher.R;

public final class LongClickHandler implements View.OnLongClickListener {

    public final StampAppsTask owner;

    /**
     * @param owner stamp apps task to use
     */
    public LongClickHandler(final StampAppsTask owner) {
        super();

        this.owner = owner;
    }

    @Override
    public final boolean onLongClick(final View v) {

        final StampAppsTask task = this.owner;
        final Context context = task.context;

        ObjectUtils.showMessage(context, R.string.long_click_message);

        return false;
    }
}
