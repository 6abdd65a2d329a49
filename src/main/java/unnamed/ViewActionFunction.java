/*
 * Turns a view into a one-argument function: invoke casts its argument to Mj and returns
 * Up.a(view, mj) for kind 0 or Up.b(view, mj) for any other kind.
 */
package unnamed;

import android.view.View;

import com.inmobi.media.Mj;
import com.inmobi.media.Up;
import kotlin.jvm.functions.Function1;

public final class ViewActionFunction implements Function1 {
    public final int kind;
    public final View view;

    public ViewActionFunction(View view, int i) {
        this.kind = i;
        this.view = view;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.kind;
        View view = this.view;
        Mj mj = (Mj) obj;
        switch (i) {
            case 0:
                return Up.a(view, mj);
            default:
                return Up.b(view, mj);
        }
    }
}
