/*
 * Callback interface whose hooks all default to doing nothing: onClear is empty and each result
 * hook returns the shared EmptyResult.INSTANCE, so implementers override only the hooks they need.
 */
package unnamed;

import java.util.Map;
import kotlin.coroutines.Continuation;

public interface EmptyResultHandler {
    default void onClear() {}

    default Object onSdkResult(ads_mobile_sdk.d33 event, Continuation continuation) {
        return EmptyResult.INSTANCE;
    }

    default Object onSessionStateResult(BaseSessionState state, Continuation continuation) {
        return EmptyResult.INSTANCE;
    }

    default Object onMapResult(Map map, Continuation continuation) {
        return EmptyResult.INSTANCE;
    }

    default Object onResult(Continuation continuation) {
        return EmptyResult.INSTANCE;
    }
}
