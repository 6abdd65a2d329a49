/*
 * Tracks whether a flow slot is taken: allocate fails while claimed holds any value and otherwise
 * stores the CLAIMED marker, and free resets it to null.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;
import kotlin.coroutines.Continuation;

public final class ClaimGuard extends FlowSlot {
  public final AtomicReference claimed = new AtomicReference(null);

  @Override
  public final boolean allocate(SlotOwner owner) {
    StateSlotOwner stateOwner = (StateSlotOwner) owner;
    if (claimed.get() != null) {
      return false;
    }
    claimed.set(ClampUtil.CLAIMED);
    return true;
  }

  @Override
  public final Continuation[] free(SlotOwner owner) {
    StateSlotOwner stateOwner = (StateSlotOwner) owner;
    claimed.set(null);
    // Returns the shared empty array, so freeing hands back no continuations.
    return UiUtils.emptyContinuationArray;
  }
}
