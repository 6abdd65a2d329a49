package unnamed;

/**
 * A DIY selection or panel change. With {@code kind} 0, {@code action} picks the preview to show
 * (1 and 2 home, 3 drawer, 4 folder, 5 menu; 0 closes the preview of the tab named by {@code key},
 * the tag of the fragment it came from). {@code id} is the string resource id of the chosen entry.
 */
public final class DiyActionEvent {
    public final int action;
    public final int id;
    public final int kind;
    public final String key;

    public DiyActionEvent(int action, int id, int kind, String key) {
        this.action = action;
        this.id = id;
        this.kind = kind;
        this.key = key;
    }
}
