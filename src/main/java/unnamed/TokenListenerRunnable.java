/*
 * Runnable that passes its stored token listener to UnityAds.b when kind is 0, and to UnityAds.f
 * for every other kind.
 */
package unnamed;

import com.unity3d.ads.IUnityAdsTokenListener;
import com.unity3d.ads.UnityAds;

public final class TokenListenerRunnable implements Runnable {
    public final int kind;
    public final IUnityAdsTokenListener listener;

    public TokenListenerRunnable(IUnityAdsTokenListener listener, int kind) {
        this.kind = kind;
        this.listener = listener;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                UnityAds.b(this.listener);
                break;
            // Catches every kind except 0, so a new kind needs its own case above this one.
            default:
                UnityAds.f(this.listener);
                break;
        }
    }
}
