/*
 * Continuation that stores the resumed value, sets the top bit of label, and re-enters
 * CoroutineRunner.runSuspend. A COROUTINE_SUSPENDED result passes through unchanged; any other
 * result is wrapped in a SuccessResult.
 */
package unnamed;

public final class SuspendContinuation2 extends BaseContinuation {
  public final CoroutineRunner outer;
  public int label;
  public Object result;

  public SuspendContinuation2(CoroutineRunner outer, BaseContinuation continuation) {
    super(continuation);
    this.outer = outer;
  }

  @Override
  public final Object invokeSuspend(Object obj) {
    this.result = obj;
    this.label |= Integer.MIN_VALUE;
    Object runSuspend = CoroutineRunner.runSuspend(outer, this);
    return runSuspend == CoroutineSingletons.COROUTINE_SUSPENDED ? runSuspend : new SuccessResult(
            runSuspend);
  }
}
