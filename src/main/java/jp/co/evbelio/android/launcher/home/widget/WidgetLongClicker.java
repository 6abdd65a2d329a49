/*
 * Turns raw touch events on one widget view into a delayed long click. A press posts a runnable on
 * the view, and moving past the touch slop, lifting, cancelling or a normal click removes it
 * before it fires. The host view is expected to forward its onInterceptTouchEvent and
 * dispatchTouchEvent calls here. Both methods share the mPress flag, which the posted runnable
 * checks when it runs and clears before calling performLongClick. The view is held weakly, so each
 * step that needs it does nothing once it has been collected.
 */
package jp.co.evbelio.android.launcher.home.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.lang.ref.WeakReference;

import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.home.MainActivity;
import jp.co.evbelio.android.launcher.home.ViewFinder;
import jp.co.evbelio.android.launcher.old.home.deco.DecoLoopingPagedView;
import jp.co.evbelio.android.plushome.lib.v3.util.Log;

/**
 * ウィジェットのロングクリックの状態管理および実行をおこなうクラス．
 */
class WidgetLongClicker {

    /** タグ */
    public static final String TAG = WidgetLongClicker.class.getName();

    /** 長押しと判定する押下時間 */
    private final int mLongClickDuration;

    /** タップと判定する最大サイズ */
    private final int mClickMaxSize;

    /** 長押しを実行するためのランナーインスタンス */
    private Runnable mLongClickRunner;

    /** 対象View */
    private final WeakReference<View> mViewReference;

    /** タッチ開始場所 */
    private final PointF mTouchedFrom;

    /** 押下中フラグ */
    private boolean mPress;

    /**
     * コンストラクタ
     * @param context コンテキスト
     * @param view 対象View
     */
    WidgetLongClicker(Context context, View view) {
        Log.d(TAG);

        mViewReference = new WeakReference<View>(view);
        mTouchedFrom = new PointF();
        mPress = false;
        Resources resources = context.getResources();
        // The duration is used as the postDelayed delay in milliseconds, and the slop is the
        // platform touch slop in pixels for this display.
        mLongClickDuration = resources.getInteger(R.integer.widget_long_click_duration);
        ViewConfiguration viewConfiguration = ViewConfiguration.get(context);
        mClickMaxSize = viewConfiguration.getScaledTouchSlop();

        // A click that lands while a long press is still pending cancels it, so a tap never also
        // fires the long click.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mPress) {
                    cancelLongPress();
                }
            }
        });
    }

    /**
     * タッチイベントのインターセプト処理。<br>
     * onInterceptTouchEvent から対象のViewを指定して呼び出す。
     * @param event イベント
     * @return インターセプト状態の場合はtrue
     */
    public boolean onInterceptTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        int index = event.getActionIndex();
        float x = event.getX(index);
        float y = event.getY(index);

        switch (action) {
        case MotionEvent.ACTION_DOWN:
            // While an enclosing DecoLoopingPagedView is decorating, the gesture is intercepted at
            // once, no long press is scheduled and mPress keeps its previous value.
            View view = mViewReference.get();
            if (view != null) {
                DecoLoopingPagedView loopingPagedView = (DecoLoopingPagedView) ViewFinder
                        .findParent(view, DecoLoopingPagedView.class);
                if (loopingPagedView != null && loopingPagedView.decorating) {
                    return true;
                }
            }
            mTouchedFrom.x = x;
            mTouchedFrom.y = y;
            // The runnable is posted before mPress is set, but it only runs after the delay
            // through the view's message queue, by which time the flag is true.
            beginLongPress();
            mPress = true;
            return false;
        case MotionEvent.ACTION_MOVE:
            // mPress is false once the long click has fired or been cancelled, and from then on
            // every move is intercepted.
            if (!mPress) {
                return true;
            }

            // Both axes must stay strictly under the slop. With a slop of 16, a move of 10 px in x
            // and 3 px in y keeps the press, while 16 px on either axis falls through into the
            // cancel case below.
            if (Math.abs(x - mTouchedFrom.x) < mClickMaxSize
                    && Math.abs(y - mTouchedFrom.y) < mClickMaxSize) {
                return false;
            }

            /* タップ判定範囲を超えて移動した場合は長押しをキャンセルする */
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            if (mPress) {
                cancelLongPress();
            }
            break;
        default:
            break;
        }
        return false;
    }

    /**
     * タッチイベントのディスパッチ処理。<br>
     * dispatchTouchEvent から対象のViewを指定して呼び出す。
     * @param event イベント
     */
    void dispatchTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        switch (action) {
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            // Only a press still pending at the end of the gesture clears the swipe state, because
            // after a long click has fired mPress is already false. The view passed may be null if
            // it has been collected.
            if (mPress) {
                cancelLongPress();
                MainActivity.clearSwipe(mViewReference.get());
            }
            break;
        default:
            break;
        }
    }

    private void beginLongPress() {
        View view = mViewReference.get();
        if (view == null) {
            return;
        }

        // The field keeps the most recently posted runnable so that cancelLongPress can remove it.
        view.postDelayed(mLongClickRunner = new Runnable() {
            @Override
            public void run() {
                if (!mPress) {
                    /* 長押しのキャンセルがすでにされていた場合何もしない */
                    return;
                }

                // Clearing the flag before performLongClick makes later moves intercepted and
                // stops the up event from cancelling or clearing the swipe.
                mPress = false;

                View view = mViewReference.get();
                if (view == null) {
                    return;
                }

                // Anything thrown by the long click handlers is logged and does not propagate out
                // of run.
                try {
                    /* 長押しイベントを実行 */
                    view.performLongClick();
                } catch (Throwable th) {
                    /* 例外をログ出力 */
                    Log.e(TAG, th);
                }

            }
        }, mLongClickDuration);
    }

    /**
     * 長押しをキャンセルする
     */
    public void cancelLongPress() {
        // The flag is cleared first, so a runnable that can no longer be removed because the view
        // is gone still returns without acting.
        mPress = false;
        if (mLongClickRunner == null) {
            return;
        }
        View view = mViewReference.get();
        if (view == null) {
            return;
        }

        view.removeCallbacks(mLongClickRunner);
    }
}
