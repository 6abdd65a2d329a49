/*
 * Runs one of two static VCCpt calls on the stored component. Kind 0 calls VCCpt.j, and any other
 * kind calls VCCpt.h, so either call can be handed off as a Runnable.
 */
package unnamed;

import com.mbridge.msdk.config.component.vc.VCCpt;

public final class RunnableTask implements Runnable {
    public final VCCpt component;
    public final int kind;

    public RunnableTask(VCCpt component, int kind) {
        this.kind = kind;
        this.component = component;
    }

    @Override
    public final void run() {
        VCCpt component = this.component;
        switch (this.kind) {
            case 0:
                VCCpt.j(component);
                return;
            default:
                VCCpt.h(component);
                return;
        }
    }
}
