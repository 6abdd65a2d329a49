/*
 * Base for slots tied to one table position. The entry is read from table.entries once in the
 * constructor, so position must be in range; subclasses supply the scoring and matching.
 */
package unnamed;

public abstract class TypedSlot {
    public final SlotEntry entry;
    public final SlotTable table;
    public final int position;
    public final int kind;

    public TypedSlot(int kind, SlotTable table, int position) {
        this.kind = kind;
        this.table = table;
        this.position = position;
        this.entry = table.entries[position];
    }

    public abstract int score();

    public abstract boolean matches(TypedSlot typedSlot);
}
