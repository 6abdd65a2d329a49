package jp.co.evbelio.android.launcher.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;

import jp.co.evbelio.android.launcher.FirstRun;
import jp.co.evbelio.android.launcher.WebActivity;
import jp.co.evbelio.android.launcher.home.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Issue #20, web page: opened as a push opens it (PushNotifier's extras), it loads its url, shows its title, and back closes it. */
@RunWith(RobolectricTestRunner.class)
public class WebPageTest {

    @Test
    public void thePageLoadsWithItsTitleAndBackCloses() throws Exception {
        MainActivity home = FirstRun.home();
        String url = "http://127.0.0.1:8080/news/1.html";
        home.startActivity(new Intent(home, WebActivity.class).putExtra("url", url).putExtra("title", "Spring themes")
                .putExtra("pushId", "push-1"));
        WebActivity web = Tools.started(WebActivity.class);
        WebView page = web.findViewById(jp.co.evbelio.android.launcher.R.id.web_view);
        assertEquals(url, shadowOf(page).getLastLoadedUrl());
        assertEquals("Spring themes", ((Toolbar) web.findViewById(jp.co.evbelio.android.launcher.R.id.web_toolbar)).getTitle());
        Tools.back(web);
        assertTrue(web.isFinishing());
    }
}
