/*
 * Deferred action run as a Kotlin no-argument function: the kind code picks a branch, and the two
 * stored objects are cast to the types that branch needs. Only kind 9 does work. It records a
 * premium purchase and, when a purchase listener is set, logs a tutorial analytics event and posts
 * a tutorial step event on the bus. Every other kind returns Unit without side effects.
 */
package unnamed;

import android.content.Context;


import com.android.billingclient.api.Purchase;


import jp.co.evbelio.android.launcher.initialize.TutorialAdNoticeFragment;


import jp.co.evbelio.android.launcher.BusProvider;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import jp.co.evbelio.android.launcher.R;

public final class DispatchCallable implements Function0 {
    public final int handlerKind;
    public final Object dispatchKey;
    public final Object eventPayload;

    public DispatchCallable(int handlerKind, Object receiver, Object payload) {
        this.handlerKind = handlerKind;
        this.dispatchKey = receiver;
        this.eventPayload = payload;
    }

    /**
     * Note the order here: the context lands in eventPayload and the receiver in dispatchKey, the
     * reverse of how the other constructor places its second and third arguments.
     */
    public DispatchCallable(int handlerKind, Context context, Object receiver) {
        this.handlerKind = handlerKind;
        this.eventPayload = context;
        this.dispatchKey = receiver;
    }

    @Override
    public final Object invoke() {
        int i = this.handlerKind;
        Object obj = this.dispatchKey;
        Object obj2 = this.eventPayload;
        Unit unit = Unit.INSTANCE;
        switch (i) {
            case 9:
                {
                    Purchase purchase = (Purchase) obj;
                    BillingManager billingManager = (BillingManager) obj2;
                    // Only purchases whose products include the premium id are saved, but the
                    // listener branch below runs for any purchase.
                    if (purchase.getProducts().contains("plushome.pay.premium.500")) {
                        billingManager.savePurchaseInfo(purchase);
                    }
                    MultiTypeHolder callbackPair = billingManager.purchaseListener;
                    if (callbackPair != null) {
                        LauncherHelper.logEventWithResources((Context) callbackPair.primary, "jp.co.evbelio.android.launcher.initialize.TutorialAdNoticeFragment", R.string.event_category_tutorial, R.string.event_action_show);
                        // The listener's secondary value must be a ClickDispatcher2 whose target
                        // is the tutorial fragment, and the step event is posted only while that
                        // fragment still has a context.
                        Context context = ((TutorialAdNoticeFragment) ((ClickDispatcher2) callbackPair.secondary).target).getContext();
                        if (context != null) {
                            context.getApplicationContext();
                            BusProvider.getInstance().post(new TutorialStepEvent(null));
                        }
                    }
                    return unit;
                }
        }
        return unit;
    }
}
