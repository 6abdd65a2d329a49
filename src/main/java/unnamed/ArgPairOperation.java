/*
 * Fixup operation that passes the first two arguments straight to the writer.
 */
package unnamed;

public final class ArgPairOperation extends FixupOperation {
    public static final ArgPairOperation DEFAULT = new ArgPairOperation(2, 0, 2);

    public ArgPairOperation(int idx0, int idx1, int arity) {
        super(idx0, idx1, arity);
    }

    @Override
    public final void apply(ArgList args, ArgWriter argWriter, FixupContext context, InteractionConfig interactionConfig, FixupState state) {
        // Reads only slots 0 and 1; the context, config and state parameters are ignored.
        argWriter.write(args.getArg(0), args.getArg(1));
    }
}
