/*
 * Pairs a media source, wrapped so it tracks its timeline, with a listener list and a private lock
 * object. The lock serves as this holder's value and the wrapped timeline as its metadata.
 */
package unnamed;

import java.util.ArrayList;

public final class MediaSourceHolder2 implements ValueSource {
  public final TimelineAwareMediaSource mediaSource;
  public final ArrayList listeners;
  public final Object lock = new Object();
  /**
   * Mutable counter and readiness flag, starting at 0 and false, for callers to update.
   */
  public int refCount;
  public boolean isReady;

  public MediaSourceHolder2(BaseMediaSource mediaSource, boolean useLazyPreparation) {
    this.mediaSource = new TimelineAwareMediaSource(mediaSource, useLazyPreparation);
    listeners = new ArrayList<>();
  }

  @Override
  public final Object getValue() {
    // A fresh Object per holder, so holders compare by identity through their values.
    return lock;
  }

  @Override
  public final MediaTimeline getMetadata() {
    return mediaSource.timeline;
  }
}
