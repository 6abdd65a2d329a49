package unnamed;

import java.util.Objects;
import java.util.function.Predicate;

/**
 * Matches list entries equal to the given listener.
 */
public final class ListenerMatcher implements Predicate<Object> {
    public final Object listener;

    public ListenerMatcher(Object listener) {
        this.listener = listener;
    }

    @Override
    public boolean test(Object entry) {
        return Objects.equals(entry, listener);
    }
}
