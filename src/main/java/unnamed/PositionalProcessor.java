/*
 * Fixup operation that reads a ValueKey from the first argument and, when the config's values are
 * present, looks the key up in them. DEFAULT is built with 0, 1 and 1.
 */
package unnamed;

public final class PositionalProcessor extends FixupOperation {

    public static final PositionalProcessor DEFAULT = new PositionalProcessor(0, 1, 1);

    @Override
    public final void execute(OperationArgs ed, ChangeTarget frame, SlotEditor types, InteractionConfig top, ChangeObserver proto) {
        ValueKey key = (ValueKey) ed.getObject(0);
        ByteBlocks h = (ByteBlocks) top.values;
        if (h != null) {
            ValueEntry entry = (ValueEntry) h.lookup(key);
        }
    }

    public PositionalProcessor(int i, int i1, int i2) {
        super(i, i1, i2);
    }
}
