/*
 * Reorders home-screen pages by drag and drop in the edit view. While hovering, translators
 * records which page sits in each slot, with -1 for the gap left by the dragged page, and pages
 * are animated one width at a time to move the gap under the page the view is scrolled to. onDrop
 * and onDragCancel animate shifted pages back through shiftViews and clear translators,
 * createDroppedView places the dragged view in pageViews at its new position, and save writes the
 * move to Realm and updates the stored home page index.
 */
package unnamed;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import io.realm.Realm;

import java.util.ArrayList;

import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.home.edit.screen.EditPagedView;
import jp.co.evbelio.android.launcher.home.edit.screen.ScreenFragment;
import jp.co.evbelio.android.launcher.model.Page;
import jp.co.evbelio.android.launcher.old.home.deco.Stamp;

public final class ScreenPageDragHandler extends HoverWell {
    public static final int DEFAULT_VALUE = 0;
    /**
     * Slot of the gap found by the last hover that shifted pages.
     */
    public int emptyIndex;
    /**
     * X of the first page, captured on the first aligned hover; -1 means not yet captured.
     */
    public float leftPosition;
    /**
     * Number of child views skipped at each end of the paged view.
     */
    public final int offset;
    public final ArrayList<View> pageViews = new ArrayList<>();
    public final int screenId;
    /**
     * Returned as the destination; its pageIndex tracks the page under the scroll position during
     * hover.
     */
    public final GridCell state;
    public ObjectAnimator translationXAnimator;
    /**
     * Null between drags; built on the first hover that lands on a page boundary.
     */
    public int[] translators;

    public ScreenPageDragHandler(EditPagedView editPagedView, GridCell state, int screenId) {
        super(editPagedView, "c64");
        // With 7 children and offset 2, the loop collects children 2, 3 and 4; with offset 0 it
        // collects every child.
        int offset = !ScreenFragment.hasMinimumPages(context) ? 2 : 0;
        this.offset = offset;
        this.leftPosition = -1.0f;
        for (int i = offset; i < editPagedView.getChildCount() - this.offset; i++) {
            this.pageViews.add(editPagedView.getChildAt(i));
        }
        this.translators = null;
        this.state = state;
        this.translationXAnimator = null;
        this.screenId = screenId;
    }

    @Override
    public final String getGroupKey() {
        return "jp.co.evbelio.android.launcher.home.edit.screen.ScreenFragment";
    }

    @Override
    public final void onDrop(PageDropTarget pageDropTarget) {
        shiftViews(pageDropTarget);
        this.translators = null;
    }

    @Override
    public final void onDragCancel(PageDropTarget pageDropTarget) {
        shiftViews(pageDropTarget);
        this.translators = null;
    }

    @Override
    public final boolean save(Realm realm, PageDropTarget pageDropTarget) {
        DragItemInfo dragItemInfo = pageDropTarget.info;
        // An empty uuid or a position outside pageViews gives false without writing.
        if (!TextUtils.isEmpty(dragItemInfo.uuid)) {
            int position = dragItemInfo.position;
            if (position >= 0 && position < this.pageViews.size()) {
                Page page = realm.where(Page.class).equalTo("uuid", dragItemInfo.uuid).findFirst();
                if (page != null) {
                    int newIndex = dragItemInfo.position;
                    // Dropping a page back at its own index counts as saved with nothing written.
                    if (page.getIndex() == newIndex) {
                        return true;
                    }
                    int oldIndex = page.getIndex();
                    Context context = this.context;
                    // Keep the stored home screen pointing at the same page after the move.
                    int homeIndex = PrefUtils.getIntPref(context, R.string.key_screen_page_initial_index, R.integer.screen_page_initial_index_default);
                    if (homeIndex == oldIndex) {
                        PrefUtils.putInt(context, R.string.key_screen_page_initial_index, newIndex);
                    } else if (oldIndex <= homeIndex && newIndex >= homeIndex) {
                        PrefUtils.putInt(context, R.string.key_screen_page_initial_index, homeIndex - 1);
                    } else if (oldIndex >= homeIndex && newIndex <= homeIndex) {
                        PrefUtils.putInt(context, R.string.key_screen_page_initial_index, homeIndex + 1);
                    }
                    // Stamp.screenMove runs before Page.modify, and each passes page.getIndex() as
                    // the old index.
                    Stamp.screenMove(realm, page.getIndex(), newIndex, this.screenId);
                    Page.modify(realm, page.getIndex(), newIndex, pageDropTarget);
                    // Marks the screen layout as changed in preferences.
                    PrefUtils.putBoolean(context, R.string.key_updated_screen, true);
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public final View createDroppedView(BaseActivity baseActivity, PageDropTarget pageDropTarget) {
        View view = pageDropTarget.getView();
        DragItemInfo dragItemInfo = pageDropTarget.info;
        if (view == null) {
            return null;
        }
        ArrayList<View> arrayList = this.pageViews;
        // The dragged view is removed and reinserted, so its position must lie between 0 and the
        // list size.
        arrayList.remove(view);
        arrayList.add(dragItemInfo.position, view);
        // Example: width 300, position 2, leftPosition 40 gives X 640; leftPosition is still -1 if
        // no aligned hover happened.
        view.setX(((float) view.getMeasuredWidth()) * dragItemInfo.position + this.leftPosition);
        this.translators = null;
        return view;
    }

    @Override
    public final GridCell getDestination() {
        return this.state;
    }

    @Override
    public final void onHoverMove(int dragX, int dragY, PageDropTarget pageDropTarget, ImageView imageView) {
        int direction;
        View hostView = getView();
        if (hostView != null) {
            double scrollX = (double) hostView.getScrollX();
            View targetView = pageDropTarget.getView();
            if (targetView != null) {
                double measuredWidth = (double) targetView.getMeasuredWidth();
                // Example: scrollX 1800, page width 600 and offset 2 give round 3 - 2 = 1.
                int round = ((int) Math.round(scrollX / measuredWidth)) - this.offset;
                this.state.pageIndex = round;
                // Shifts are computed only when the scroll rests exactly on a page boundary, not
                // mid-swipe.
                if ((scrollX % measuredWidth) == 0.0d) {
                    // Each slot holds the index of the page shown there; -1 marks the dragged page's slot.
                    int[] slots = this.translators;
                    int slot = 0;
                    ArrayList<View> arrayList = this.pageViews;
                    if (slots == null) {
                        // Never reset to -1, so it is captured once for the handler's lifetime.
                        if (this.leftPosition < 0.0f) {
                            this.leftPosition = arrayList.get(0).getX();
                        }
                        // Example: four pages with position 1 dragged give [0, -1, 2, 3].
                        this.translators = new int[arrayList.size()];
                        int index = 0;
                        int[] newSlots;
                        while (true) {
                            newSlots = this.translators;
                            if (index >= newSlots.length) {
                                break;
                            }
                            newSlots[index] = index;
                            index++;
                        }
                        newSlots[pageDropTarget.info.position] = -1;
                    }
                    // Nothing moves when the scrolled slot is out of range or already the gap.
                    if (round >= 0 && round < arrayList.size() && this.translators[round] != -1) {
                        while (true) {
                            int[] currentSlots = this.translators;
                            if (slot >= currentSlots.length) {
                                break;
                            }
                            if (currentSlots[slot] == -1) {
                                this.emptyIndex = slot;
                                break;
                            }
                            slot++;
                        }
                        // Gap after round moves pages right (direction 1); otherwise they move
                        // left.
                        int current = this.emptyIndex;
                        if (current > round) {
                            direction = 1;
                        } else {
                            direction = -1;
                        }
                        while (true) {
                            int[] movingSlots = this.translators;
                            if (current != round) {
                                // Example: [0, -1, 2, 3] with round 3 animates page 2 then page 3
                                // left, giving [0, 2, 3, -1].
                                int next = current + (direction * -1);
                                animateShift(direction, arrayList.get(movingSlots[next]));
                                int[] updatedSlots = this.translators;
                                updatedSlots[current] = updatedSlots[next];
                                current = next;
                            } else {
                                movingSlots[round] = -1;
                                return;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Moves the view by i page widths from its current X over the drag_scale_duration resource;
     * the field points at the animator started last.
     */
    public final void animateShift(int i, View view) {
        Context applicationContext = view.getContext().getApplicationContext();
        float x = view.getX();
        float measuredWidth = view.getMeasuredWidth() * i;
        float x2 = view.getX() + measuredWidth;
        this.translationXAnimator = ObjectAnimator.ofPropertyValuesHolder(view, PropertyValuesHolder.ofFloat(View.X, new float[]{x, x2}));
        this.translationXAnimator.setDuration((long) applicationContext.getResources().getInteger(R.integer.drag_scale_duration));
        // The page keeps the X it moved to, so nothing is left for the end (no listener takes the
        // view and a kind: AnimationEndListener's kind 1 is the zoomed icon's WeakReferences).
        this.translationXAnimator.addListener(new EndActionAnimatorListener());
        this.translationXAnimator.start();
    }

    /**
     * Walks from the gap toward the dragged page's original position, animating the view at each
     * visited pageViews index by one width, right when the gap lies after the target and left
     * otherwise; the view at the target itself stays put. Example: gap 3, target 1 moves the views
     * at 3 and 2 right, undoing the hover shift from [0, 2, 3, -1].
     */
    public final void shiftViews(PageDropTarget pageDropTarget) {
        if (pageDropTarget != null && this.translators != null) {
            int emptySlot = 0;
            while (true) {
                int[] slots = this.translators;
                if (emptySlot >= slots.length) {
                    emptySlot = -1;
                    break;
                }
                if (slots[emptySlot] == -1) {
                    break;
                }
                emptySlot++;
            }
            int target = pageDropTarget.info.position;
            if (emptySlot >= 0) {
                ArrayList<View> arrayList = this.pageViews;
                // A gap or target outside pageViews leaves every view where it is.
                if (emptySlot < arrayList.size() && target >= 0 && target < arrayList.size()) {
                    int current = emptySlot;
                    while (target != current) {
                        View view = arrayList.get(current);
                        if (view == null) {
                            continue;
                        }
                        if (emptySlot > target) {
                            animateShift(1, view);
                            current--;
                            continue;
                        }
                        animateShift(-1, view);
                        current++;
                    }
                }
            }
        }
    }
}
