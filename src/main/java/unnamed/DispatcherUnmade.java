package unnamed;

// Kinds 9, 10 and 16 of unnamed.Dispatcher's run() (moved out verbatim): no file makes a
// Dispatcher of these kinds, and their helpers (ViewUtils.handle with a Subscription, BitmapRequest,
// ConfigHolder2.second) are in no file.
// Not in the build (README, "Not in the build").

import android.graphics.Bitmap;

final class DispatcherUnmade {
    public int kind;
    public Object first;
    public Object second;

    public final void run() {
        switch (this.kind) {
            case 9:
                ((ViewUtils)second).handle((Subscription)this.first);
                return;
            case 10: {
                BitmapRequest tClassName = (BitmapRequest) second;
                tClassName.callback.onBitmapReady(tClassName.source, tClassName.target, tClassName.options, (Bitmap) this.first);
                return;
            }
            case 16:
                ((ResultObserver)((ConfigHolder2)second).second).onSuccess(this.first);
                return;
        }
    }
}
