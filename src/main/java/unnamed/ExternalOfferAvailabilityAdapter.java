/*
 * Holds a billing ExternalOfferAvailabilityListener, a ParcelableTaskHolder stored as a
 * Subscriber, and a request id on top of the zzan base; it declares no methods of its own.
 */
package unnamed;

import com.android.billingclient.api.ExternalOfferAvailabilityListener;
import com.google.android.gms.internal.play_billing.zzan;

public final class ExternalOfferAvailabilityAdapter extends zzan {
    public final ExternalOfferAvailabilityListener listener;
    public final Subscriber tracker;
    public final int requestId;

    public ExternalOfferAvailabilityAdapter(ExternalOfferAvailabilityListener externalOfferAvailabilityListener, ParcelableTaskHolder parcelableTaskHolder, int requestId) {
        this.listener = externalOfferAvailabilityListener;
        this.tracker = parcelableTaskHolder;
        this.requestId = requestId;
    }
}
