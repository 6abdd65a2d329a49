/*
 * Gson target whose result maps each string key to a list of ad entries; every entry holds only
 * strings, such as a campaign id, several texts, image and icon addresses and a url.
 */
package jp.co.evbelio.android.launcher.model.gson;

import java.util.List;
import java.util.Map;

public class AdsPlushomeGson {
    public static final String TAG = AdsPlushomeGson.class.getName();

    public Map<String,List<Result>> result;

    public static class Result {
        public String campaignId;
        public String title;
        public String subtitle;
        public String callToAction;
        public String body;
        public String coverImage;
        public String icon;
        public String url;
        public String socialContent;
    }

}
