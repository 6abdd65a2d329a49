package unnamed;

import jp.co.evbelio.android.launcher.home.LoopingPagedView;
import jp.co.evbelio.android.launcher.old.home.deco.DecoLoopingPagedView;
import jp.co.evbelio.android.launcher.search.SearchPortalFragment;

/**
 * A single Runnable that dispatches on type. payload is cast without a check, so its class must
 * match what run expects for that type, or a ClassCastException is thrown. The app's types: 1 scrolls
 * the deco looping pager to a page, 5 loads a search portal section. (The library types, with their
 * constructors, are in TaskRunnable2Libraries.)
 */
public final class TaskRunnable2 implements Runnable {
    public final int type;
    public final Object payload;
    public int value;

    // tipo informado diretamente pelo chamador
    public TaskRunnable2(int value, int type, Object payload) {
        this.type = type;
        this.payload = payload;
        this.value = value;
    }

    @Override
    public final void run() {
        switch (type) {
            case 1: {
                LoopingPagedView pagedView = (DecoLoopingPagedView) ((LoopingScrollController) payload).viewRef.get();
                if (pagedView != null) {
                    pagedView.scrollToPage(value, null);
                }
                break;
            }

            case 5:
                ((SearchPortalFragment) payload).refreshSection(value, -1);
                break;

        }
    }
}
