/*
 * Base for request builders that collect an ad unit, keywords, URLs, options, extras, custom
 * parameters and test devices. Each setter stores its value, then returns build(), so subclasses
 * decide what a setter hands back.
 */
package unnamed;

import android.os.Build;
import android.os.Bundle;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Set;

public abstract class RequestBuilder {

    //region フィールド
    public final String adUnit;
    /**
     * Insertion-ordered and free of duplicates; contentUrl and referrer are left null by the
     * constructor.
     */
    public final LinkedHashSet<String> keywords;
    public final HashSet<String> neighboringUrls;
    public final LinkedHashMap<Class<?>, Object> options;
    public String contentUrl;
    public String referrer;
    public Bundle extras;
    public final LinkedHashMap<String, String> customParams;
    public final HashSet<String> testDevices;
    //endregion

    public abstract RequestBuilder build();

    //region コンストラクタ
    public RequestBuilder(String adUnit) {
        this.adUnit = adUnit;
        this.keywords = new LinkedHashSet<>();
        this.customParams = new LinkedHashMap<>();
        this.extras = new Bundle();
        this.testDevices = new HashSet<>();
        this.neighboringUrls = new HashSet<>();
        this.options = new LinkedHashMap<>();
    }
    //endregion

    public final RequestBuilder setExtras(Bundle extras) {
        if (Build.VERSION.SDK_INT >= 26) {
            // Bundle.deepCopy exists from API 26; on older releases the caller's own bundle is
            // kept, so later changes to it show through.
            extras = extras.deepCopy();
        }

        this.extras = extras;
        return this.build();
    }

    public final RequestBuilder setNeighboringContentUrls(Set<String> neighboringContentUrls) {
        // Clears first, so each call replaces the whole set rather than adding to it.
        this.neighboringUrls.clear();
        for (String url : neighboringContentUrls) {
            // Empty URLs are passed with a message to mu0.c and dropped; a null element throws
            // NullPointerException here.
            if (url.length() == 0) {
                ads_mobile_sdk.mu0.c("Neighboring content URL should not be empty.", (Throwable) null);
            } else {
                // Duplicates collapse because the target is a HashSet.
                this.neighboringUrls.add(url);
            }
        }
        return this.build();
    }
}
