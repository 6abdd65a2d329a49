/*
 * Base state for reading timestamped samples: subclasses supply readTimestamp and readPayload,
 * while reset and setOffset manage the shared state.
 */
package unnamed;

import androidx.media3.common.ParserException;

public abstract class SampleReader {
  public ExtractorOutput output;
  public Seeker trackOutput;

  public int searchState;

  public final PacketBuffer sampleQueue;
  public long timeOffsetUs;

  public int syncState;
  public boolean seekPending;
  public boolean endOfInput;

  public ParcelableTaskHolder buffer;
  public long bytesRead;

  public long firstTimestampUs;
  public long lastTimestampUs;
  public TrackTarget source;

  public SampleReader() {
    sampleQueue = new PacketBuffer();
    buffer = new ParcelableTaskHolder(11);
  }

  public void setOffset(long offset) {
    timeOffsetUs = offset;
  }

  public void reset(boolean z) {
    // A full reset replaces buffer with a fresh holder and sets searchState and firstTimestampUs
    // to 0; otherwise only searchState moves to 1 and both are kept.
    if (z) {
      buffer = new ParcelableTaskHolder(11);
      searchState = 0;
      firstTimestampUs = 0;
    } else {
      searchState = 1;
    }
    // In either case, lastTimestampUs returns to -1 and the offset to 0.
    lastTimestampUs = -1;
    timeOffsetUs = 0;
  }

  public abstract long readTimestamp(ByteBuffer2 parsableByteArray);

  public abstract boolean readPayload(
    ByteBuffer2 parsableByteArray, long position, ParcelableTaskHolder sampleHolder)
    throws ParserException;
}
