package jp.co.evbelio.android.launcher;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import unnamed.AdPresenter;

/**
 * An ad frame's banner (the older screens'): the frame's unit is the entry of its array resource
 * that its integer resource picks; the banner goes into the container and tells the listener how
 * its load ended.
 */
public final class AdBannerView {
    private final Context context;
    private final String tag;
    private AdView adView;

    public AdBannerView(Context context, String tag) {
        this.context = context;
        this.tag = tag;
    }

    /** Ads show unless the user is premium (AdPresenter's rule). */
    public static boolean isEnabled(Context context) {
        return AdPresenter.shouldShowAds(context);
    }

    public void load(Activity activity, int indexResId, int unitsResId, ViewGroup container, AdSize size, AdListener listener) {
        final Resources res = context.getResources();
        final String[] units = res.getStringArray(unitsResId);
        adView = new AdView(activity);
        adView.setTag(tag);
        adView.setAdSize(size);
        adView.setAdUnitId(units[Math.min(res.getInteger(indexResId), units.length - 1)]);
        adView.setAdListener(listener);
        container.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
    }

    public void destroy() {
        if (adView != null) {
            adView.destroy();
            adView = null;
        }
    }
}
