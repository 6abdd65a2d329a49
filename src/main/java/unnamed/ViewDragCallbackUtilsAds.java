/*
 * Turns ad settings and ad response JSON objects into the SDK's settings and response value
 * objects. parseAdSettings reads three keys and remaps the two prerequisite codes. parseAdResponse
 * pulls the HTML, base URL and ad_json object from the top level, then walks two nested paths
 * inside ad_json, one for the ad id and one for the presence flag. Neither method keeps state
 * between calls.
 */
package unnamed;

import android.Manifest;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Looper;
import android.os.Trace;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.media3.common.ParserException;
import ads_mobile_sdk.d62;
import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import jp.co.evbelio.android.launcher.BatteryActivity;
import jp.co.evbelio.android.launcher.ads.RewardNotificationReceiver;
import jp.co.evbelio.android.launcher.home.HomeSelectActivity;
import jp.co.evbelio.android.launcher.home.MainActivity;
import jp.co.evbelio.android.launcher.home.folder.FolderFragment;
import jp.co.evbelio.android.launcher.manner.MannerActivity;
import jp.co.evbelio.android.launcher.memo.MemoActivity;
import jp.co.evbelio.android.launcher.model.Bar;
import jp.co.evbelio.android.launcher.model.Item;
import jp.co.evbelio.android.launcher.profile.ProfileActivity;
import jp.co.evbelio.android.launcher.search.SearchActivity;
import jp.co.evbelio.android.launcher.setting.SettingActivity;
import jp.co.evbelio.android.launcher.theme.ThemesActivity;
import jp.co.evbelio.android.launcher.theme.mypage.MyPageActivity;
import jp.co.evbelio.android.launcher.weather.WeatherActivity;

/**
 * Not in the build. Members R8 merged into ViewDragCallbackUtils from the Google Mobile Ads next-gen SDK (ads_mobile_sdk),
 * moved here verbatim: nothing in the app reaches them. See the README, "Not in the build".
 */
final class ViewDragCallbackUtilsAds {

    /**
     * Stored prerequisites 0, 1 and 2 map to 1, 2 and 3. Missing or unknown values map to 1. Any
     * exception is added to the error report's messages, using the class name when the message is
     * null, and null is returned, so callers must handle null.
     */
    public static ads_mobile_sdk.e42 parseAdSettings(ResolverSource settings) {
        try {
            // The 0 passed here is the fallback read, so an absent key takes the case 0 branch and
            // becomes 1.
            int impressionPrerequisite = d62.a(settings, "impression_prerequisite", 0);
            switch (impressionPrerequisite) {
                case 0:
                    impressionPrerequisite = 1;
                    break;
                case 1:
                    impressionPrerequisite = 2;
                    break;
                case 2:
                    impressionPrerequisite = 3;
                    break;
                default:
                    impressionPrerequisite = 1;
                    break;
            }

            // Uses the same table as the impression switch above, so a change to one mapping
            // should be copied to the other.
            int clickPrerequisite = d62.a(settings, "click_prerequisite", 0);
            switch (clickPrerequisite) {
                case 0:
                    clickPrerequisite = 1;
                    break;
                case 1:
                    clickPrerequisite = 2;
                    break;
                case 2:
                    clickPrerequisite = 3;
                    break;
                default:
                    clickPrerequisite = 1;
                    break;
            }

            // false is passed as the fallback, so the flag is off unless the settings set it.
            boolean notificationFlowEnabled = d62.a(settings, "notification_flow_enabled", false);

            // Constructor order is impression, then click, then notification flag.
            return new ads_mobile_sdk.e42(impressionPrerequisite, clickPrerequisite, notificationFlowEnabled);
        }
        catch (Exception ex) {
            ArrayList messages = ErrorReports.forException(ex).messages;
            String message = ex.getMessage();
            messages.add(message == null ? ex.getClass().getName() : message);
            return null;
        }
    }

    /**
     * adMid comes from ad_json.ads[0].ad_mid. It is null without an ads array and "" when the key
     * is missing. isAdPresent is read separately from ad_json.slots[0].ads[0].ad_mid and is true
     * only when that value is not blank.
     */
    public static ads_mobile_sdk.k61 parseAdResponse(ResolverSource response, ValueSource2 adRequestInfo) {

            // Each top-level field stays null when its key is absent; asString and asObject run
            // only on a present element.
            JsonValue adHtmlElement = response.get("ad_html");
            String adHtml = adHtmlElement != null ? adHtmlElement.asString() : null;

            JsonValue adBaseUrlElement = response.get("ad_base_url");
            String adBaseUrl = adBaseUrlElement != null ? adBaseUrlElement.asString() : null;

            JsonValue adJsonElement = response.get("ad_json");
            ResolverSource adJson = adJsonElement != null ? adJsonElement.asObject() : null;

            // ad_json is looked up again here; when it is absent, d62.e receives null.
            JsonValue adsElement = response.get("ad_json");
            JsonArrayNode adsArray = d62.e((adsElement != null ? adsElement.asObject() : null), "ads");

            // adMid stays null when there is no ads array or its first element is null, and
            // becomes "" only when that element lacks ad_mid.
            String adMid = null;
            if (adsArray != null) {
                // Only element 0 is read; any later ads are ignored.
                ResolverSource adJson2 = d62.a(adsArray, 0);
               if (adJson2 != null) adMid = d62.a(adJson2, "ad_mid", "");
            }

            // Stays false unless every level of ad_json.slots[0].ads[0] exists and its ad_mid is
            // not blank.
            boolean isAdPresent = false;
            JsonValue adJsonElement2 = response.get("ad_json");
            if (adJsonElement2 != null) {
                // This holds the slots array, not an ads array.
                JsonArrayNode adsArray2 = d62.e(adJsonElement2.asObject(), "slots");

                if (adsArray2 != null) {
                    ResolverSource slot = d62.a(adsArray2, 0);

                    if (slot != null) {

                            // The ads array inside the first slot, which is separate from the
                            // top-level ad_json.ads read above.
                            JsonArrayNode adsArray3 = d62.e(slot, "ads");

                            if (adsArray3 != null) {

                                    ResolverSource adJson3 = d62.a(adsArray3, 0);

                                    if (adJson3 != null) {
                                        // A missing ad_mid falls back to "", which counts as
                                        // blank, so isAdPresent stays false.
                                        String adMid3 = d62.a(adJson3, "ad_mid", "");
                                        isAdPresent = !TextChecks.isBlank(adMid3);
                                    }
                            }
                    }
                }
            }
            // adRequestInfo is passed through unchanged. adMid and isAdPresent come from different
            // paths, so they can disagree. For example, ad_json {ads:[{ad_mid:"x"}]} with no slots
            // gives adMid "x" and isAdPresent false.
            return new ads_mobile_sdk.k61(adHtml, adRequestInfo, adBaseUrl, adJson, adMid, isAdPresent);
    }

}
