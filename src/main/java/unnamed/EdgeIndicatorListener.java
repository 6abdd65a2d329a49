package unnamed;

import android.view.View;

import java.lang.ref.WeakReference;

/**
 * The left and right edge indicators of a paged view (held weakly): ContainerView shows one while
 * a drag waits at that edge; both are hidden when the drag leaves the edge.
 */
public final class EdgeIndicatorListener implements EdgeTouchListener {
    public final WeakReference<View> leftViewRef;
    public final WeakReference<View> rightViewRef;

    public EdgeIndicatorListener(View leftView, View rightView) {
        this.leftViewRef = new WeakReference<>(leftView);
        this.rightViewRef = new WeakReference<>(rightView);
    }

    @Override
    public void onEdgeReleased() {
        View left = leftViewRef.get();
        if (left != null) {
            left.setVisibility(View.INVISIBLE);
        }
        View right = rightViewRef.get();
        if (right != null) {
            right.setVisibility(View.INVISIBLE);
        }
    }
}
