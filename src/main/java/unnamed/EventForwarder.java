package unnamed;

import android.os.Bundle;

import com.google.android.gms.measurement.api.AppMeasurementSdk;
import com.google.android.gms.measurement.internal.zzjm;
import com.google.android.gms.measurement.internal.zzlt;

public final class EventForwarder implements AppMeasurementSdk.OnEventListener {
    public final EventTarget sink;

    public EventForwarder(EventTarget eventTarget) {
        this.sink = eventTarget;
    }

    @Override // com.google.android.gms.measurement.api.AppMeasurementSdk.OnEventListener
    public final void onEvent(String str, String str2, Bundle bundle, long j) {
        EventTarget eventTarget = this.sink;
        // Events not in the allowed set are dropped without any message.
        if (eventTarget.allowedEvents.contains(str2)) {
            Bundle bundle2 = new Bundle();
            EventNameMap eventNameMap = EventNames.DEFAULT;
            // Falls back to the original event name when no client name maps to it.
            String clientName = zzlt.b(str2, zzjm.f, zzjm.a);
            bundle2.putString("events", clientName != null ? clientName : str2);
            // Sends message code 2 with the name under the "events" key.
            eventTarget.service.send(2, bundle2);
        }
    }
}
