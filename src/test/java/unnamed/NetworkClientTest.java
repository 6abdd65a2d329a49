/*
 * Exercises NetworkClient against a local ApiServer started before and stopped after each test,
 * with the INTERNET permission granted first. Requests go through the get helpers, which call get2
 * with a callback that stores the body or the IOException in the shared result field, then pump
 * the main looper until that field is set or ten seconds pass. Tests cover a paged theme list, a
 * twice-encoded search word, the feedback URL's query parameters, and the failure when the
 * permission is denied.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jp.co.evbelio.android.launcher.R;
import localapi.ApiServer;
import okhttp3.Call;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app's NetworkClient against the API stand-in on a free loopback port. */
@RunWith(RobolectricTestRunner.class)
public class NetworkClientTest {
    private ApiServer server;
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Holds the last callback answer; a second request in one test must reset it to null first, or
     * the wait loop returns the old answer at once.
     */
    private Object result;

    @Before
    public void start() throws IOException {
        // granted at install on a device (the manifest asks for it)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET);
        // Cleared after the grant, so the next getInstance call builds its client with the
        // permission in place.
        NetworkClient.instance = null; // one an earlier test made without the permission
        server = ApiServer.startLocal();
    }

    @After
    public void stop() {
        // Cleared so no later test picks up a base address from this run's server.
        System.clearProperty("api.base");
        server.stop();
    }

    /** get2 as the app calls it; answers the body (String) or the failure (IOException). */
    private Object get(int pathId, HashMap params) {
        return get(NetworkClient.getInstance(context), pathId, params);
    }

    private Object get(NetworkClient client, int pathId, HashMap params) {
        // Host and path come from string resources, the same way the app builds its request URLs.
        String url = NetworkClient.buildHttpsUrl(context.getString(R.string.api_host_d), context.getString(pathId));
        client.get2(url, params, new NetworkCallback() {
            @Override
            public void onResponse(Call call, String response) {
                result = response;
            }

            @Override
            public void handleFailure(Call call, IOException e) {
                result = e;
            }
        });
        // Callbacks posted to the main looper run only when Robolectric idles it, so the loop
        // idles it and yields to the network thread until result is set; after ten seconds it
        // stops and returns whatever result holds, possibly null.
        for (long end = System.currentTimeMillis() + 10000; result == null && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
        return result;
    }

    /**
     * Collects the name field of each object in the array under key, in array order; a missing key
     * or a non-object element throws.
     */
    private static List<String> names(JsonObject o, String key) {
        List<String> names = new ArrayList<>();
        for (JsonElement e : o.getAsJsonArray(key)) names.add(e.getAsJsonObject().get("name").getAsString());
        return names;
    }

    @Test
    public void themeListPageAndSearch() throws Exception {
        // Five themes per page with page number 1 asks for the second page, so pages count from
        // zero.
        HashMap params = NetworkClient.commonParams(context, "xhdpi");
        params.put("newThemeCount", 5);
        params.put("pickupThemeCount", 0);
        params.put("newThemePageNum", 1);
        JsonObject page = JsonParser.parseString((String) get(R.string.path_get_themes, params)).getAsJsonObject();
        // second page of five, newest first
        assertEquals(List.of("Retro Game", "Cat Cafe", "Night Sky", "Lemon Pop", "Forest Walk"), names(page, "new"));
        // The server reports a further page after this one.
        assertTrue(page.get("newHasNext").getAsBoolean());

        // AppHelper2 sends the readings URL-encoded, get2 encodes them again
        result = null;
        params = NetworkClient.commonParams(context, "xhdpi");
        // Encoded once here, so get2's own encoding makes the word reach the server encoded twice,
        // as from the app, and it must still match Cat Cafe.
        params.put("word", URLEncoder.encode("cat ねこ", "UTF-8"));
        JsonObject found = JsonParser.parseString((String) get(R.string.path_get_themes_search, params)).getAsJsonObject();
        assertEquals(List.of("Cat Cafe"), names(found, "themes"));
    }

    @Test
    public void versionUrlSendsBrandAndOsVersionApart() {
        // the contact-us feedback form's URL, as the menu builds it
        Uri url = Uri.parse(NetworkClient.buildVersionUrl(NetworkClient.buildHttpsUrl(context.getString(R.string.app_host),
                context.getString(R.string.url_feedback_form)), "1.0", "user"));
        // Brand and OS version come back as two separate query parameters, each equal to the
        // device's value.
        assertEquals(Build.BRAND, url.getQueryParameter("brand"));
        assertEquals(Build.VERSION.RELEASE, url.getQueryParameter("os"));
    }

    @Test
    public void withoutInternetPermissionTheRequestFails() {
        // Denied after the @Before grant; a fresh NetworkClient is built instead of the shared
        // one, and the failure arrives through handleFailure with this exact message.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.INTERNET);
        Object answer = get(new NetworkClient(context), R.string.path_get_ranking, null);
        assertEquals("permission denied.", ((IOException) answer).getMessage());
    }
}
