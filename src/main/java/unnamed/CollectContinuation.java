package unnamed;

import kotlin.coroutines.Continuation;

public final class CollectContinuation extends BaseContinuation {
  public CollectContinuation(CollectingFlow collectingFlow, Continuation completion) {
    super(completion);
    this.flow = collectingFlow;
  }

  public final CollectingFlow flow;
  public Object result;
  public int label;

  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    // Sets the sign bit of label so that collect treats this continuation as a resumption.
    this.label |= 0x80000000;

    flow.collect(null, this);
    // Always reports suspension, whatever collect returned.
    return CoroutineSingletons.COROUTINE_SUSPENDED;
  }
}
