/*
 * Ties a result callback, stored under a key in a ResultRegistry, to a lifecycle. The callback is
 * live from start to stop, and the key is unregistered on destroy.
 */
package unnamed;

import android.os.Bundle;

import java.util.LinkedHashMap;
import java.util.Map;

public final class SavedStateObserver implements LifecycleEventListener {

    public final ResultCallback callback;
    public final String key;
    public final ResultRegistry registry;
    public final ResultContract factory;

    public SavedStateObserver(ResultRegistry registry, String key, ResultCallback callback, ResultContract factory) {
        this.registry = registry;
        this.key = key;
        this.callback = callback;
        this.factory = factory;
    }

    @Override
    public final void onStateChanged(LifecycleHost lifecycleHost, LifecycleEvent event) {
        ResultRegistry registry = this.registry;
        Bundle bundle = registry.pendingResults;
        Map map = registry.callbacks;
        LinkedHashMap linkedHashMap = registry.parsedResults;
        String str = this.key;
        ResultCallback resultCallback = this.callback;
        ResultContract contract = this.factory;
        if (LifecycleEvent.ON_START.equals(event)) {
            // On start the callback is registered first. Then a result already parsed for the key
            // and a pending raw result saved in the bundle are each removed before delivery, so
            // each reaches the callback once. Both can arrive on the same start.
            map.put(str, new CallbackEntry(contract, resultCallback));
            if (linkedHashMap.containsKey(str)) {
                Object obj = linkedHashMap.get(str);
                linkedHashMap.remove(str);
                resultCallback.onActivityResult(obj);
            }
            PendingResult pendingResult = (PendingResult) CornerTreatment2.readParcelable(bundle, str);
            if (pendingResult != null) {
                bundle.remove(str);
                // The contract's parseResult turns the raw result's data and result code into the
                // delivered value.
                resultCallback.onActivityResult(contract.parseResult(pendingResult.data, pendingResult.resultCode));
            }
        } else if (LifecycleEvent.ON_STOP.equals(event)) {
            // On stop only the callback entry is removed; the key stays registered until destroy.
            map.remove(str);
        } else if (LifecycleEvent.ON_DESTROY.equals(event)) {
            registry.unregister(str);
        }
    }

}
