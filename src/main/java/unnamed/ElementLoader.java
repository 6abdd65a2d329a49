/*
 * Each of the three constructors sets only the fields its branch of run reads and leaves the
 * others null, so the kind must match the constructor used. Kinds 4 and 5 read owner, page, items
 * and one of the two factories. Any other kind takes the drawer path through pageRef, fragment,
 * context and cache. The drawer path adds views for one slice of the fragment's item list, while
 * the home and dock paths clear their page and rebuild it from the list given to the constructor.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;
import java.util.List;

import jp.co.evbelio.android.launcher.home.GridPageView;
import jp.co.evbelio.android.launcher.home.diy.DiyDockFragment;
import jp.co.evbelio.android.launcher.home.drawer.DrawerFragment;
import jp.co.evbelio.android.launcher.home.screen.ScreenFragment;
import jp.co.evbelio.android.launcher.model.Item;
import jp.co.evbelio.android.launcher.model.Page;

/**
 * Fills one drawer page with the views of its items when the pager runs the page's loader
 * (kind 1). Does nothing once the page view or the drawer's activity is gone. Kind 4 (MultiModeHolder
 * mode 11) fills one home screen page with its Page's items, and kind 5 (mode 4) the DIY dock's page
 * with up to pageSize of its items, each once the owner fragment still has its activity.
 */
public final class ElementLoader implements Runnable {
    public final DrawerFragment fragment;
    /**
     * Weak reference to the drawer's GridPageView; run stops once it has been cleared.
     */
    public final WeakReference pageRef;
    public final Context context;
    public final ItemIconBackgroundFactory cache;
    /**
     * Page number for the drawer and home paths; the dock constructor stores its page size here
     * instead.
     */
    public final int pageIndex;
    public final int kind;
    public final PrefsFragment owner;
    public final ViewGroup page;
    public final DockItemCallback pageFactory;
    public final HomePageItemViewFactory screenFactory;
    public final List items;

    public ElementLoader(DrawerFragment fragment, WeakReference pageRef, Context context, ItemIconBackgroundFactory cache, int pageIndex, int kind) {
        this.fragment = fragment;
        this.pageRef = pageRef;
        this.context = context;
        this.cache = cache;
        this.pageIndex = pageIndex;
        this.kind = kind;
        this.owner = null;
        this.page = null;
        this.pageFactory = null;
        this.screenFactory = null;
        this.items = null;
    }

    public ElementLoader(ScreenFragment fragment, ViewGroup page, HomePageItemViewFactory factory, Page screenPage, int pageIndex, int kind) {
        this.fragment = null;
        this.pageRef = null;
        this.context = null;
        this.cache = null;
        this.pageIndex = pageIndex;
        this.kind = kind;
        this.owner = fragment;
        this.page = page;
        this.pageFactory = null;
        this.screenFactory = factory;
        // Only the Page's item list is kept, and run reads it when the loader runs.
        this.items = screenPage.getItems();
    }

    public ElementLoader(DiyDockFragment fragment, ViewGroup page, DockItemCallback factory, int pageSize, List items) {
        this.fragment = null;
        this.pageRef = null;
        this.context = null;
        this.cache = null;
        this.pageIndex = pageSize;
        this.kind = 5;
        this.owner = fragment;
        this.page = page;
        this.pageFactory = factory;
        this.screenFactory = null;
        this.items = items;
    }

    @Override
    public void run() {
        if (this.kind == 4 || this.kind == 5) {
            final BaseActivity host = this.owner.getHostActivity();
            if (host == null) {
                return;
            }
            // Clearing first means a repeated run replaces the page's views rather than adding a
            // second set.
            this.page.removeAllViews();
            // Kind 5 keeps pageIndex as the dock's cell count.
            final int count = this.kind == 5 ? Math.min(this.pageIndex, this.items.size()) : this.items.size();
            // Example: a dock of 4 cells with 6 items shows the first 4, and with 2 items it shows
            // 2. Kind 4 shows every item.
            for (int i = 0; i < count; i++) {
                final Item item = (Item) this.items.get(i);
                // Kind 4 builds views with the home screen factory and kind 5 with the dock
                // factory, both given the host activity.
                this.page.addView(this.kind == 4 ? this.screenFactory.createItemView(host, item, this.page)
                    : this.pageFactory.createItemView(host, item, this.page));
            }
            return;
        }
        final GridPageView page = (GridPageView) this.pageRef.get();
        final BaseActivity activity = this.fragment.getHostActivity();
        if (page == null || activity == null) {
            return;
        }
        // A new binder is made on each run from the fragment's current adapter, edit mode and
        // animators, so the views follow the edit state at load time.
        final DrawerItemBinder binder = new DrawerItemBinder(this.context, activity, this.cache,
            this.fragment.pagedAdapter, this.fragment.editMode, this.fragment.animators, true);
        // The page covers indices from pageIndex times pageSize up to the next page's start,
        // clipped to the list's end. Example: pageSize 20 and 45 items give page 2 the items 40 to
        // 44, and give page 3 an empty range, so nothing is added.
        final int start = this.pageIndex * this.fragment.pageSize;
        final int end = Math.min(start + this.fragment.pageSize, this.fragment.items.size());
        for (int i = start; i < end; i++) {
            final Item item = this.fragment.items.get(i);
            page.addView(binder.createItemView(activity, item, page));
        }
    }
}
