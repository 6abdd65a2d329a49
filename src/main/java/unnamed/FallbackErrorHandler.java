/*
 * Completion handler that, once its child finishes, looks for the next child of the finishing
 * parent to wait on. When none is found, it finalizes the parent's finishing state and runs the
 * parent's completion.
 */
package unnamed;

public final class FallbackErrorHandler extends CompletionNode {

	public final JobStateMachine owner;

	public final FinishingState target;

	public final ChildHandle fallback;

	public final Object key;

	public FallbackErrorHandler(
		JobStateMachine owner,
		FinishingState target,
		ChildHandle fallback,
		Object key
	) {

		this.owner = owner;
		this.target = target;
		this.fallback = fallback;
		this.key = key;
	}

	@Override public boolean onCancelling() { return false; }

	@Override
	public void invoke(Throwable throwable) {
		ChildHandle child = JobStateMachine.nextChild(fallback);
		Object cancellationInstance = key;
		if (child == null || !owner.tryWaitForChild(target, child, cancellationInstance)) {
			// A marker is added to the list and the search runs once more before finalizing, so a
			// child found after the marker is still waited on.
			target.list.addLast(new ListMarker(2), 2);
			ChildHandle nextChild = JobStateMachine.nextChild(fallback);
			if (nextChild == null || !owner.tryWaitForChild(target, nextChild, cancellationInstance)) {
				owner.afterCompletion(owner.finalizeFinishingState(target, cancellationInstance));
				return;
			}
		}
	}

}
