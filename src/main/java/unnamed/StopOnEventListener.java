/*
 * Lifecycle listener that stops its host when the work ends, whether by completion or
 * cancellation, and does nothing when it begins.
 */
package unnamed;

public final class StopOnEventListener implements LifecycleListener {
  public final ListenerHost owner;

  public StopOnEventListener(ListenerHost owner) {
    this.owner = owner;
  }

  @Override
  public final void onBegin() {

  }

  @Override
  public final void onComplete() {
    owner.stop();
  }

  @Override
  public final void onCancel() {
    owner.stop();
  }
}
