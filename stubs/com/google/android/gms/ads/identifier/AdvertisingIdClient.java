/*
 * Stand-in for Google Play services' advertising id (com.google.android.gms:play-services-ads-identifier;
 * the real one needs Google Play services and throws without them): as on a device where the user
 * has opted out of ad personalisation, the id is the all-zero one and limit-ad-tracking is on.
 */
package com.google.android.gms.ads.identifier;

import android.content.Context;

public final class AdvertisingIdClient {

    private AdvertisingIdClient() {}

    public static Info getAdvertisingIdInfo(Context context) {
        return new Info("00000000-0000-0000-0000-000000000000", true);
    }

    public static final class Info {
        private final String id;
        private final boolean limitAdTracking;

        public Info(String id, boolean limitAdTracking) {
            this.id = id;
            this.limitAdTracking = limitAdTracking;
        }

        public String getId() {
            return id;
        }

        public boolean isLimitAdTrackingEnabled() {
            return limitAdTracking;
        }
    }
}
