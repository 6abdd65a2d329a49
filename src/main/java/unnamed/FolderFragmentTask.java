/*
 * Responds to show and hide callbacks for a folder by scheduling work on the container view, but
 * only while the host activity is neither finishing nor destroyed and the FolderFragment is still
 * added. Showing posts a DispatchRunnable that carries the touched view, the container, the icon
 * view and the animation flag. Hiding schedules a TaskRunner 500 ms later and records it as the
 * fragment's pending task.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;


import jp.co.evbelio.android.launcher.home.folder.FolderFragment;

public final class FolderFragmentTask implements ViewListener {
    /**
     * Holds a RunnableTask2 whose first slot is the FolderFragment and whose third slot is the
     * BaseActivity; both callbacks cast it this way.
     */
    public Object folder;

    public Object leftItems;

    public Object rightItems;

    public Object container;

    public boolean animated;

    public int offset;


    @Override
    public void showView(View touchView) {
        RunnableTask2 callback = (RunnableTask2) this.folder;
        BaseActivity context = (BaseActivity) callback.third;
        if (context.isFinishing() || context.isDestroyed() || !((FolderFragment) callback.first).isAdded()) {
            return;
        }
        ViewGroup container = (ViewGroup) this.container;
        View icon = (View) this.rightItems;
        boolean animated = this.animated;
        container.post(new DispatchRunnable(this, context, touchView, container, icon, animated));
    }

    @Override
    public void hideView(View popupContainer) {
        RunnableTask2 callback = (RunnableTask2) this.folder;
        FolderFragment fragment = (FolderFragment) callback.first;
        BaseActivity activity = (BaseActivity) callback.third;
        if (activity.isFinishing() || activity.isDestroyed() || !fragment.isAdded()) {
            return;
        }


        // Stored in fragment.pendingTask before it is posted, so the fragment keeps a handle to
        // the delayed runnable while it waits.
        TaskRunner runnable = new TaskRunner(this, 19);
        fragment.pendingTask = runnable;
        ((ViewGroup) this.container).postDelayed(runnable, 500L);
    }

    @Override
    public void releaseView(View popup) {

    }
}
