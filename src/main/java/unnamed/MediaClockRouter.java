/*
 * Reports playback position from a standalone clock or from the renderer's clock, depending on
 * usingStandalone, which starts true. When a renderer clock is set, playback parameters go to it
 * first. The standalone clock then takes whatever that clock reports back, so both stay on the
 * same parameters.
 */
package unnamed;

public final class MediaClockRouter implements MediaClock {
    public final Renderer clockOwner;

    public AudioSink fallbackClock;

    public MediaClock renderClock;
    public final StandaloneMediaClock standaloneClock;
    public boolean usingStandalone;
    public boolean hasPendingParams;

    public MediaClockRouter(Renderer renderer, Clock2 clock2) {
        this.clockOwner = renderer;
        this.standaloneClock = new StandaloneMediaClock(clock2);
        this.usingStandalone = true;
    }

    @Override
    public final boolean isFlagged() {
        if (this.usingStandalone) {
            return false;
        }
        MediaClock mediaClock = this.renderClock;
        // getClass acts as a null check: a null renderClock while usingStandalone is false throws
        // NullPointerException.
        mediaClock.getClass();
        return mediaClock.isFlagged();
    }

    @Override
    public final void setPlaybackParameters(PlaybackParameters playbackParameters) {
        MediaClock mediaClock = this.renderClock;
        if (mediaClock != null) {
            mediaClock.setPlaybackParameters(playbackParameters);
            // The standalone clock copies what the renderer clock reports back, not the requested
            // value.
            playbackParameters = this.renderClock.getPlaybackParameters();
        }
        this.standaloneClock.setPlaybackParameters(playbackParameters);
    }

    @Override
    public final PlaybackParameters getPlaybackParameters() {
        MediaClock mediaClock = this.renderClock;
        if (mediaClock != null) {
            return mediaClock.getPlaybackParameters();
        }
        // With no renderer clock, the standalone clock's stored parameters are returned directly.
        return this.standaloneClock.playbackParameters;
    }

    @Override
    public final long getPositionUs() {
        if (this.usingStandalone) {
            return this.standaloneClock.getPositionUs();
        }
        MediaClock mediaClock = this.renderClock;
        mediaClock.getClass();
        return mediaClock.getPositionUs();
    }
}
