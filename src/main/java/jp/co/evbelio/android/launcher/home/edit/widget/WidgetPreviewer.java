/*
 * Controls a side list that previews one app's widgets next to the main widget list. The
 * visibility of the previews RecyclerView is the only show/hide state. toggle shows the list with
 * an app's adapter, swaps the adapter for another app, or hides the list on a repeat tap; hide, a
 * rightward swipe, a drag of the main list and the back key also slide it out. Every slide goes
 * through startAnimation, which clears the running animator first. The static helpers turn a
 * provider's minimum size in pixels into a cell span and a "WxH" label for the adapters.
 */
package jp.co.evbelio.android.launcher.home.edit.widget;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.WeakReference;

import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.home.MainActivity;
import jp.co.evbelio.android.plushome.lib.v3.util.Anim;
import jp.co.evbelio.android.plushome.lib.v3.util.BackPressedCompat;
import jp.co.evbelio.android.plushome.lib.v3.util.Log;
import jp.co.evbelio.android.plushome.lib.v3.util.Res;

/**
 * Widget previewer.
 */
public class WidgetPreviewer {

    /**
     * Previewer.
     */
    public interface Previewer {

        /**
         * Returns key.
         *
         * @return key.
         */
        String getKey();

        /**
         * Creates adapter.
         *
         * @param context context.
         * @return adapter.
         */
        @NonNull
        RecyclerView.Adapter<? extends RecyclerView.ViewHolder> createAdapter(@NonNull final Context context);
    }

    public static final String TAG = WidgetPreviewer.class.getName();

    private final Context mContext;
    /**
     * Held weakly; each entry point re-reads it and does nothing once the view has been collected.
     */
    private final WeakReference<RecyclerView> mPreviewsReference;
    /**
     * Key of the Previewer whose adapter is installed, compared in toggle to tell a repeat tap
     * from a new app.
     */
    private String mPreviewedKey;
    private float mStartedTouchX;
    private float mStartedTouchY;
    /**
     * The single slide animator; replaced on each startAnimation after the previous one is
     * cleared.
     */
    private ValueAnimator mAnimator;

    /**
     * Initialize instance.
     *
     * @param context  context.
     * @param previews previews view.
     */
    public WidgetPreviewer(@NonNull final Context context, @NonNull final RecyclerView previews) {
        Log.d(TAG);
        mContext = context;
        mPreviewsReference = new WeakReference<>(previews);
        mPreviewedKey = null;
    }

    /**
     * Initialize previewer.
     *
     * @param activity activity.
     * @param fragment fragment.
     * @param parent containing view.
     * @param recyclerView recycle view.
     */
    public void initialize(@NonNull final AppCompatActivity activity, @NonNull final Fragment fragment, @NonNull final View parent,
                           @NonNull final RecyclerView recyclerView) {
        Log.d(TAG);
        final RecyclerView previews = mPreviewsReference.get();
        if (previews == null) {
            return;
        }

        // toggle only sets adapters, so the layout manager and the touch handling for the previews
        // come from this method.
        previews.setHasFixedSize(true);
        previews.setLayoutManager(new LinearLayoutManager(mContext));
        previews.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {

            @Override
            public boolean onInterceptTouchEvent(@NonNull final RecyclerView recyclerView, @NonNull final MotionEvent e) {
                Log.d(TAG);
                // Touches are only examined while the previews are visible.
                if (!isShown()) {
                    return false;
                }
                switch (e.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        // The down position is kept in fields for comparison at the up event.
                        mStartedTouchX = e.getX();
                        mStartedTouchY = e.getY();
                        break;
                    }
                    case MotionEvent.ACTION_UP: {
                        final float moveX = mStartedTouchX - e.getX();
                        final float moveY = mStartedTouchY - e.getY();
                        // moveX is negative when the finger moves right. The swipe must also be
                        // more horizontal than vertical and longer than the space_smallest
                        // dimension. For example, down at x=100 and up at x=160 with 10 pixels of
                        // vertical travel gives moveX = -60, which hides the previews if that
                        // dimension is below 60.
                        if (moveX < 0 && Math.abs(moveY) < Math.abs(moveX) && moveX < -mContext.getResources().getDimensionPixelSize(R.dimen.space_smallest)) {
                            hide();
                            // Returning true claims the up event for the RecyclerView instead of
                            // passing it on to its children.
                            return true;
                        }
                        break;
                    }
                }
                return false;
            }

            @Override
            public void onTouchEvent(@NonNull final RecyclerView recyclerView, @NonNull final MotionEvent e) {
                Log.d(TAG);
            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(final boolean disallowIntercept) {
                Log.d(TAG);
            }
        });

        // Hide previews.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(@NonNull final RecyclerView recyclerView, final int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Only the start of a drag on the main list matters; idle and settling states are
                // ignored.
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_DRAGGING: {
                        final RecyclerView previews = mPreviewsReference.get();
                        if (previews == null) {
                            return;
                        }
                        // Checked first so that a drag while the previews are hidden does not
                        // replay the slide-out, which would briefly make them visible.
                        if (previews.getVisibility() == View.VISIBLE) {
                            startAnimation(previews, false);
                        }
                        break;
                    }
                }
            }
        });
        BackPressedCompat.handleOnBackPressed(activity, fragment.getViewLifecycleOwner(), new BackPressedCompat.OnBackHandler() {
            @Override
            public void handleBackPressed() {
                handleOnBack(activity, parent);
            }
        });
    }

    /**
     * Back first closes visible previews. Otherwise it pops one back stack entry, otherwise it
     * defers to MainActivity, and as a last resort it finishes the activity.
     */
    private void handleOnBack(@NonNull final AppCompatActivity activity, @NonNull final View parent) {
        // Looked up through the parent view by id rather than through the weak reference.
        final RecyclerView previews = parent.findViewById(R.id.widget_select);
        if (previews.getVisibility() == View.VISIBLE) {
            Log.d(TAG);
            startAnimation(previews, false);
        } else {
            final FragmentManager fragmentManager = activity.getSupportFragmentManager();
            if (1 <= fragmentManager.getBackStackEntryCount()) {
                Log.d(TAG);
                fragmentManager.popBackStack();
            } else if (activity instanceof MainActivity) {
                Log.d(TAG);
                ((MainActivity)activity).handleBackPress();
            } else {
                Log.d(TAG);
                activity.finish();
            }
        }
    }

    /**
     * Starts showing previewer.
     *
     * @param previewer previewer.
     */
    public void toggle(@NonNull final Previewer previewer) {
        Log.d(TAG);
        // Get previews view.
        final RecyclerView previews = mPreviewsReference.get();
        if (previews == null) {
            return;
        }

        // Only INVISIBLE counts as hidden here; any other visibility, including GONE, takes the
        // second branch and never starts the slide-in.
        if (previews.getVisibility() == View.INVISIBLE) {
            // Show previews.
            startAnimation(previews, true);
            // Set previews adapter.
            mPreviewedKey = previewer.getKey();
            // The adapter is set right after the slide starts, so the list fills while it slides
            // in.
            previews.setAdapter(previewer.createAdapter(mContext));
        } else {
            if (previewer.getKey().equals(mPreviewedKey)) {
                // Hide previews.
                startAnimation(previews, false);
            } else {
                // Change previews adapter.
                mPreviewedKey = previewer.getKey();
                previews.setAdapter(previewer.createAdapter(mContext));
            }
        }
    }

    /**
     * Hides previewer.
     */
    public void hide() {
        Log.d(TAG);
        final RecyclerView previews = mPreviewsReference.get();
        if (previews != null) {
            if (previews.getVisibility() == View.VISIBLE) {
                startAnimation(previews, false);
            }
        }
    }

    /**
     * Returns shown.
     *
     * @return {@code boolean}.
     */
    public boolean isShown() {
        Log.d(TAG);
        final RecyclerView previews = mPreviewsReference.get();
        // False both when the view has been collected and when it is INVISIBLE or GONE.
        return previews != null && previews.getVisibility() == View.VISIBLE;
    }

    /**
     * Starts animation to show or hide previews.
     *
     * @param view the view to show or hide.
     * @param show if true the view will be shown.
     */
    private void startAnimation(@NonNull final View view, final boolean show) {
        Log.d(TAG);
        // Clearing the old animator first keeps two animators from writing translationX at once,
        // for example when a hide follows a show that is still running.
        if (mAnimator != null) {
            Anim.clear(mAnimator);
        }

        final float start;
        final float end;
        if (show) {
            // Showing slides the view from one full width off to the right back to rest; hiding
            // does the reverse. With a measured width of 400, showing runs translationX from 400
            // to 0.
            start = view.getMeasuredWidth();
            end = 0;
        } else {
            start = 0;
            end = view.getMeasuredWidth();
        }
        // The slide-in uses the long duration and a decelerating curve; the slide-out uses the
        // medium duration and an accelerating curve, both with the factor_medium strength.
        final int duration = mContext.getResources().getInteger(show ? R.integer.duration_long : R.integer.duration_medium);

        // Set before the view becomes visible, so it does not flash at its resting position before
        // the first animation frame.
        view.setTranslationX(start);

        mAnimator = ValueAnimator.ofFloat(start, end).setDuration(duration);
        final float factor = Res.getFloat(mContext, R.string.factor_medium);
        if (show) {
            mAnimator.setInterpolator(new DecelerateInterpolator(factor));
        } else {
            mAnimator.setInterpolator(new AccelerateInterpolator(factor));
        }
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(@NonNull final ValueAnimator animation) {
                view.setTranslationX((Float)animation.getAnimatedValue());
            }
        });
        if (!show) {
            // Only the hide animation turns the view INVISIBLE at its end.
            mAnimator.addListener(new Anim.AnimatorListener() {
                @Override
                public void onAnimationEnd(@NonNull final Animator animation) {
                    Log.d(TAG);
                    view.setVisibility(View.INVISIBLE);
                }
            });
        }
        // Made VISIBLE in both directions so the slide-out can be seen; the hide listener makes
        // the view INVISIBLE afterwards.
        view.setVisibility(View.VISIBLE);
        mAnimator.start();
    }

    /**
     * Returns the size string.
     *
     * @param widthSpan  widget width span.
     * @param heightSpan widget height span.
     * @return size string.
     */
    @NonNull
    static String toSizeString(final int widthSpan, final int heightSpan) {
        // For example, widthSpan 2 and heightSpan 2 give "2x2".
        return widthSpan + "x" + heightSpan;
    }

    /**
     * Calculate the size of the widget.
     *
     * @param colSize    work space cols.
     * @param rowSize    work space rows.
     * @param itemMaxSize item max size.
     * @param minWidth   widget size.
     * @param minHeight  widget size.
     * @return the size of cols and rows.
     */
    @NonNull
    public static Point calculateWidgetSize(final int colSize, final int rowSize, final int itemMaxSize, final int minWidth, final int minHeight) {
        // (min + itemMaxSize) / itemMaxSize uses integer division and yields one more than the
        // number of whole cells in min. With itemMaxSize 100, a minWidth of 250 gives 350 / 100 =
        // 3, and a minWidth of 0 gives 1. adjustSize then clamps the result, so 3 with 2 columns
        // becomes 2.
        return new Point(
                adjustSize((minWidth + itemMaxSize) / itemMaxSize, colSize),
                adjustSize((minHeight + itemMaxSize) / itemMaxSize, rowSize)
        );
    }

    /**
     * Adjust widgetSize in {@code 1 <= value <= maxValue}.
     *
     * @param value    the value to adjust.
     * @param maxValue the maximum value.
     * @return the adjusted value.
     */
    @IntRange(from = 1)
    private static int adjustSize(final int value, final int maxValue) {
        // Non-positive spans, such as those from a negative minimum, become 1.
        if (value <= 0) {
            return 1;
        }
        // Spans larger than the page are capped at the page's column or row count.
        if (value > maxValue) {
            return maxValue;
        }
        return value;
    }
}
