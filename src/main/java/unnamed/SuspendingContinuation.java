/*
 * Continuation for AdTemplate.load: it stores the resumed result and calls load again with itself.
 */
package unnamed;

public final class SuspendingContinuation extends BaseContinuation {
	public AdTemplate template;

	/**
	 * Result delivered on resume, read by load when it continues.
	 */
	public Object result;

	public int label;

	public final AdTemplate owner;

	public SuspendingContinuation(AdTemplate owner, BaseContinuation completion) {
		super(completion);
		this.owner = owner;
	}

	@Override
	public final Object invokeSuspend(Object result) {
		this.result = result;
		// Marks the call as resumed before re-entering it.
		this.label |= 0x80000000;
		return this.owner.load(this);
	}
}
