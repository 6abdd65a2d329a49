/*
 * Sends a Volley request whose body is the params string, declared as URL-encoded form data, and
 * parses the whole response body as one JSON object for the listener.
 */
package jp.co.evbelio.android.plushome.lib.net;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

/**
 * An old API request on Volley: the parameters go as a form body, the answer comes back as JSON.
 */
public class ApiRequest extends JsonRequest<JSONObject> {

    public ApiRequest(int method, String url, String params,
            Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(method, url, params, listener, errorListener);
    }

    @Override
    public String getBodyContentType() {
        // The params string is sent as given, so the caller must already have form-encoded it, as
        // in "a=1&b=2".
        return "application/x-www-form-urlencoded; charset=UTF-8";
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        try {
            // The body is read as UTF-8 whatever charset the response header names.
            String json = new String(response.data, StandardCharsets.UTF_8);
            // The parsed cache headers let Volley's cache keep or reuse this answer.
            return Response.success(new JSONObject(json), HttpHeaderParser.parseCacheHeaders(response));
        } catch (JSONException e) {
            // A body that is not a JSON object reaches errorListener as a ParseError rather than
            // throwing.
            return Response.error(new ParseError(e));
        }
    }
}
