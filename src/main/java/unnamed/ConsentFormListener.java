/*
 * A single listener object that turns three UMP consent callbacks into calls to static handlers on
 * UmpConsentFlow: info update failure, form load success and form load failure. Each callback
 * forwards the owner and callback captured at construction, together with the error or form it
 * received.
 */
package unnamed;

import com.applovin.impl.privacy.cmp.UmpConsentFlow;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

public final class ConsentFormListener implements ConsentInformation.OnConsentInfoUpdateFailureListener,
                                                  UserMessagingPlatform.OnConsentFormLoadSuccessListener,
                                                  UserMessagingPlatform.OnConsentFormLoadFailureListener {
    /**
     * Passed unchanged to every handler so the flow can report back to whoever started it.
     */
    public final UmpConsentFlow.Callback listener;
    public final UmpConsentFlow owner;
    public ConsentFormListener(UmpConsentFlow owner, UmpConsentFlow.Callback listener) {
        this.owner = owner;
        this.listener = listener;
    }
    @Override
    public final void onConsentFormLoadFailure(FormError error) {
        UmpConsentFlow.handleFormLoadFailure(owner, listener, error);
    }
    @Override
    public final void onConsentFormLoadSuccess(ConsentForm form) {
        UmpConsentFlow.handleFormLoadSuccess(owner, listener, form);
    }
    @Override
    public final void onConsentInfoUpdateFailure(FormError error) {
        UmpConsentFlow.handleInfoUpdateFailure(owner, listener, error);
    }
}
