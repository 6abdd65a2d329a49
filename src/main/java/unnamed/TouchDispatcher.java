/*
 * One touch listener class for four handlers. The kind chosen at construction forwards each event,
 * with the owner and the view, to one of four static methods and returns that method's result as
 * onTouch's consumed flag.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

public final class TouchDispatcher implements View.OnTouchListener {
    public final int kind;
    public final com.inmobi.media.r6 owner;

    public TouchDispatcher(com.inmobi.media.r6 r6Var, int i) {
        this.kind = i;
        this.owner = r6Var;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        int i = this.kind;
        com.inmobi.media.r6 r6Var = this.owner;
        switch (i) {
            case 0:
                return com.inmobi.media.r6.c(r6Var, view, motionEvent);
            case 1:
                return com.inmobi.media.r6.d(r6Var, view, motionEvent);
            case 2:
                return com.inmobi.media.r6.b(r6Var, view, motionEvent);
            // Every kind other than 0, 1 and 2 takes this branch.
            default:
                return com.inmobi.media.r6.a(r6Var, view, motionEvent);
        }
    }
}
