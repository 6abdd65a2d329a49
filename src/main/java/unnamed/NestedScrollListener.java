package unnamed;

import android.view.View;

/**
 * ネストスクロールリスナー.
 */
public interface NestedScrollListener {

    /**
     * ネストスクロールの開始時.
     *
     * @param child            親View
     * @param target           実際のScroll対象
     * @param nestedScrollAxes スクロール方向
     * @param type             ネストスクロール種別
     * @return ネストスクロールを受け取る場合は {@code true}
     */
    boolean startNestedScroll(View child, View target, int nestedScrollAxes, int type);

    /**
     * ネストスクロールの内容受け取る.
     *
     * @param target 実際のScroll対象
     * @param type   ネストスクロール種別
     */
    void scrollNested(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type);

    /**
     * ネストスクロールの受け入れ時.
     *
     * @param child  親
     * @param target 実際のscroll対象
     * @param type   ネストスクロール種別
     */
    void acceptNestedScroll(View child, View target, int nestedScrollAxes, int type);

    /**
     * スクロール前に呼び出される.
     */
    void preScrollNested(View target, int dx, int dy, int[] consumed, int type);

    /**
     * スクロールの終了受け取り.
     *
     * @param type ネストスクロール種別
     */
    void stopNestedScroll(int type, View child);
}
