package unnamed;

import android.content.Context;
import android.view.View;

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

        ObjectUtils.showMessage(context, 2131887629);

        // Returns false, so the long click is not consumed after the message is shown.
        return false;
    }
}
