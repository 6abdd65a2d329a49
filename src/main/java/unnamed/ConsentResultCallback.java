package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;

public final class ConsentResultCallback implements AdConsentCheckCallback {
    @NonNull
    public final AdPresenter host;
    @NonNull
    public final String adUnitId;
    @NonNull
    public final Context context;

    public ConsentResultCallback(@NonNull final AdPresenter host, @NonNull final String adUnitId, @NonNull final Context context) {
        this.host = host;
        this.adUnitId = adUnitId;
        this.context = context;
    }

    @Override
    public final void onResult(final boolean b) {
        final AdPresenter presenter = this.host;
        // Without consent nothing launches. The presenter transition is posted to the main looper
        // instead of running inline.
        if (!b) {
            new Handler(Looper.getMainLooper()).post(new TransitionRunnable(presenter, 1));
            return;
        }
        // (with consent: the native ad request and NativeAdLoader.load of the Google Mobile Ads
        // next-gen SDK, inlined by R8: moved to ConsentResultCallbackGoogleMobileAds; the stand-in SDK
        // serves no ad)
    }
}
