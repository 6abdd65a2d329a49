/*
 * Drives a push end to end: the home screen starts, a local API server serves the linked page, a
 * data message built from string pairs goes through the app's Firebase listener service, and the
 * posted notification's intent is fired. The web activity it opens is checked for its loaded URL
 * and toolbar title before back finishes it.
 */
package jp.co.evbelio.android.launcher.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;

import com.google.firebase.messaging.RemoteMessage;

import jp.co.evbelio.android.launcher.FireBaseCustomListenerService;
import jp.co.evbelio.android.launcher.FirstRun;
import jp.co.evbelio.android.launcher.WebActivity;
import jp.co.evbelio.android.launcher.home.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Web page: a push with a link arrives and its notification is tapped; the page loads its url, shows its title, and back closes it. */
@RunWith(RobolectricTestRunner.class)
public class WebPageTest {

    @Test
    public void thePageLoadsWithItsTitleAndBackCloses() throws Exception {
        MainActivity home = FirstRun.home();
        localapi.ApiServer api = localapi.ApiServer.startLocal(); // the page is on the app's server (stand-in, -Dapi.base)
        // The expected page URL, built from the api.base property, is compared below with what the
        // WebView last loaded.
        String url = System.getProperty("api.base") + "/news/1.html";
        Bundle message = new Bundle();
        // Every extra is a string; linkUrl carries the page and the title value is what the
        // toolbar is expected to show.
        String[][] data = {{"from", "sender"}, {"objectId", "push-1"}, {"title", "Spring themes"}, {"text", "New this week"},
                {"type", "1"}, {"store", "0"}, {"themeId", "0"}, {"notifyVersionUp", "0"}, {"iconType", "1"},
                {"linkUrl", url}, {"linkBtnName", ""}, {"imageUrl", ""}, {"bigImageUrl", ""}};
        for (String[] pair : data) message.putString(pair[0], pair[1]);
        // setupService runs the service's creation; onMessageReceived is then called directly with
        // the bundle wrapped as a RemoteMessage.
        Robolectric.setupService(FireBaseCustomListenerService.class).onMessageReceived(new RemoteMessage(message));
        FirstRun.settle();
        // get(0) takes the first posted notification; sending its contentIntent plays the user's
        // tap.
        shadowOf(home.getSystemService(NotificationManager.class)).getAllNotifications().get(0).contentIntent.send(); // tapped
        WebActivity web = Tools.started(WebActivity.class);
        WebView page = web.findViewById(jp.co.evbelio.android.launcher.R.id.web_view);
        // Robolectric's WebView records the requested URL rather than rendering it, so this checks
        // the request.
        assertEquals(url, shadowOf(page).getLastLoadedUrl());
        assertEquals("Spring themes", ((Toolbar) web.findViewById(jp.co.evbelio.android.launcher.R.id.web_toolbar)).getTitle());
        Tools.back(web);
        assertTrue(web.isFinishing());
        api.stop();
    }
}
