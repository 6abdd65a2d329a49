/*
 * Callbacks for an extractor: parse a segment, seek, pause, set the track format and update the
 * position.
 */
package unnamed;

import androidx.media3.common.ParserException;

public interface ExtractorCallbacks {
    void parseSegment(ByteBuffer2 byteBuffer2) throws ParserException;

    void seek();

    void setPaused(boolean z);

    void setTrackFormat(ExtractorOutput extractorOutput, ItemCreationTask itemCreationTask);

    void updatePosition(int i, long j);
}
