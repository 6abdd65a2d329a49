package unnamed;

import com.applovin.impl.sdk.utils.JsonUtils;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Copies of the AppLovin SDK (com.applovin: JSON helpers, logger) internals that R8 merged into unnamed.AdUtils (moved out verbatim); nothing in the app calls them. Not in the build (README, "Not in the build").
 */
public abstract class AppLovin {

    public static JSONArray getJsonArray(String str, JSONObject jSONObject) {
        return JsonUtils.getJSONArray(jSONObject, str, new JSONArray());
    }

    /**
     * str is appended to sb before logging, so the caller's builder is changed.
     */
    public static void sendLog(StringBuilder sb, String str, com.applovin.impl.sdk.p logger, String str2) {
        sb.append(str);
        logger.a(str2, sb.toString());
    }

    public static JSONObject getJsonObject(com.applovin.impl.m5 source, String str) {
        return source.a(str, new JSONObject());
    }
}
