package jp.co.evbelio.android.launcher.home;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import j$.util.Objects;

/**
 * View search function class.
 */
public final class ViewFinder {
    /** Log tag. */
    public static final String TAG = "jp.co.evbelio.android.launcher.home.ViewFinder";

    /**
     * Extra test applied only to views already matching the requested class.
     */
    public interface Checker<T> {
        boolean is(@NonNull T t);
    }

    /**
     * hidden constructor.
     */
    private ViewFinder() {
    }

    /**
     * Find hovered View.
     *
     * @param parentView parent view
     * @param x x coordinate in parentView
     * @param y y coordinate in parentView
     * @param r Rect for re-use
     * @param excludeId id of the view to skip
     * @return Hovered View. return null, if target View is not found.
     */
    @Nullable
    public static View findHovered(@NonNull final View parentView, final int x, final int y, @NonNull final Rect r, @IdRes final int excludeId) {
        // Returns the deepest visible view under the point, or the hovered container itself when
        // none of its children contain the point.
        if (!(parentView instanceof ViewGroup)) {
            return null;
        }
        ViewGroup group = (ViewGroup) parentView;
        // Children are scanned from last to first, so in default drawing order the one drawn on
        // top wins. Scroll offsets are added because hit rects are in the parent's content
        // coordinates.
        for (int i = group.getChildCount() - 1, ox = x + group.getScrollX(), oy = y + group.getScrollY(); i >= 0; --i) {
            final View v = group.getChildAt(i);
            if (v.getVisibility() != View.VISIBLE) {
                continue;
            }
            // An excluded id skips that view and its whole subtree.
            if (v.getId() == excludeId) {
                continue;
            }
            v.getHitRect(r);
            if (r.contains(ox, oy)) {
                View dropTarget = null;
                if (v instanceof ViewGroup) {
                    // The point is moved into the child's own coordinates before recursing. r is
                    // overwritten at each level.
                    dropTarget = findHovered(v, ox - v.getLeft(), oy - v.getTop(), r, excludeId);
                }
                return Objects.requireNonNullElse(dropTarget, v);
            }
        }
        return null;
    }

    /**
     * Find parent view function.
     *
     * @param targetView search base view
     * @param clazz class<ViewGroup>
     * @return find View instance.
     */
    @Nullable
    @SuppressWarnings("unchecked")
    public static <T> T findParent(@Nullable final View targetView, @NonNull final Class<? extends ViewGroup> clazz) {
        return findParent(targetView, clazz, null);
    }

    /**
     * Find parent view function.
     *
     * @param targetView search base view
     * @param clazz class<ViewGroup>
     * @param checker callback to check result
     * @return find View instance.
     */
    @Nullable
    @SuppressWarnings("unchecked")
    public static <T> T findParent(@Nullable final View targetView, @NonNull final Class<? extends ViewGroup> clazz, @Nullable final Checker<T> checker) {
        // Walks up and returns the nearest ancestor of clazz that passes the checker. The search
        // stops with null at the first parent that is not a ViewGroup. T must fit clazz, or the
        // caller gets a ClassCastException.
        if (targetView == null) {
            return null;
        }
        ViewParent parent = targetView.getParent();
        if ((parent == null) || !(parent instanceof ViewGroup)) {
            return null;
        }
        if ((clazz.isInstance(parent)) && ((checker == null) || (checker.is((T) parent)))) {
            return (T) parent;
        } else {
            return findParent((ViewGroup) parent, clazz, checker);
        }
    }

    /**
     * Find child view function.
     *
     * @param targetView search base view
     * @param clazz class<View>
     * @param checker callback to check result
     * @return find View instance.
     */
    @Nullable
    @SuppressWarnings("unchecked")
    public static <T> T findChild(@Nullable final View targetView, @NonNull final Class<? extends View> clazz, @Nullable final Checker<T> checker) {
        // Depth-first: each child is tested before its descendants, and the first match in child
        // order wins. targetView itself is never tested.
        if ((targetView == null) || !(targetView instanceof ViewGroup)) {
            return null;
        }
        ViewGroup viewGroup = (ViewGroup) targetView;
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View child = viewGroup.getChildAt(i);
            if (child == null) {
                continue;
            }
            if ((clazz.isInstance(child) && ((checker == null) || (checker.is((T) child))))) {
                return (T) child;
            }
            if (child instanceof ViewGroup) {
                T result = findChild(child, clazz, checker);
                if (result != null) {
                    return result;
                }

            }
        }
        return null;
    }
}
