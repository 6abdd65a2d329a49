/*
 * Contract for a host that exposes its Context and shown state and takes a drawable and level.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;

public interface DrawerHost {
    Context getContext();

    boolean isShown();

    void setDrawable(Drawable drawable, int i);

    Drawable getDrawable();

    void setLevel(int i);
}
