/*
 * Holder pairing a Cue with a start time and an end time, stored exactly as given.
 */
package unnamed;

public final class TimedRange {

  public final Cue source;
  public final long startTime;
  public final long endTime;

  public TimedRange(Cue source, long startTime, long endTime) {
    this.source = source;
    this.startTime = startTime;
    this.endTime = endTime;
  }
}
