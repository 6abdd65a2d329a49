/*
 * Declares a callback that handles a ThemeEvent, with completion and failure hooks that default to
 * returning Unit.
 */
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface ActionHandler {
    default Object onComplete(Continuation continuation) {
        return Unit.INSTANCE;
    }

    Unit handle(ThemeEvent event, Continuation continuation);

    default Object onFailure(Continuation continuation) {
        return Unit.INSTANCE;
    }
}
