/*
 * Fixup step declared with 0 int and 2 object arguments that reads a scope and a ComposeInvoker
 * from the argument stack and passes them to composition.write.
 */
package unnamed;

public final class StateWriteOp extends FixupOperation {

    public static final StateWriteOp INSTANCE = new StateWriteOp(0, 2, 1);

    public StateWriteOp(int intArgs, int objectArgs, int variant) {
        super(intArgs, objectArgs, variant);
    }

    @Override
    public final void execute(
            ArgStack args,
            Composition composition,
            ChangeList changeList,
            InteractionConfig interactionConfig,
            Frame frame) {

        Object scope = args.get(0);
        ComposeInvoker value = (ComposeInvoker) args.get(1);

        composition.write(scope, value);
    }
}
