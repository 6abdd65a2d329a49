/*
 * Builds BillingHelper on a bare activity with no Play billing service present. Its setup callback
 * must report a non-OK code, and a purchase must report non-OK with a null purchase. Results are
 * captured in arrays because lambdas can only assign through effectively final locals.
 */
package jp.co.evbelio.android.launcher.billing;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.android.billingclient.api.BillingClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Without Google Play the market's billing set-up fails and a purchase ends unpaid. */
@RunWith(RobolectricTestRunner.class)
public class BillingHelperTest {

    @Test
    public void withoutPlayNothingIsBought() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BillingHelper helper = new BillingHelper(activity, "key");
        final int[] setup = {Integer.MIN_VALUE};
        helper.startSetup(code -> setup[0] = code);
        // Idling the main looper runs callbacks posted there before the result is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotEquals(BillingClient.BillingResponseCode.OK, setup[0]);

        final Object[] bought = {"none", "none"};
        helper.launchPurchaseFlow(activity, "plushome.pay.point.100.1", (code, purchase) -> {
            bought[0] = code;
            bought[1] = purchase;
        });
        shadowOf(Looper.getMainLooper()).idle();
        assertNotEquals(BillingClient.BillingResponseCode.OK, bought[0]);
        assertNull(bought[1]);
        // dispose releases the helper once both flows have answered.
        helper.dispose();
    }
}
