/*
 * Fixup operation whose execution only calls the applier's up and ignores all of its arguments.
 */
package unnamed;

/**
 * Calls the applier's {@code up}.
 */
public final class EndOp extends FixupOperation {
	/**
	 * Shared instance built with the values 0, 0, 3.
	 */
	public static final EndOp INSTANCE = new EndOp(0, 0, 3);

	public EndOp(int generation, int inputData, int outputData) {
		super(generation, inputData, outputData);
	}

	@Override
	public final void execute(OperationArgs context,
						NodeApplier eventSender,
						SlotEditor focusInfo,
						InteractionConfig deviceDescriptor,
						OperationContext virtualKeyManager) {
		eventSender.up();
	}
}
