package unnamed;

/**
 * An entry was chosen in edit mode; {@code target} holds its id.
 */
public final class TabSelectEvent {
    public final DiyEditTarget target;

    public TabSelectEvent(DiyEditTarget target) {
        this.target = target;
    }
}
