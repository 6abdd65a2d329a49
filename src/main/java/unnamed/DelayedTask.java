package unnamed;

import android.content.Context;

import java.util.List;

import jp.co.evbelio.android.launcher.home.edit.screen.EditPagedView;
import jp.co.evbelio.android.launcher.home.edit.screen.ScreenFragment;

/**
 * Delayed work of the edit screen (kind 3): once the pages settled, the page thumbnails count as
 * captured and the pager is redrawn with them.
 */
public final class DelayedTask implements Runnable {
    public final Object owner;
    public final List pageUuids;
    public final Context context;
    public final EditPagedView pagedView;
    public final int kind;

    public DelayedTask(ScreenFragment owner, List pageUuids, Context context, EditPagedView pagedView, int kind) {
        this.owner = owner;
        this.pageUuids = pageUuids;
        this.context = context;
        this.pagedView = pagedView;
        this.kind = kind;
    }

    @Override
    public void run() {
        final ScreenFragment fragment = (ScreenFragment) this.owner;
        if (fragment.getView() == null || this.pageUuids.isEmpty()) {
            return;
        }
        fragment.screenshotCompleted = true;
        this.pagedView.invalidate();
    }
}
