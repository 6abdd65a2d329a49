/*
 * Snapshots a semantics node's unmerged configuration together with the ids of its replaced
 * children that are keys of pred.
 */
package unnamed;

import androidx.collection.IntObjectMap;
import androidx.compose.ui.semantics.SemanticsConfiguration;
import androidx.compose.ui.semantics.SemanticsNode;
import java.util.List;

public final class FilteredItems {
    public final SemanticsConfiguration source;
    public final SwissIntSet filtered;

    public FilteredItems(SemanticsNode dart, IntObjectMap pred) {
        super();
        this.source = dart.getUnmergedConfig$ui_release();
        List virtual;
        // The set is sized for every child, an upper bound, since only children whose id pred
        // contains are added.
        SwissIntSet set = new SwissIntSet((virtual = dart.getReplacedChildren$ui_release()).size());
        int index;
        int bound;
        for (index = 0, bound = virtual.size(); index < bound; ++index) {
            SemanticsNode item = (SemanticsNode) virtual.get(index);
            if (pred.contains(item.getId())) {
                set.add(item.getId());
            }
        }
        this.filtered = set;
    }
}
