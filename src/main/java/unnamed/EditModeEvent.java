package unnamed;

/**
 * Enters ({@code visible}) or leaves the drawer's edit mode.
 */
public final class EditModeEvent {
    public final boolean visible;

    public EditModeEvent(boolean visible) {
        this.visible = visible;
    }
}
