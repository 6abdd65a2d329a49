/*
 * Handles a tap on the edit screen's add-page control by inserting a new Page into the default
 * Realm, either in front of the first page or after the last, and then asks the fragment to
 * animate a page scroll. The tap is ignored while the fragment already has enough pages. It is
 * handed to PageItemClickDropHandler when the home-lock preference is on, and ignored while the
 * pager sits between pages. After the insert it stores the new page count in preferences and saves
 * an empty bitmap under the new page's id in the screenshots folder.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import io.realm.Realm;

import java.lang.ref.WeakReference;

import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.home.edit.screen.EditPagedView;
import jp.co.evbelio.android.launcher.home.edit.screen.ScreenFragment;
import jp.co.evbelio.android.launcher.model.Page;
import jp.co.evbelio.android.launcher.old.home.deco.Stamp;

public final class AddScreenClickListener extends EditPageClickListenerBase {
    public final ScreenFragment fragment;
    public final BaseActivity host;
    public final EditPagedView pagedView;
    public final int screenIndex;

    /**
     * activity goes to the base class, while host is kept for the home-lock redirect; both are
     * BaseActivity values and need not be the same object.
     */
    public AddScreenClickListener(ScreenFragment fragment, BaseActivity activity, EditPagedView pagedView, BaseActivity host, int screenIndex) {
        super(activity);
        this.fragment = fragment;
        this.host = host;
        this.pagedView = pagedView;
        this.screenIndex = screenIndex;
    }

    @Override
    public final void onClick(View view) {
        EditPagedView pagedView = new WeakReference<>(this.pagedView).get();
        Context context = ContextUtils.getViewContext(view);
        if (context != null) {
            ScreenFragment fragment = this.fragment;
            if (!fragment.hasEnoughPages) {
                if (PrefUtils.getPrefBoolean(context, R.string.key_home_lock, R.bool.home_lock_default)) {
                    PageItemClickDropHandler.handleClick(this.host, view);
                    return;
                }
                // only react when the pager rests on a page boundary
                if ((double) pagedView.getScrollX() % view.getMeasuredWidth() == 0.0) {
                    // The instance is closed on both exits: in the catch before the Throwable is
                    // rethrown, and after the try block on the normal path.
                    Realm realm = null;
                    try {
                        realm = Realm.getDefaultInstance();
                        int screenIndex = this.screenIndex;
                        int firstPlusIndex = fragment.firstPlusIndex;
                        int scrollDirection = 1;
                        String pageUuid;
                        // Tapping the leading plus screen inserts at the front; any other index
                        // appends at maxPages.
                        if (screenIndex == firstPlusIndex) {
                            pageUuid = Page.add(realm, firstPlusIndex);
                            // A front insert shifts every existing page one place right, so the
                            // stored initial page index is raised by one to keep pointing at the
                            // same page, e.g. 2 becomes 3.
                            PrefUtils.setPrefInt(context, R.string.key_screen_page_initial_index, PrefUtils.getPrefInt(context, R.string.key_screen_page_initial_index, R.integer.screen_page_initial_index_default) + 1);
                            int screenWidth = fragment.screenWidth;
                            // A front insert scrolls backward (-1); the default of 1 scrolls
                            // forward after an append.
                            scrollDirection = -1;
                            Stamp.screenAdd(realm, -1, screenWidth);
                        } else {
                            pageUuid = Page.add(realm, fragment.maxPages);
                        }
                        // The stored page size is recounted from all Page rows rather than
                        // incremented, so it matches the database even if Page.add added nothing.
                        PrefUtils.setPrefInt(context, R.string.key_screen_page_size, (int) realm.where(Page.class).count());
                        if (pageUuid != null) {
                            // Runs only when Page.add returned an id. A fresh 100x100 ARGB_8888
                            // bitmap, transparent since nothing is drawn on it, is saved as that
                            // page's screenshot and recycled once written.
                            Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
                            ActivityUtils.saveBitmap(context, "screenshots", pageUuid, bitmap);
                            bitmap.recycle();
                        }
                        fragment.animatePageScroll(scrollDirection, view);
                    } catch (Throwable th) {
                        if (realm != null) {
                            realm.close();
                        }
                        throw th;
                    }
                    realm.close();
                    return;
                }
            }
        }
    }
}
