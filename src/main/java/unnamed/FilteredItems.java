package unnamed;

import java.util.List;

public final class FilteredItems {
    public final NodeConfig source;
    public final SwissIntSet filtered;

    public FilteredItems(TreeNode dart, IntLookup pred) {
        super();
        this.source = dart.config;
        List virtual;
        SwissIntSet set = new SwissIntSet((virtual = TreeNode.getChildren(4, dart)).size());
        int index;
        int bound;
        for (index = 0, bound = virtual.size(); index < bound; ++index) {
            TreeNode item = (TreeNode) virtual.get(index);
            if (pred.contains(item.id)) {
                set.add(item.id);
            }
        }
        this.filtered = set;
    }
}
