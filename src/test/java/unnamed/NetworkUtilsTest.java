package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.plushome.lib.v3.util.Pref;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Ads (the reward button, the memory screen's ads) show unless premium is paid; a paid user may opt back in. */
@RunWith(RobolectricTestRunner.class)
public class NetworkUtilsTest {

    @Test
    public void adsFollowThePremiumPurchase() {
        Context context = RuntimeEnvironment.getApplication();
        assertTrue(NetworkUtils.isAdEnabled(context, null));
        assertFalse(NetworkUtils.isAdFree(context));

        Pref.set(context, R.string.key_user_premium_billed, true);
        assertTrue(NetworkUtils.isAdFree(context));

        Pref.set(context, R.string.key_premium_ad_show, true);
        assertTrue(NetworkUtils.isAdEnabled(context, null));
    }
}
