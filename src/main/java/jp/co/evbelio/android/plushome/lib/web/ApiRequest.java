/*
 * Volley request whose body is a preformatted form-encoded string sent as UTF-8. The response
 * bytes are decoded into a String using the charset from the response headers, defaulting to
 * UTF-8, and the String is passed to the listener.
 */
package jp.co.evbelio.android.plushome.lib.web;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * API へのリクエスト。本文はフォーム（"key=value&..."）で送り、応答は文字列で listener に返す。
 */
public class ApiRequest extends Request<String> {

    private final String mBody;
    private final Response.Listener<String> mListener;

    public ApiRequest(int method, String url, String body, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        mBody = body;
        mListener = listener;
    }

    @Override
    public String getBodyContentType() {
        return "application/x-www-form-urlencoded; charset=UTF-8";
    }

    @Override
    public byte[] getBody() {
        // A null body means Volley sends the request without a body.
        return mBody == null ? null : mBody.getBytes(StandardCharsets.UTF_8);
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        // For example, a Content-Type of "text/html; charset=Shift_JIS" decodes the bytes as
        // Shift_JIS, and a header with no charset uses UTF-8.
        String text = new String(response.data, Charset.forName(HttpHeaderParser.parseCharset(response.headers, "UTF-8")));
        // The cache headers are parsed so that Volley's cache follows the server's caching rules.
        return Response.success(text, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(String response) {
        // With no listener, the response is dropped.
        if (mListener != null) {
            mListener.onResponse(response);
        }
    }
}
