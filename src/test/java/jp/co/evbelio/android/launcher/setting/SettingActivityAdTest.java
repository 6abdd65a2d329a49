package jp.co.evbelio.android.launcher.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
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

/** Settings, opened from the home's menu (its settings button), online but with no ad to be had. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityAdTest {

    @Test
    public void settingsOpenWithTheAdSlotsEmpty() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE);
        jp.co.evbelio.android.launcher.home.MainActivity home = jp.co.evbelio.android.launcher.FirstRun.home();
        home.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_MENU));
        jp.co.evbelio.android.launcher.FirstRun.settle();
        Thread.sleep(350); // one tap per 300 ms
        home.findViewById(R.id.button_settings).performClick(); // the menu's settings button
        jp.co.evbelio.android.launcher.FirstRun.settle();
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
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
