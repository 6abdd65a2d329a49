package unnamed;

import android.content.Context;
import android.view.View;

// A line of DrawerItemBinder.startShakeAnimation (moved out verbatim): outside edit mode it set a
// DrawerTouchListener on the item, a class in no file whose touch handling nothing shows.
// Not in the build (README, "Not in the build").
abstract class DrawerItemBinderUnmade extends DrawerItemBinder {
    void startShakeAnimation(Context context, View container) {
            container.setOnTouchListener(new DrawerTouchListener(this, context));
    }
}
