package unnamed;

/**
 * Only handle is required. Both callbacks default to returning Unit.
 */
public interface ActionHandler {
    default Object onComplete(Continuation2 continuation) {
        return Unit.INSTANCE;
    }

    Unit handle(ThemeEvent event, Continuation2 continuation);

    default Object onFailure(Continuation2 continuation) {
        return Unit.INSTANCE;
    }
}
