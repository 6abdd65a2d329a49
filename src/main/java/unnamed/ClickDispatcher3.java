/*
 * Click listener that fetches a callback through the owner's callbackRef and calls handle() on it
 * if it is still present; both kind branches do the same thing, so kind never changes the outcome.
 */
package unnamed;

import android.view.View;

public final class ClickDispatcher3 implements View.OnClickListener {

    public final int kind;
    public final CallbackOwner owner;

    public ClickDispatcher3(CallbackOwner owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        int i = this.kind;
        CallbackOwner host = this.owner;
        switch (i) {
            case 0:
                // get() can return null, and in that case the click is dropped silently.
                ClickCallback callback = (ClickCallback) host.callbackRef.get();
                if (callback != null) {
                    callback.handle();
                }
                break;
            default:
                ClickCallback callback1 = (ClickCallback) host.callbackRef.get();
                if (callback1 != null) {
                    callback1.handle();
                }
                break;
        }
    }
}
