// Stand-in for android.net.http.AndroidHttpClient of Android's org.apache.http.legacy library (not on
// Maven Central, not in Robolectric's android-all): an Apache HttpClient 4 client (the real
// org.apache.httpcomponents:httpclient) with the given User-Agent; close() shuts its connections down.
package android.net.http;

import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpProtocolParams;

public final class AndroidHttpClient extends DefaultHttpClient {

    private AndroidHttpClient() {
    }

    public static AndroidHttpClient newInstance(String userAgent) {
        AndroidHttpClient client = new AndroidHttpClient();
        HttpProtocolParams.setUserAgent(client.getParams(), userAgent);
        return client;
    }

    public void close() {
        getConnectionManager().shutdown();
    }
}
