/*
 * Mutable holder for a work item's UUID, state and tag set.
 */
package unnamed;

import java.util.HashSet;
import java.util.UUID;

public final class WorkRecord {
    public UUID workId;
    public WorkState state;
    public HashSet tags;
}
