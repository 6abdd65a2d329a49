package unnamed;

import jp.co.evbelio.android.launcher.RemoteConfigController;
import android.content.Context;

/**
 * Whether an ad may be requested on this screen.
 */
public final class DeviceUtils {

    /**
     * True when the user's ad setting allows ads (AdPresenter.shouldShowAds) and the device is
     * online; with a rate key (a remote-config value from 0 to 1) also only for that share of calls.
     */
    public static boolean isAdAvailable(Context context, String rateKey) {
        if (!AdPresenter.shouldShowAds(context) || !NetworkUtils.isConnected(context)) {
            return false;
        }
        return rateKey == null || Math.random() < RemoteConfigController.getInstance().getDouble(rateKey);
    }
}
