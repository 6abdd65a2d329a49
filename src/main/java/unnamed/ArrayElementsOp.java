/*
 * Fixup operation that passes each element of the array held as object argument 0 to the applier's
 * down, in array order.
 */
package unnamed;

/**
 * Passes every object of the first argument to the applier's {@code down}.
 */
public final class ArrayElementsOp extends FixupOperation {
	/**
	 * Shared instance built with the values 0, 1, 1.
	 */
	public static final ArrayElementsOp INSTANCE = new ArrayElementsOp(0, 1, 1);

	public ArrayElementsOp(int generation, int inputData, int outputData) {
		super(generation, inputData, outputData);
	}

	@Override
	public final void execute(OperationArgs context, NodeApplier eventSender, SlotEditor focusInfo,
						 InteractionConfig deviceDescriptor,
						 OperationContext virtualKeyManager) {
		Object notyf = context.getObject(0);

		// The object must be an Object array, or the cast throws ClassCastException. An empty
		// array makes no calls.
		for (Object o : (Object[]) notyf) {
			eventSender.down(o);
		}
	}
}
