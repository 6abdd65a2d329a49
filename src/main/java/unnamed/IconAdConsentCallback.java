package unnamed;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.libraries.ads.mobile.sdk.iconad.IconAdView;

/**
 * AdPresenter.createIconAdView's consent result (the call site named it IconLoadTask, a name
 * DialogClickHandler's icon delete task already holds). Without consent the icon ad view stays with
 * its placeholder image.
 */
public final class IconAdConsentCallback implements AdConsentCheckCallback {
    public final AdPresenter presenter;
    public final Context context;
    public final BaseActivity activity;
    public final IconAdView iconAdView;
    public final ImageView imageView;
    public final TextView titleView;
    public final LinearLayout root;

    public IconAdConsentCallback(AdPresenter adPresenter, Context context, BaseActivity baseActivity, IconAdView iconAdView, ImageView imageView, TextView textView, LinearLayout linearLayout) {
        this.presenter = adPresenter;
        this.context = context;
        this.activity = baseActivity;
        this.iconAdView = iconAdView;
        this.imageView = imageView;
        this.titleView = textView;
        this.root = linearLayout;
    }

    @Override
    public final void onResult(boolean z) {
        // (with consent: the icon ad request of the Google Mobile Ads next-gen SDK; the stand-in SDK
        // serves no ad, so the placeholder stays)
    }
}
