/*
 * Plain data classes whose public fields match the keys of a JSON document, so a JSON mapper such
 * as Gson can fill them by field name; the root holds a package name, a dialog type, three flags
 * and a list of LpInfo entries.
 */
package jp.co.evbelio.android.launcher.model.gson;

import java.util.List;

/**
 * <p/>
 * GSONのルート
 */
public class PremiumGson {

    public static final String TAG = PremiumGson.class.getName();

    public String packageName;
    public int dialogType;

    public boolean isAvailable;
    public boolean isExpired;
    public boolean isExcluded;
    /**
     * Stays null when the JSON has no lpInfos key, since an unset reference field keeps its Java
     * default.
     */
    public List<LpInfo> lpInfos;

    public static class LpInfo {
        public String title;
        public String image;
        public String description;
        public String expiredSoon;
        public String unnecessaryButton;
        public String billingButton;
        public long limitTimeStamp;
        public String asuiroFrameId;
        public String text;
        public String rewardInstallImage;
        public String rewardInstallSubtitle;
        public String rewardInstallTitle;
        public String rewardInstallBody;
        public String rewardInstallButton;
    }

    public static class PremiumReleaseUser {
        public int[] result;
    }

}
