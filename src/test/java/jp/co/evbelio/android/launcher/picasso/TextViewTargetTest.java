/*
 * Robolectric tests of TextViewTarget, which shows a loaded bitmap as a TextView's top compound
 * drawable at a fixed size and animates it depending on the network. load sets the active network
 * first, then starts ConnectivityMonitor, so the monitor begins from that network. It then checks
 * that the view is hidden before the bitmap arrives and shown after it. The tests differ only in
 * the network: none, which gives no animation, and connected Wi-Fi, which fades in.
 */
package jp.co.evbelio.android.launcher.picasso;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import unnamed.ConnectivityMonitor;

/** A loaded icon fades in only on an unmetered connection; offline it just appears. */
@RunWith(RobolectricTestRunner.class)
public class TextViewTargetTest {

    private TextView load(NetworkInfo network) {
        Context context = RuntimeEnvironment.getApplication();
        shadowOf(context.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(network);
        // init comes after the network is set, so the monitor starts from the network this case
        // chose.
        ConnectivityMonitor.init(context); // as the home screen does when it starts
        TextView view = new TextView(context);
        // Gravity.TOP places the drawable at index 1 of getCompoundDrawables (left, top, right,
        // bottom).
        TextViewTarget target = new TextViewTarget(view, Gravity.TOP, 12, 12, android.R.anim.fade_in);
        assertEquals(View.INVISIBLE, view.getVisibility());
        target.setBitmap(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        assertEquals(View.VISIBLE, view.getVisibility());
        // The bitmap is 4 by 4, but the bounds are 12 wide: the target sizes the drawable to the
        // width and height it was given.
        assertEquals(12, view.getCompoundDrawables()[1].getBounds().width());
        assertNull(view.getTag());
        return view;
    }

    @Test
    public void offlineIconAppearsWithoutAnimation() {
        // A null active network stands for being offline.
        assertNull(load(null).getAnimation());
    }

    @Test
    public void wifiIconFadesIn() {
        // Connected Wi-Fi, marked available, is the case where the icon fades in.
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        assertNotNull(load(wifi).getAnimation());
    }
}
