package unnamed;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import jp.co.evbelio.android.launcher.home.MainActivity;
import jp.co.evbelio.android.launcher.home.menu.MenuFragment;
import jp.co.evbelio.android.launcher.home.widget.RecommendView;

/**
 * Gestures on the menu and on the recommendation widget. On the menu toolbar (kind 1) a tap
 * clicks the toolbar; on the menu grid (kind 0) a downward fling closes the menu. On the
 * recommendation widget a vertical fling turns the page (upward: next) and holds the automatic
 * paging for a while.
 */
public final class GestureListener extends GestureDetector.SimpleOnGestureListener {
    public final Object owner;
    public final Object target;
    public final int kind;

    public GestureListener(MenuFragment owner, Object target, int kind) {
        this.owner = owner;
        this.target = target;
        this.kind = kind;
    }

    public GestureListener(RecommendView owner, Context context) {
        this.owner = owner;
        this.target = context;
        this.kind = -1;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return this.owner instanceof RecommendView;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        if (this.kind == 1) {
            return ((View) this.target).performClick();
        }
        return false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        if (Math.abs(velocityY) <= Math.abs(velocityX)) {
            return false;
        }
        if (this.owner instanceof RecommendView) {
            final RecommendView view = (RecommendView) this.owner;
            view.setTimerStopTimeStamp(System.currentTimeMillis());
            view.switchPage(velocityY < 0 ? 2 : 1);
            return true;
        }
        if (this.kind == 0 && velocityY > 0) {
            final FragmentActivity activity = ((MenuFragment) this.owner).getActivity();
            if (activity instanceof MainActivity) {
                ((MainActivity) activity).toggleMenu();
                return true;
            }
        }
        return false;
    }
}
