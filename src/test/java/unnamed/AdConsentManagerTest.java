package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Ads are asked for only once UMP answers that they may be (here: a user outside the EEA). */
@RunWith(RobolectricTestRunner.class)
public class AdConsentManagerTest {

    @Test
    public void adsWaitForConsentInfo() throws InterruptedException {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // an earlier test's answer and ads set-up (process-wide state, as in one app run)
        UserMessagingPlatform.getConsentInformation(activity).reset();
        AdConsentManager.initialized.set(false);
        AdConsentManager.initializing.set(false);
        AdConsentManager.consentRequested.set(false);
        List<Boolean> answers = new ArrayList<>();

        // no consent information yet: no ad may be loaded, the slot stays empty
        AdConsentManager.checkConsent(activity, answers::add);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(false), answers);

        UserMessagingPlatform.getConsentInformation(activity).requestConsentInfoUpdate(activity,
                new ConsentRequestParameters.Builder().build(), () -> {}, error -> {});
        shadowOf(Looper.getMainLooper()).idle();
        AdConsentManager.checkConsent(activity, answers::add);
        for (int i = 0; i < 200 && answers.size() < 2; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(List.of(false, true), answers);
    }
}
