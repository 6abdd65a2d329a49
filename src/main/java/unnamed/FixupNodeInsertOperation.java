/*
 * Runs a queued list of fixup operations inside a separate slot store, then moves that store's
 * content, located by the anchor, into the current editor. The inner editor is closed with false
 * when any step fails, and with true only after every operation ran.
 */
package unnamed;

public final class FixupNodeInsertOperation extends FixupOperation {
    public static final FixupNodeInsertOperation INSTANCE = new FixupNodeInsertOperation(0, 3, 1);

    public FixupNodeInsertOperation(int i, int i2, int i3) {
        super(i, i2, i3);
    }

    @Override
    public final void execute(OperationArgs args, NodeApplier applier, SlotEditor editor, InteractionConfig interactionConfig, ErrorContext errorContext) {
        SlotStore slotStore = (SlotStore) args.getArg(1);
        SlotAnchor anchor = (SlotAnchor) args.getArg(0);
        FixupQueue fixups = (FixupQueue) args.getArg(2);
        SlotEditor insertEditor = slotStore.openEditor();
        try {
            StateHolder3 stateHolder3 = errorContext != null ? new StateHolder3(errorContext, editor, false, 25) : null;
            // Leftover pending fixups are reported through RuntimeChecks.fail before the queued
            // operations run.
            if (!fixups.pending.isEmpty()) {
                RuntimeChecks.fail("FixupList has pending fixup operations that were not realized. Were there mismatched insertNode() and endNodeInsert() calls?");
            }
            fixups.operations.executeAndClear(applier, insertEditor, interactionConfig, stateHolder3);
        } catch (Throwable th) {
            insertEditor.close(false);
            throw th;
        }
        insertEditor.close(true);
        editor.beginInsert();
        anchor.getClass();
        Object index = slotStore.indexOf(anchor);
        editor.moveFrom(slotStore, index);
        editor.endInsert();
    }
}
