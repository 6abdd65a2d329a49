package unnamed;

import android.content.Context;
import android.view.View;
import android.view.Window;

// Library internals moved out of the kind hub ActionClickListener2: AppCompat's toolbar home-button
// click (kind 16, ToolbarWidgetWrapper dispatching its ActionMenuItem to the window callback, with
// its constructor) and the FiveAd-style SDK's banner button (the default kind, made only by the SDK
// copy AdOverlayView2). Not in the build (README, "Not in the build").
final class ActionClickListener2Libraries {
    public final int action;
    public final Object target;
    public final Object payload;

    /**
     * The menu item is built once, here. Every click therefore dispatches the same MenuSpec
     * instance, carrying the host's title and context as they were at construction.
     */
    public ActionClickListener2Libraries(ToolbarMenuHost host) {
        this.action = 16;
        this.target = host;
        Context menuContext = host.anchor.getContext();
        CharSequence title = host.title;
        MenuSpec menuSpec = new MenuSpec();
        menuSpec.numericModifiers = 4096;
        menuSpec.alphabeticModifiers = 4096;
        menuSpec.iconTintList = null;
        menuSpec.iconTintMode = null;
        menuSpec.hasIconTint = false;
        menuSpec.hasIconTintMode = false;
        menuSpec.flags = 16;
        menuSpec.context = menuContext;
        menuSpec.title = title;
        this.payload = menuSpec;
    }

    public final void onClick(View view) {
        switch (action) {
            case 16: {
                // toolbar home button: dispatch the menu item to the window callback
                final ToolbarMenuHost bridge = (ToolbarMenuHost) target;
                final Window.Callback menuCallback = bridge.callback;
                // The item is dispatched only while a window callback is attached and the host is
                // enabled. Feature id 0 is passed with the shared MenuSpec.
                if (menuCallback != null && bridge.enabled) {
                    menuCallback.onMenuItemSelected(0, (MenuSpec) payload);
                }
                return;
            }
            default: {
                final AdOverlayView2 holder = (AdOverlayView2) target;
                final PlayerScreenController poller = holder.callbacks;
                // Only STOP, START and DISMISS do anything. Any other banner action is ignored.
                switch (((BannerItem) payload).action) {
                    case STOP:
                        poller.release();
                        break;
                    case START:
                        // The current ad state is unboxed from the holder and passed on as a
                        // Boolean.
                        poller.finish((Boolean) holder.adState.value);
                        break;
                    case DISMISS:
                        poller.resetContent();
                        break;
                    default:
                        break;
                }
                return;
            }
        }
    }
}
