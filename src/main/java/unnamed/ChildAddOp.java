/*
 * Fixup step that takes the first value from the provider as a keyed value and appends that same
 * object to both collections held by the interaction config.
 */
package unnamed;

public final class ChildAddOp extends FixupOperation {
    public static final ChildAddOp DEFAULT = new ChildAddOp(0, 1, 1);

    public ChildAddOp(int i, int i2, int i3) {
        super(i, i2, i3);
    }

    @Override // unnamed.FixupOperation
    public final void apply(ValueProvider valueProvider, Writer writerFactory, ReadState observer, InteractionConfig interactionConfig, ApplyOptions applyOptions) {
        // Only index 0 of the provider is read, and the cast throws ClassCastException if that
        // value is not a KeyedValue.
        KeyedValue keyedValue = (KeyedValue) valueProvider.valueAt(0);
        ((NodeList) interactionConfig.nodes).add(keyedValue);
        ((ByteBlockSource) interactionConfig.byteBlocks).add(keyedValue);
    }
}
