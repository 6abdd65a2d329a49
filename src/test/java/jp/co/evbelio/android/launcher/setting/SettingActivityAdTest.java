package jp.co.evbelio.android.launcher.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.libraries.ads.mobile.sdk.banner.AdView;
import com.google.android.libraries.ads.mobile.sdk.common.BaseAdAssetViewContainer;

import jp.co.evbelio.android.launcher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Settings, opened as the home menu opens them (no extras), online but with no ad to be had. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityAdTest {

    @Test
    public void settingsOpenWithTheAdSlotsEmpty() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE);
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class, new Intent(app, SettingActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // the screen's own content: the main settings list
        assertEquals(activity.getString(R.string.settings), activity.title);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof SettingFragment);
        assertTrue(((ViewGroup) activity.findViewById(R.id.items)).getChildCount() > 0);

        // the banner was asked for (ads allowed, online); no consent yet, so the load fails and
        // the slot leaves the screen holding no ad view (at most the placeholder)
        ViewGroup slot = activity.adManager.container;
        assertEquals(R.id.ad_banner, slot.getId());
        assertNull(activity.findViewById(R.id.ad_banner));
        for (int i = 0; i < slot.getChildCount(); i++) {
            View child = slot.getChildAt(i);
            assertFalse(child instanceof BaseAdAssetViewContainer || child instanceof AdView);
        }
        // the list's FiveAd slot (Japan only) is hidden and empty
        ViewGroup fiveAdSlot = activity.findViewById(R.id.ad_container);
        assertEquals(View.GONE, fiveAdSlot.getVisibility());
        assertEquals(0, fiveAdSlot.getChildCount());
    }
}
