/*
 * Resume point for an emit call on the stored collector: invokeSuspend records the result, sets
 * label's top bit and calls emit again with itself.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public final class FlowEmitContinuation extends BaseContinuation {

  public FlowEmitContinuation(FlowEmitter collector, Continuation completion) {
    super(completion);
    this.collector = collector;
  }

  public final FlowEmitter collector;
  public FlowEmitter flow;
  public Object result;
  public int label;

  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    this.label |= 0x80000000;

    return collector.emit(null, this);
  }
}
