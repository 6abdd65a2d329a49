/*
 * Stand-in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads, not usefully
 * served on Maven Central): the public names the app calls; no ad ever loads, every request ends in
 * onAdFailedToLoad with "No fill." (code 3), so ad slots stay empty.
 */
package com.google.android.gms.ads;

public final class VideoOptions {
    private final boolean startMuted;

    private VideoOptions(boolean startMuted) {
        this.startMuted = startMuted;
    }

    public boolean getStartMuted() {
        return startMuted;
    }

    public static final class Builder {
        private boolean startMuted = true;

        public Builder setStartMuted(boolean startMuted) {
            this.startMuted = startMuted;
            return this;
        }

        public VideoOptions build() {
            return new VideoOptions(startMuted);
        }
    }
}
