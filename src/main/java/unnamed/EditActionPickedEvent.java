package unnamed;

/**
 * An edit-mode action was chosen; {@code actionId} is its string resource id.
 */
public final class EditActionPickedEvent {
    public final int actionId;

    public EditActionPickedEvent(int actionId) {
        this.actionId = actionId;
    }
}
