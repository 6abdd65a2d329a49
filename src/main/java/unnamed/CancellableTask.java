package unnamed;

/** A {@link FutureBase} whose cancelled state is read from its stored value. */
public abstract class CancellableTask extends FutureBase implements FutureMarker {
  @Override
  public final boolean isCancelled() {
    // Cancelled only when the stored value is a CancelledState. null or any other value counts as
    // not cancelled.
    return value instanceof CancelledState;
  }
}
