/*
 * Gson target holding a list of ads entries, each pairing an integer frameId with a code string
 * and an integer rate.
 */
package jp.co.evbelio.android.launcher.model.gson;

import java.util.List;

public class AdsFrameGson {
    public static final String TAG = AdsFrameGson.class.getName();

    public List<Ads> ads;

    public static class Ads {
        public int frameId;
        public String code;
        public int rate;
    }

}
