/*
 * Reads a MovableContentRef, a Composer and two anchors from the argument stack. It moves the
 * composer to the first anchor and reports a failure when the ref is null.
 */
package unnamed;

public final class MovableContentOp extends FixupOperation {

    /**
     * Declared with 0 int and 4 object arguments, matching the four reads that execute makes.
     */
    public static final MovableContentOp INSTANCE = new MovableContentOp(0, 4, 1);

    public MovableContentOp(int intArgs, int objectArgs, int variant) {
        super(intArgs, objectArgs, variant);
    }

    @Override
    public final void execute(
            ArgStack args,
            Composition composition,
            ChangeList changeList,
            InteractionConfig interactionConfig,
            Frame frame) {

        final MovableContentRef groupId = (MovableContentRef) args.get(0);
        final Composer slotWriter = (Composer) args.get(1);
        final Anchor to = (Anchor) args.get(2);
        final Anchor from = (Anchor) args.get(3);

        slotWriter.moveTo(to);

        if (groupId == null) {
            ComposerErrors.fail("Could not resolve state for movable content");
            Logger5.report();
        }
    }
}
