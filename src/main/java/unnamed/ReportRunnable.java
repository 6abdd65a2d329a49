/*
 * Runnable that reports one bandwidth sample for a track to its owner's event collector,
 * attributed to the newest queued period.
 */
package unnamed;

public final class ReportRunnable implements Runnable {
  public final BandwidthSource owner;
  public final int trackId;
  public final long positionUs;
  public final long durationUs;

  public ReportRunnable(BandwidthSource owner, int trackId, long positionUs, long durationUs) {
    this.owner = owner;
    this.trackId = trackId;
    this.positionUs = positionUs;
    this.durationUs = durationUs;
  }

  @Override
  public final void run() {
    EventCollector collector = owner.collector;
    PeriodQueueTracker track = collector.periodQueue;
    // An empty queue gives a null period, so the event info is built without one; otherwise the
    // last queued element is used.
    PeriodId locator = ((ReadOnlyList) track.queue).isEmpty() ? null : (PeriodId) KotlinStdlib.lastElement((ReadOnlyList) track.queue);
    EventInfo eventInfo = collector.buildEventInfo(locator);
    // The BandwidthEvent carries this runnable's track id, position and duration, sent under event
    // code 1006.
    collector.sendEvent(eventInfo, 1006, new BandwidthEvent(eventInfo, trackId, positionUs, durationUs));
  }
}
