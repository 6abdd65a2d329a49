/*
 * Holds the state of a suspended AdTemplate.process call; invokeSuspend stores the resumed value,
 * flags the label and re-enters process with this same object.
 */
package unnamed;

public final class SuspendContinuation extends ContinuationBase {
  public AdTemplate savedTemplate;
  public PendingValue savedState;
  public Object result;
  public int label;
  public final AdTemplate owner;

  public SuspendContinuation(AdTemplate adtemplate, ContinuationBase continuation) {
    super(continuation);
    owner = adtemplate;
  }

  @Override
  public final Object invokeSuspend(Object obj) {
    result = obj;
    // marks the continuation as resumed
    label |= 0x80000000;
    return owner.process(this);
  }
}
