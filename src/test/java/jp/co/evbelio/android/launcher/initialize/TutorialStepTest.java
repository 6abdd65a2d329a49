package jp.co.evbelio.android.launcher.initialize;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.android.billingclient.api.Purchase;
import com.google.android.ump.UserMessagingPlatform;
import com.squareup.otto.DeadEvent;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

import jp.co.evbelio.android.launcher.AdViews;
import jp.co.evbelio.android.launcher.BusProvider;
import jp.co.evbelio.android.launcher.Launcher;
import jp.co.evbelio.android.launcher.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import unnamed.AdPresenter;
import unnamed.BillingManager;
import unnamed.TutorialStepEvent;

/**
 * First-run setup's ad notice step: the Otto bus carries it to TutorialFragment only while started,
 * and the premium flag (PrefUtils) it reads is set by a saved purchase alone.
 */
@RunWith(RobolectricTestRunner.class)
public class TutorialStepTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<Object> dead = new ArrayList<>();
    private ActivityController<Launcher> controller;
    private View noticeFab;

    @Subscribe
    public void dead(DeadEvent event) {
        dead.add(event.event);
    }

    @Before
    public void showAdNotice() {
        // as StartRun: the manifest's normal permissions granted at install, and no Play Store (unpaid)
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE);
        shadowOf(app).declareActionUnbindable("com.android.vending.billing.InAppBillingService.BIND");
        controller = Robolectric.buildActivity(Launcher.class).setup();
        settle();
        FragmentManager fm = controller.get().getSupportFragmentManager();
        // nothing stored (unpaid): the tutorial shows the ad notice
        ((TutorialFragment) fm.findFragmentByTag(TutorialFragment.class.getName())).showAdNotice();
        settle();
        assertNotNull(fm.findFragmentByTag(TutorialAdNoticeFragment.class.getName()));
        noticeFab = controller.get().findViewById(2131296366);
    }

    @After
    public void close() {
        // fragments leave the app's one bus, and UMP's process-wide consent state is forgotten
        controller.close();
        UserMessagingPlatform.getConsentInformation(app).reset();
    }

    @Test
    public void noticeStepReachesTheTutorialOnlyWhileStarted() {
        BusProvider.getInstance().register(this);
        // stopped: the step the notice's FAB posts (DispatchAction) finds no subscriber
        controller.pause().stop();
        noticeFab.performClick();
        settle();
        assertEquals(1, dead.size());
        assertTrue(dead.get(0) instanceof TutorialStepEvent);
        assertNull(shadowOf(app).getNextStartedActivity());

        // started again: the tutorial forwards it and setup goes on to the home screen
        controller.restart().resume();
        noticeFab.performClick();
        settle();
        BusProvider.getInstance().unregister(this);
        assertEquals(1, dead.size());
        assertTrue(shadowOf(app).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
    }

    @Test
    public void noticeConsentBuysNothingAndASavedPurchaseTurnsAdsOff() throws Exception {
        assertTrue(AdPresenter.shouldShowAds(app));
        noticeFab.performClick();
        settle();
        assertTrue(AdPresenter.shouldShowAds(app));
        // a premium purchase (made here, among the tests) saved by the billing manager
        new BillingManager(app).savePurchaseInfo(new Purchase("{\"productIds\":[\"plushome.pay.premium.500\"]}", "s"));
        assertFalse(AdPresenter.shouldShowAds(app));
        // read back under its resource name too: the theme lists' ad views
        assertFalse(AdViews.canShow(app));
    }

    @Test
    @Config(qualifiers = "pt-rPT")
    public void aUserInPortugalGetsTheConsentLinks() {
        // the first run on a phone set to Portugal, an EU member: the tutorial shows the consent links
        View tutorial = controller.get().getSupportFragmentManager()
                .findFragmentByTag(TutorialFragment.class.getName()).getView();
        assertEquals(View.VISIBLE, tutorial.findViewById(R.id.tutorial_consent_links).getVisibility());
        assertEquals(View.GONE, tutorial.findViewById(R.id.normal).getVisibility());
    }

    private static void settle() {
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(50); // work on Schedulers.io() posts back to the main thread
            } catch (InterruptedException e) {
                return;
            }
        }
    }
}
