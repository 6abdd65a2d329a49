/*
 * Fills one page of a folder's grid with item views as a deferred task. The page index travels in
 * position, the view factory in payload, the page view in target and the folder fragment in extra.
 * The task reads the fragment's item list and paging fields, and sets two fields on the factory
 * before building views. When the filled page is the fragment's current page, it hands the pending
 * folder settings their ready signal once and flags the pages as loaded.
 */
package unnamed;

import android.content.Intent;
import android.view.ViewGroup;



import jp.co.evbelio.android.launcher.home.GridPageView;
import jp.co.evbelio.android.launcher.home.folder.FolderFragment;
import jp.co.evbelio.android.launcher.model.Item;

public final class FolderPageFillRunnable implements Runnable {
	public final int kind;

	public final Object target;

	public final int position;

	public final Object payload;

	public final Object extra;

	/**
	 * General constructor for other kinds; run does nothing for any kind except 0.
	 */
	public FolderPageFillRunnable(Object target, String payload, int position, Object extra, int kind) {
		this.kind = kind;
		this.target = target;
		this.payload = payload;
		this.position = position;
		this.extra = extra;
	}

	/**
	 * Kind 0 constructor, the only form that run acts on.
	 */
	public FolderPageFillRunnable(FolderFragment extra, GridPageView target, FolderItemViewFactory payload, int position) {
		this.kind = 0;
		this.extra = extra;
		this.target = target;
		this.payload = payload;
		this.position = position;
	}

	@Override
	public final void run() {
		int kind = this.kind;
		Object extra = this.extra;
		int position = this.position;
		Object payload = this.payload;
		Object target = this.target;
		switch (kind) {
			case 0: {
				FolderItemViewFactory factory = (FolderItemViewFactory) payload;
				ViewGroup view = (GridPageView) target;
				String tag = FolderFragment.TAG;
				FolderFragment fragment = (FolderFragment) extra;
				BaseActivity activity = fragment.getHostActivity();
				// Without a host activity no item views can be created, so the page is left
				// untouched.
				if (activity == null) {
					return;
				}
				// Clears earlier children so that running the task again does not add duplicate
				// items.
				view.removeAllViews();
				int currentPage = fragment.currentPage;
				// The factory receives the page index and the current page through the fields
				// named iconWidth and iconHeight.
				factory.iconWidth = position;
				factory.iconHeight = currentPage;
				for (int i = 0; i < fragment.itemsPerPage; i++) {
					// Item index for slot i of this page; with 12 items per page, page 2 and slot
					// 3 it is 27. The loop stops at itemCount, so the last page may be only partly
					// filled.
					int index = (fragment.itemsPerPage * position) + i;
					if (index >= fragment.itemCount) {
						break;
					}
					Item item = (Item) fragment.items.get(index);
					view.addView(factory.createItemView(activity, item, view));
				}
				if (position == fragment.currentPage) {
					FolderSettings settings = fragment.settings;
					// Settings are cleared after use, so markReady runs at most once for each
					// settings object.
					if (settings != null) {
						String tag2 = FolderFragment.TAG;
						settings.markReady("jp.co.evbelio.android.launcher.home.folder.FolderFragment");
						fragment.settings = null;
					}
					fragment.pagesLoaded = true;
				}
				break;
			}
		}
	}
}
