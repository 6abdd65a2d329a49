/*
 * Gives every callback of this interface a do-nothing default, so an implementer overrides only
 * the events it handles. The value-returning defaults return UnitValue.INSTANCE at once. The void
 * ones return without doing anything.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public interface CallbackDefaults {
    default Object collectFlow(EventFlow flow, Continuation continuation) {
        return UnitValue.INSTANCE;
    }

    default UnitValue getEmptyResult() {
        return UnitValue.INSTANCE;
    }

    default Object onFirstEvent(Continuation continuation) {
        return UnitValue.INSTANCE;
    }

    default Object onSecondEvent(Continuation continuation) {
        return UnitValue.INSTANCE;
    }

    default Object onThirdEvent(Continuation continuation) {
        return UnitValue.INSTANCE;
    }

    default Object onFourthEvent(Continuation continuation) {
        return UnitValue.INSTANCE;
    }

    default void onFifthEvent(Continuation continuation) {
    }

    default Object onSixthEvent(Continuation continuation) {
        return UnitValue.INSTANCE;
    }

    default void onEventData(EventData eventData, Continuation continuation) {
    }

    default void onCompleteEvent(Continuation continuation) {
    }

    default Object onDefaultEvent(Continuation continuation) {
        return UnitValue.INSTANCE;
    }

    /**
     * Ignores id and result and returns the unit value. This default never throws the declared iu0
     * exception, but an override may.
     */
    default UnitValue requestResult(String id, String result, Continuation continuation) throws ads_mobile_sdk.iu0 {
        return UnitValue.INSTANCE;
    }

    default void onNamedEvent(String str, Continuation continuation) {
    }
}
