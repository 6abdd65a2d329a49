package unnamed;

import jp.co.evbelio.android.launcher.BusProvider;

/**
 * Runs when the ad notice's FAB has flipped away after the consent step (AdNoticeConsentDismissListener).
 * Kind 7: setup goes on with the default home (a TutorialStepEvent without a theme package). The
 * premium flag TutorialFragment.showAdNotice reads is BillingManager.savePurchaseInfo's alone.
 */
public final class DispatchAction implements Runnable {
    public final ConsentController owner;
    public final int kind;

    public DispatchAction(ConsentController owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void run() {
        BusProvider.getInstance().post(new TutorialStepEvent(null));
    }
}
