package unnamed;

/**
 * Every method defaults to a no-op that returns UnitValue.INSTANCE or nothing, so implementers
 * override only the events they handle.
 */
public interface CallbackDefaults {
    default Object collectFlow(EventFlow flow, Continuation2 continuation) {
        return UnitValue.INSTANCE;
    }

    default UnitValue getEmptyResult() {
        return UnitValue.INSTANCE;
    }

    default Object onFirstEvent(Continuation2 continuation) {
        return UnitValue.INSTANCE;
    }

    default Object onSecondEvent(Continuation2 continuation) {
        return UnitValue.INSTANCE;
    }

    default Object onThirdEvent(Continuation2 continuation) {
        return UnitValue.INSTANCE;
    }

    default Object onFourthEvent(Continuation2 continuation) {
        return UnitValue.INSTANCE;
    }

    default void onFifthEvent(Continuation2 continuation) {
    }

    default Object onSixthEvent(Continuation2 continuation) {
        return UnitValue.INSTANCE;
    }

    default void onEventData(EventData eventData, Continuation2 continuation) {
    }

    default void onCompleteEvent(Continuation2 continuation) {
    }

    default Object onDefaultEvent(Continuation2 continuation) {
        return UnitValue.INSTANCE;
    }

    /**
     * The declared exception is never thrown by this default.
     */
    default UnitValue requestResult(String id, String result, Continuation2 continuation) throws ads_mobile_sdk.iu0 {
        return UnitValue.INSTANCE;
    }

    default void onNamedEvent(String str, Continuation2 continuation) {
    }
}
