/*
 * Resume point for collecting the stored flow: when resumed, invokeSuspend records the result,
 * sets the top bit of label and calls collect again with itself as the continuation.
 */
package unnamed;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.coroutines.flow.Flow;
import kotlin.coroutines.Continuation;

public final class CollectContinuation extends ContinuationImpl {
  public CollectContinuation(Flow collectingFlow, Continuation completion) {
    super(completion);
    this.flow = collectingFlow;
  }

  public final Flow flow;
  /**
   * Holds the value passed to the most recent invokeSuspend call.
   */
  public Object result;
  public int label;

  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    this.label |= 0x80000000;

    // Reports whatever collect returned, suspension marker or result.
    return flow.collect(null, this);
  }
}
