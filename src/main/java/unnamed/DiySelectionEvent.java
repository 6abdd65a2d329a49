package unnamed;

/**
 * A DIY panel or selection changed: {@code kind} (0 for a panel change), the {@code id} (a resource id),
 * the {@code action} and the {@code key} (tag) of the fragment it came from.
 */
public final class DiySelectionEvent {
    public final int kind;
    public final int id;
    public final int action;
    public final String key;

    public DiySelectionEvent(int kind, int id, int action, String key) {
        this.kind = kind;
        this.id = id;
        this.action = action;
        this.key = key;
    }
}
