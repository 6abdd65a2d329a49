/*
 * Appends URL-encoded key=value pairs to a caller's StringBuffer; the two helpers feed append the
 * default device query and a user id kept in preferences.
 */
package jp.co.evbelio.android.launcher.api;

import android.content.Context;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

import jp.co.evbelio.android.plushome.lib.v3.util.Pref;
import jp.co.evbelio.android.plushome.lib.v3.web.Api;

/**
 * リクエストのパラメータ（"key=value" を "&" でつないだもの）を組み立てる。URL に付けるときは最初のパラメータの前に "?" を付ける。
 */
public class ParamUtil {

    /** 端末・アプリの情報（Api#createDefaultQuery と同じ項目、値のあるものだけ） */
    public static void appendBaseParams(Context context, StringBuffer params) {
        // Copying into a TreeMap sorts the keys, so the pairs come out in the same order on each
        // call; null values are dropped.
        for (Map.Entry<String, Object> entry : new TreeMap<>(Api.createDefaultQuery(context, null)).entrySet()) {
            if (entry.getValue() != null) {
                append(params, entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
    }

    /** この端末のユーザー ID（初回に作って保存する） */
    public static void appendUserParams(Context context, StringBuffer params) {
        String userId = Pref.s(context, "web.market.user.id", null);
        // The random id is stored on first use, so later calls send the same one.
        if (userId == null) {
            userId = UUID.randomUUID().toString();
            Pref.set(context, "web.market.user.id", userId);
        }
        append(params, "user_id", userId);
    }

    public static void append(StringBuffer params, String key, String value) {
        if (params.indexOf("://") >= 0 && params.indexOf("?") < 0) {
            params.append('?');
        } else if (params.length() > 0 && params.charAt(params.length() - 1) != '?') {
            params.append('&');
        }
        // A null value is written as an empty one, as in "a=".
        params.append(encode(key)).append('=').append(encode(value == null ? "" : value));
    }

    private static String encode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return s;
        }
    }
}
