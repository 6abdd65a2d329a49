/*
 * Seek map for a stream with a fixed sample rate, where seeking assumes bytes are spread evenly
 * over samples between the data start and end positions.
 */
package unnamed;

import java.math.BigInteger;

public final class IndexSeekMap implements SeekableMap {

    public final StreamIndex index;

    public IndexSeekMap(StreamIndex index) {
        this.index = index;
    }

    @Override
    public final boolean isSeekable() {
        return true;
    }

    @Override
    public final long getDurationUs() {
        StreamIndex index = this.index;
        SampleReader format = index.format;
        // Example: 441000 samples at 44100 Hz give 10,000,000 µs.
        return index.totalSamples * 1000000L / format.sampleRate;
    }

    @Override
    public final SeekPointPair getSeekPoints(long timeUs) {
        StreamIndex index = this.index;
        long targetSample = timeUs * index.format.sampleRate / 1000000L;
        long dataStartOffset = index.dataStartPosition;
        long dataEndOffset = index.dataEndPosition;
        // A byte offset proportional to the sample's share of the data; BigInteger keeps the
        // product from overflowing a long. Example: sample 220500 of 441000 over 1,000,000 data
        // bytes gives 500000.
        long approxBytesPerFrame = BigInteger.valueOf(targetSample).multiply(BigInteger.valueOf(dataEndOffset - dataStartOffset)).divide(BigInteger.valueOf(index.totalSamples)).longValue();
        // 推定位置より少し手前から探索する
        long position = approxBytesPerFrame + dataStartOffset - 30000L;
        // Continuing the example with data starting at 1000: 500000 + 1000 - 30000 = 471000;
        // positions early in the stream clamp up to the data start and never reach dataEndOffset.
        position = CommonUtils.constrainValue(position, dataStartOffset, dataEndOffset - 1L);
        SeekPosition seekPoint = new SeekPosition(timeUs, position);
        return new SeekPointPair(seekPoint, seekPoint);
    }
}
