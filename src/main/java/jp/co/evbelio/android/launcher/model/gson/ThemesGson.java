/*
 * Gson target for the theme lists: pickup and new each come with a hasNext flag, while color and
 * feature are plain lists. ThemeInfo is the entry type reused by the other Gson classes in this
 * package. Its three constructors let code build entries by hand, leaving fields they do not take
 * at null, false or, for id in the two-argument form, -1.
 */
package jp.co.evbelio.android.launcher.model.gson;

import androidx.annotation.Nullable;

import java.util.List;

import com.google.gson.annotations.SerializedName;

/**
 * The type Themes gson.
 */
public class ThemesGson {
    public static final String TAG = ThemesGson.class.getName();

    // ピックアップ
    public List<ThemeInfo> pickup;
    public boolean pickupHasNext;

    // メイン
    @SerializedName("new")
    public List<ThemeInfo> _new;
    public boolean newHasNext;

    public List<ThemeInfo> color;
    public List<ThemeInfo> feature;

    /**
     * ThemeInfo has no no-argument constructor, so when Gson builds one it allocates the object
     * without running any of these constructors and fills fields straight from the JSON; keys
     * absent from the JSON keep Java defaults.
     */
    public static class ThemeInfo {
        public int id;
        public String image;
        public boolean isFree;
        public boolean isNew;
        public String tag;
        public String name;
        public String packageName;
        public String campaignInfo;
        public String url;
        public String color;
        public String promotionImage;

        /**
         * Full constructor for hand-built entries; color and promotionImage are not assigned here
         * and stay null.
         */
        public ThemeInfo(int id, @Nullable String image,
            boolean isFree, boolean isNew, @Nullable String tag, @Nullable String name, @Nullable String packageName,
            @Nullable String campaignInfo, @Nullable String url) {
            this.id = id;
            this.image = image;
            this.isFree = isFree;
            this.isNew = isNew;
            this.tag = tag;
            this.name = name;
            this.packageName = packageName;
            this.campaignInfo = campaignInfo;
            this.url = url;
        }

        /**
         * Builds an entry from id, image, name and campaignInfo only; both flags become false and
         * tag, packageName and url null, and color and promotionImage stay null.
         */
        public ThemeInfo(int id, @Nullable String image, @Nullable String name, @Nullable String campaignInfo) {
            this.id = id;
            this.image = image;
            this.isFree = false;
            this.isNew = false;
            this.tag = null;
            this.name = name;
            this.packageName = null;
            this.campaignInfo = campaignInfo;
            this.url = null;
        }
        /**
         * Builds an entry from packageName and campaignInfo only; id is set to -1, both flags to
         * false and every other field is left null.
         */
        public ThemeInfo(@Nullable String packageName,@Nullable String campaignInfo) {
            this.id = -1;
            this.image = null;
            this.isFree = false;
            this.isNew = false;
            this.tag = null;
            this.name = null;
            this.packageName = packageName;
            this.campaignInfo = campaignInfo;
            this.url = null;
        }
    }
}
