/*
 * Finishes a removal or a reveal once an animation ends, with kind choosing the branch. Kind 0
 * swaps a dock slot's view for a freshly built DockItemView at the same index. Kind 1 deletes a
 * folder item from the list and from its page, pulls later icons back one slot across pages, saves
 * the change on the io scheduler and drops a page that became empty. Any other kind clears a
 * view's animation and fades in the blurred background. Through the weak references, kinds 0 and 1
 * return quietly when their views are gone.
 */
package unnamed;

import android.animation.Animator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import jp.co.evbelio.android.launcher.BlurredBackgroundView;
import jp.co.evbelio.android.launcher.Launcher;
import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.home.GridPageView;
import jp.co.evbelio.android.launcher.home.LoopingPagedView;
import jp.co.evbelio.android.launcher.home.PageIndicatorView;
import jp.co.evbelio.android.launcher.home.dock.DockFragment;
import jp.co.evbelio.android.launcher.home.folder.FolderFragment;
import jp.co.evbelio.android.launcher.model.Item;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.core.Single;

public final class PageRemovalAnimationListener extends android.animation.AnimatorListenerAdapter {
    // WeakReference to the parent view for kinds 0 and 1, otherwise the view whose animation is cleared
    public final Object parentRef;

    // WeakReference to the removed view for kinds 0 and 1, otherwise the blurred background view
    public final Object viewRef;

    /**
     * DockFragment for kind 0 and FolderFragment for kind 1; the default branch does not read it.
     */
    public final Object target;
    public final int kind;
    /**
     * Child index of the removed view in its parent for kinds 0 and 1; the default branch passes
     * it as the second argument to LauncherUtils.fadeIn.
     */
    public final int index;

    public PageRemovalAnimationListener(int index, int kind, Object target, Object parentRef, Object viewRef) {
        this.kind = kind;
        this.target = target;
        this.parentRef = parentRef;
        this.viewRef = viewRef;
        this.index = index;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        switch (kind) {
            case 0: {
                DockFragment fragment = (DockFragment) target;
                BaseActivity activity = fragment.getHostActivity();
                if (activity == null) return;
                Context context = activity.getApplicationContext();
                WeakReference<ViewGroup> parent = (WeakReference<ViewGroup>) parentRef;
                ViewGroup viewGroup = parent.get();
                if (viewGroup == null) return;
                WeakReference<View> viewReference = (WeakReference<View>) viewRef;
                View oldView = viewReference.get();
                if (oldView == null) return;
                viewGroup.removeView(oldView);
                if (fragment.dragController != null) {
                    DockItemView dockItemView = new DockItemView(context, fragment.dragController, true, true);
                    // The replacement goes in at the removed view's index, so the other slots keep
                    // their places; with no drag controller the slot is simply removed.
                    viewGroup.addView(dockItemView.createItemView(activity, null, viewGroup), index);
                }
                break;
            }
            case 1: {
                FolderFragment fragment = (FolderFragment) target;
                ArrayList items = fragment.items;
                String folderFragmentTag = FolderFragment.TAG;
                WeakReference<GridPageView> parent = (WeakReference<GridPageView>) parentRef;
                GridPageView gridPageView = parent.get();
                if (gridPageView == null) return;
                WeakReference<View> viewReference = (WeakReference<View>) viewRef;
                View oldView = viewReference.get();
                if (oldView == null) return;
                gridPageView.removeView(oldView);
                int l = fragment.currentPage;
                int o = fragment.itemsPerPage;
                // Turns the index on the page into a list position: on page 2 with 12 items per
                // page, index 3 is position 27. The int argument selects ArrayList.remove(int),
                // which removes by position, not by value.
                int position = (l * o) + index;
                items.remove(position);
                fragment.itemCount = items.size();
                BaseActivity activity = fragment.getHostActivity();
                if (activity != null) {
                    Context context = activity.getApplicationContext();
                    View rootView = fragment.getView();
                    if (rootView != null) {
                        LoopingPagedView loopingPagedView = rootView.findViewById(R.id.paged_view);
                        // The reflow below needs both the pager and its adapter; without them the
                        // list and count are already updated, but later pages keep their icons
                        // where they are.
                        if (loopingPagedView != null && fragment.pagerAdapter != null) {
                            ItemIconBackgroundFactory factory = new ItemIconBackgroundFactory(context);
                            FolderItemViewFactory folderItemViewFactory = new FolderItemViewFactory(context, factory, fragment.pagerAdapter, false, true, fragment.adPresenter);
                            // Shift the first icon of each following page back onto the page before it
                            for (int pageIndex = fragment.currentPage; pageIndex < loopingPagedView.getChildCount() - 1; ) {
                                ViewGroup currentPage = (GridPageView) loopingPagedView.getChildAt(pageIndex);
                                boolean hasView = false;
                                if (currentPage != null && currentPage.getChildCount() > 0) {
                                    hasView = true;
                                }
                                // From here on pageIndex names the next page, and the rest of the
                                // body reads it that way.
                                ++pageIndex;
                                ViewGroup nextPage = (GridPageView) loopingPagedView.getChildAt(pageIndex);
                                View pageView = null;
                                if (nextPage != null && nextPage.getChildCount() > 0) {
                                    pageView = nextPage.getChildAt(0);
                                    nextPage.removeViewAt(0);
                                } else if (hasView) {
                                    int np = fragment.itemsPerPage;
                                    // With no icon to borrow from the next page, the current
                                    // page's last slot is rebuilt from the already shortened list:
                                    // with 12 per page and pageIndex now 1, that is items.get(11).
                                    int position2 = (np * pageIndex) - 1;
                                    Object item = items.get(position2);
                                    View createdView = folderItemViewFactory.createItemView(activity, (Item) item, currentPage);
                                    pageView = createdView;
                                }
                                // Only a page that still holds icons gets one appended.
                                if (hasView) {
                                    currentPage.addView(pageView);
                                }
                            }
                        }
                    }
                }
                int startPage = fragment.currentPage;
                Context appContext = fragment.getHostActivity();
                if (appContext != null) {
                    Context applicationContext = appContext.getApplicationContext();
                    int endIndex = index;
                    // The task and its observer are given the same fragment; the task runs on the
                    // io scheduler and its result reaches StateHolder3 on the main thread.
                    PageRemovalTask task = new PageRemovalTask(startPage, endIndex, fragment);
                    Single single = Single.create(task).subscribeOn(Schedulers.io());
                    Scheduler scheduler = AndroidSchedulers.mainThread();
                    StateHolder3 observer = new StateHolder3(8, fragment, applicationContext);
                    // A NullPointerException from subscribe is rethrown as it is; any other
                    // throwable is wrapped by RuntimeExceptions.wrapFailure with the message
                    // subscribeActual failed.
                    try {
                        single.observeOn(scheduler).subscribe(observer);
                    } catch (NullPointerException e) {
                        throw e;
                    } catch (Throwable e) {
                        throw RuntimeExceptions.wrapFailure(e, "subscribeActual failed", e);
                    }
                }
                int n2 = fragment.itemCount;
                int o2 = fragment.itemsPerPage;
                int mod = n2 % o2;
                // A count that is a multiple of the page size means the last page holds no items,
                // so it is removed: 25 items at 12 per page drop to 24, and 24 % 12 is 0, which
                // leaves a third page empty. An empty folder also gives 0 here.
                if (mod == 0) {
                    View decorView = fragment.getView();
                    if (decorView == null) return;
                    LoopingPagedView loopingPagedView = decorView.findViewById(R.id.paged_view);
                    if (loopingPagedView == null) return;
                    int pageIndex = loopingPagedView.getPageIndex();
                    int lastPageIndex = loopingPagedView.getChildCount() - 1;
                    // Read before the removal, because afterwards the last index shrinks and the
                    // old page index would no longer match it.
                    boolean focusLast = pageIndex == lastPageIndex;
                    loopingPagedView.removeViewAt(loopingPagedView.getChildCount() - 1);
                    int pageNumViewId = R.id.page_number;
                    View pageNumRef = decorView.findViewById(pageNumViewId);
                    PageIndicatorView pageIndicatorView = (PageIndicatorView) pageNumRef;
                    if (pageIndicatorView == null) return;
                    int childCount = loopingPagedView.getChildCount();
                    // With more than one page left, the indicator is resized, and a viewer who was
                    // on the removed last page is sent to page 0. With one page or none, the
                    // indicator is hidden instead.
                    if (childCount > 1) {
                        int count = loopingPagedView.getChildCount();
                        pageIndicatorView.setPageSize(count);
                        if (focusLast) {
                            pageIndicatorView.setPageIndex(0);
                            fragment.currentPage = 0;
                        }
                        pageIndicatorView.invalidate();
                    } else {
                        pageIndicatorView.setVisibility(View.INVISIBLE);
                    }
                    // Reached only when both the pager and the page indicator were found, since
                    // the checks above return otherwise.
                    fragment.updatePageControls();
                }
                break;

            }
            default: {
                int mode = Launcher.DEFAULT_FLAGS;
                View animationTarget = (View) parentRef;
                // Stops any animation still attached to the view before the background is shown
                // and fades in.
                animationTarget.clearAnimation();
                View blurredBackgroundView = (BlurredBackgroundView) viewRef;
                blurredBackgroundView.setVisibility(View.VISIBLE);
                LauncherUtils.fadeIn(blurredBackgroundView, index, new EndActionAnimatorListener(this, 3));
                break;
            }
        }
    }
}
