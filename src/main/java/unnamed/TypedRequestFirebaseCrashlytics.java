/*
 * Builds and reads a settings request. addHeaders puts fixed and optional headers on a
 * DispatchWrapper, and buildParams gathers the query parameters into a map; both read only the
 * SettingsRequest passed in. parseSettings turns an HttpResult into a JSONObject or null, and
 * names the instance's value as the source in its log lines.
 */
package unnamed;

// Library internals moved out of a kind hub. Not in the build (README, "Not in the build").

import android.text.TextUtils;
import io.reactivex.rxjava3.core.SingleOnSubscribe;
import io.reactivex.rxjava3.core.SingleEmitter;
import android.util.Log;
import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;
import java.util.ArrayList;
import java.util.HashMap;
import jp.co.evbelio.android.launcher.home.widget.MemoryReleaseView;
import jp.co.evbelio.android.launcher.model.Item;
import jp.co.evbelio.android.launcher.model.RealmLocker;
import org.json.JSONObject;

/**
 * Copies of Firebase Crashlytics internals that R8 merged into unnamed.TypedRequest (moved out
 * verbatim): the settings request (SettingsSpiCall headers, query parameters, response parsing)
 * and the constructor taking its DelayAction. Nothing in the app reaches them. Not in the build
 * (README, "Not in the build").
 */
final class TypedRequestFirebaseCrashlytics {
    /**
     * Source text named in every parseSettings log message; set once by the constructor.
     */
    public final String value;
    public final int type;

    /**
     * type is always 5 and delayAction is not stored, so only str varies between instances.
     */
    public TypedRequestFirebaseCrashlytics(String str, DelayAction delayAction) {
        this.type = 5;
        this.value = str;
    }

    /**
     * App id, OS build, OS display version and install id are put only when non-null. Client type,
     * client version, Accept and device model are put on every call.
     */
    public static void addHeaders(DispatchWrapper httpRequest, SettingsRequest request) {
        String googleAppId = request.googleAppId;
        if (googleAppId != null) {
            httpRequest.putParam("X-CRASHLYTICS-GOOGLE-APP-ID", googleAppId);
        }
        httpRequest.putParam("X-CRASHLYTICS-API-CLIENT-TYPE", "android");
        httpRequest.putParam("X-CRASHLYTICS-API-CLIENT-VERSION", "20.1.1");
        httpRequest.putParam("Accept", "application/json");
        httpRequest.putParam("X-CRASHLYTICS-DEVICE-MODEL", request.deviceModel);
        String osBuildVersion = request.osBuildVersion;
        if (osBuildVersion != null) {
            httpRequest.putParam("X-CRASHLYTICS-OS-BUILD-VERSION", osBuildVersion);
        }
        String osDisplayVersion = request.osDisplayVersion;
        if (osDisplayVersion != null) {
            httpRequest.putParam("X-CRASHLYTICS-OS-DISPLAY-VERSION", osDisplayVersion);
        }
        // The install id is asked of the provider on each call rather than held here.
        String installId = request.installIdProvider.getInstallIds().crashlyticsInstallId;
        if (installId != null) {
            httpRequest.putParam("X-CRASHLYTICS-INSTALLATION-ID", installId);
        }
    }

    public static HashMap buildParams(SettingsRequest request) {
        HashMap params = new HashMap();
        params.put("build_version", request.buildVersion);
        params.put("display_version", request.displayVersion);
        // source is an int written as decimal text, so 3 is sent as "3".
        params.put("source", Integer.toString(request.source));
        String instanceId = request.instanceId;
        // TextUtils.isEmpty is true for null as well, so a missing id leaves the instance key out
        // of the map.
        if (!TextUtils.isEmpty(instanceId)) {
            params.put("instance", instanceId);
        }
        return params;
    }

    public JSONObject parseSettings(HttpResult response) {
        int code = response.code;
        RequestLoader requestLoader = RequestLoader.INSTANCE;
        requestLoader.logDebug("Settings response code was: " + code);
        String source = this.value;
        // Only codes 200 to 203 are parsed. Any other code, such as 204 or 404, is logged and
        // yields null.
        if (code == 200 || code == 201 || code == 202 || code == 203) {
            String body = response.body;
            try {
                return new JSONObject(body);
            } catch (Exception e) {
                requestLoader.logError("Failed to parse settings JSON from ".concat(source), e);
                requestLoader.logError("Settings response " + body, null);
                return null;
            }
        }
        String message = "Settings request failed; (status: " + code + ") from " + source;
        if (requestLoader.isLoggable(6)) {
            Log.e("FirebaseCrashlytics", message, null);
        }
        return null;
    }

}
