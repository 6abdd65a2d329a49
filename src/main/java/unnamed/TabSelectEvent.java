package unnamed;

import androidx.core.util.Pair;

/**
 * An entry was chosen in edit mode; {@code target} holds its id.
 */
public final class TabSelectEvent {
    public final Pair target;

    public TabSelectEvent(Pair target) {
        this.target = target;
    }
}
