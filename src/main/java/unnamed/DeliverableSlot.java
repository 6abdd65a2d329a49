/*
 * Plain data holder for a slot id, its ad formats and a not-deliverable possibility, with a
 * readable toString.
 */
package unnamed;

import java.util.ArrayList;

public final class DeliverableSlot {
  public String slotId;
  public ArrayList adFormats;
  public Double notDeliverablePossibility;

  @Override
  public final String toString() {
    return "DeliverableSlot{slotId='" + slotId + '\'' + ", adFormats=" + adFormats + ", notDeliverablePossibility=" + notDeliverablePossibility + '}';
  }
}
