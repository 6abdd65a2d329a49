/*
 * Holds one frame's state: a mutable index, its owning context, and locals and slots arrays of the
 * same given size.
 */
package unnamed;

public final class ExecutionFrame {
    public int index;
    public final FrameContext owner;
    public final Object[] locals;
    public final ads_mobile_sdk.ti3[] slots;

    public ExecutionFrame(int size, FrameContext owner) {
        this.owner = owner;
        this.locals = new Object[size];
        this.slots = new ads_mobile_sdk.ti3[size];
    }
}
