/*
 * Binder proxy typed as AdsRemoteService that passes its remote binder and descriptor unchanged to
 * its superclass.
 */
package unnamed;

import android.os.IBinder;

public final class AdsBinderProxy extends ads_mobile_sdk.no implements AdsRemoteService {
    public AdsBinderProxy(IBinder remote, String descriptor) {
        super(remote, descriptor);
    }
}
