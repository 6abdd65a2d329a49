/*
 * Combines Emitter2 and ValueEmitter, adding a suspending emit, an accepts test and flush.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public interface SinkEmitter extends Emitter2, ValueEmitter {

  @Override
  Object emit(Object value, Continuation $completion);

  boolean accepts(Object value);

  void flush();
}
