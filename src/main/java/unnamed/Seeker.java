/*
 * Seeking contract for a stream reader: start a seek, build a seek map, and read positions, which
 * may throw ParserException.
 */
package unnamed;

import androidx.media3.common.ParserException;

public interface Seeker {

  void startSeek(long targetSampleTimeUs);

  SeekTable createSeekMap();

  long readPosition(StreamInput input) throws ParserException;

}
