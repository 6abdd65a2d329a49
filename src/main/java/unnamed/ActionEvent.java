package unnamed;

/**
 * An edit-mode action was chosen; {@code actionId} is its string resource id.
 */
public final class ActionEvent {
    public final int actionId;

    public ActionEvent(int actionId) {
        this.actionId = actionId;
    }
}
