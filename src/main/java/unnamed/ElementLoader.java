package unnamed;

import android.content.Context;

import java.lang.ref.WeakReference;

import jp.co.evbelio.android.launcher.home.GridPageView;
import jp.co.evbelio.android.launcher.home.drawer.DrawerFragment;
import jp.co.evbelio.android.launcher.model.Item;

/**
 * Fills one drawer page with the views of its items when the pager runs the page's loader
 * (kind 1). Does nothing once the page view or the drawer's activity is gone.
 */
public final class ElementLoader implements Runnable {
    public final DrawerFragment fragment;
    public final WeakReference pageRef;
    public final Context context;
    public final ItemViewFactory cache;
    public final int pageIndex;
    public final int kind;

    public ElementLoader(DrawerFragment fragment, WeakReference pageRef, Context context, ItemViewFactory cache, int pageIndex, int kind) {
        this.fragment = fragment;
        this.pageRef = pageRef;
        this.context = context;
        this.cache = cache;
        this.pageIndex = pageIndex;
        this.kind = kind;
    }

    @Override
    public void run() {
        final GridPageView page = (GridPageView) this.pageRef.get();
        final BaseActivity activity = this.fragment.getHostActivity();
        if (page == null || activity == null) {
            return;
        }
        final DrawerItemBinder binder = new DrawerItemBinder(this.context, activity, this.cache,
            this.fragment.pagedAdapter, this.fragment.editMode, this.fragment.animators, true);
        final int start = this.pageIndex * this.fragment.pageSize;
        final int end = Math.min(start + this.fragment.pageSize, this.fragment.items.size());
        for (int i = start; i < end; i++) {
            final Item item = this.fragment.items.get(i);
            page.addView(binder.createItemView(activity, item, page));
        }
    }
}
