/*
 * Slot-table operation whose execute only flushes the SlotWriter and ignores every other argument;
 * DEFAULT is a shared instance declaring no int or object arguments.
 */
package unnamed;

public final class FlushStep extends FixupOperation {
    public static final FlushStep DEFAULT = new FlushStep(0, 0, 3);

    @Override
    public final void execute(NodeApplier applier, SlotTable slotTable, SlotWriter writer, InteractionConfig interactionConfig, OperationArgs args) {
        writer.flush();
    }

    public FlushStep(int intArgs, int objectArgs, int flags) {
        super(intArgs, objectArgs, flags);
    }
}
