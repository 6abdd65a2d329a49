package unnamed;

import java.util.Set;

/**
 * Holds a name, an id, a label and a set of tags.
 */
public final class ItemDescriptor {
    public final Set tags;
    public final int id;
    public final String name;
    public final String label;




    public ItemDescriptor(String name, int id, String label,
                   Set tags) {
        this.id = id;
        this.name = name;
        this.label = label;
        // The set is stored as given, not copied, so later changes to it show through.
        this.tags = tags;
    }
}
