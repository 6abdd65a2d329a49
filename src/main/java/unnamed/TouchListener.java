package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.inmobi.media.wd;

/**
 * Touch listener that forwards each event to one of several ad SDK touch handlers chosen by type,
 * and returns that handler's result as the consumed flag.
 */
public final class TouchListener implements View.OnTouchListener {
    public final int type;

    public final boolean onTouch(View view, MotionEvent event) {
        switch(this.type) {
            case 0: {
                return com.applovin.impl.adview.b.c(view, event);
            }
            case 1: {
                return com.applovin.impl.d2.F(view, event);
            }
            case 2: {
                return com.applovin.impl.f2.I(view, event);
            }
            case 3: {
                return com.inmobi.media.lj.a(view, event);
            }
            // Any type outside 0 to 3 goes to wd.a.
            default: {
                return wd.a(view, event);
            }
        }

    }

    public TouchListener(int type) {
        this.type = type;
    }
}
