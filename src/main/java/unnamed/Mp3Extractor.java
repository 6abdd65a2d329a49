/*
 * Reads input in 2048-byte chunks and feeds each chunk to an Mp3Reader, after publishing a seek
 * map once. init wires the reader and declares that tracks have ended, and it must run before
 * read. sniff skips leading tagged blocks, then accepts the input only on a run of sync words
 * whose declared frame lengths chain together. seek resets the reader and records a time that the
 * next read passes on as the start time.
 */
package unnamed;

import androidx.media3.common.ParserException;

public final class Mp3Extractor implements Extractor {
    public boolean hasOutputSeekMap;
    public final Mp3Reader reader = new Mp3Reader(0, null, true);
    public final ByteBuffer2 readBuffer = new ByteBuffer2(2048);
    public long startTimeUs;
    public ExtractorOutput output;
    public boolean readerStarted;
    public long firstFrameOffset = -1;
    public final ByteBuffer2 scratchBuffer = new ByteBuffer2(10);
    public final BitReader bitReader;

    public Mp3Extractor() {
        byte[] data;
        this.bitReader = new BitReader(data = this.scratchBuffer.data, data.length);
    }

    @Override
    public final int read(ExtractorInput extractorInput, PositionHolder positionHolder) throws ParserException {
        ByteUtils.checkNotNull(this.output);
        extractorInput.getLength();
        ByteBuffer2 byteBuffer2 = this.readBuffer;
        int read = extractorInput.read(byteBuffer2.data, 0, 2048);
        boolean z = read == -1;
        // Published before the end-of-input check, so even empty input gets a seek map.
        if (!this.hasOutputSeekMap) {
            this.output.seekMap(new SeekMapBase(-9223372036854775807L));
            this.hasOutputSeekMap = true;
        }
        if (z) {
            return -1;
        }
        byteBuffer2.setPosition(0);
        byteBuffer2.setLimit(read);
        if (!this.readerStarted) {
            this.reader.startTime = this.startTimeUs;
            this.readerStarted = true;
        }
        this.reader.consume(byteBuffer2);
        return 0;
    }

    @Override
    public final boolean sniff(ExtractorInput extractorInput) {
        ByteBuffer2 byteBuffer2 = this.scratchBuffer;
        int i = 0;
        // Skip any leading ID3 tags
        while (true) {
            extractorInput.peekFully(byteBuffer2.data, 0, 10);
            byteBuffer2.setPosition(0);
            if (byteBuffer2.readUnsignedInt24() != 4801587) {
                break;
            }
            byteBuffer2.skipBytes(3);
            int readSynchsafeInt = byteBuffer2.readSynchsafeInt();
            // Each tag adds its 10-byte header plus its synchsafe size to i, the offset where
            // scanning starts.
            i += readSynchsafeInt + 10;
            extractorInput.advancePeekPosition(readSynchsafeInt);
        }
        extractorInput.resetPeekPosition();
        extractorInput.advancePeekPosition(i);
        // Only the first sniff records this offset.
        if (this.firstFrameOffset == -1) {
            this.firstFrameOffset = i;
        }
        int i2 = 0;
        int i3 = i;
        int i4 = 0;
        do {
            BufferedExtractorInput input = (BufferedExtractorInput) extractorInput;
            input.peekFully(byteBuffer2.data, 0, 2, false);
            byteBuffer2.setPosition(0);
            if ((byteBuffer2.readUnsignedShort() & 65526) == 65520) {
                i2++;
                // Accepts once four consecutive sync words have been found whose earlier declared
                // frame lengths total more than 188.
                if (i2 >= 4 && i4 > 188) {
                    return true;
                }
                input.peekFully(byteBuffer2.data, 0, 4, false);
                BitReader bitReader = new BitReader(byteBuffer2.data, byteBuffer2.data.length);
                bitReader.skipBits(14);
                int readBits = bitReader.readBits(13);
                if (readBits > 6) {
                    // The 2-byte and 4-byte peeks already moved 6 bytes, so this lands where the
                    // next sync word should be; a length of 6 or less falls through to resync.
                    input.advancePeekPosition(readBits - 6, false);
                    i4 += readBits;
                    continue;
                }
            }
            // Resyncs one byte past the last candidate start, restarting the peek and both
            // counters; after 8192 candidate offsets past the tags, sniff gives up.
            i3++;
            input.peekBufferPosition = 0;
            input.advancePeekPosition(i3, false);
            i2 = 0;
            i4 = 0;
        } while (i3 - i < 8192);
        return false;
    }

    @Override
    public final void init(ExtractorOutput extractorOutput) {
        this.output = extractorOutput;
        this.reader.init(extractorOutput, new ItemCreationTask(0, 1));
        extractorOutput.endTracks();
    }

    @Override
    public final void release() {
    }

    @Override
    public final void seek(long j, long j2) {
        // Clearing readerStarted makes the next read hand startTimeUs, set here from the second
        // argument, to the reader.
        this.readerStarted = false;
        this.reader.seek();
        this.startTimeUs = j2;
    }
}
