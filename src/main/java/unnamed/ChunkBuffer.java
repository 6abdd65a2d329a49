/*
 * Collects byte ranges into a growable array while armed. verifyLength arms it when the given
 * length equals expectedLength and restarts writing at offset 3. write appends bytes, and rewind
 * trims the tail, disarms the buffer and marks it completed. advance raises expectedLength and
 * arms the buffer whenever its count is positive, while reset clears both flags.
 */
package unnamed;

import java.util.Arrays;

public final class ChunkBuffer
{
    public Object buffer;
    public boolean active;
    public int writeOffset;
    public boolean completed;
    public int expectedLength;
    
    public ChunkBuffer(final BufferSource bufferSource) {
        this.buffer = bufferSource;
    }
    
    public ChunkBuffer(final int expectedLength) {
        super();
        this.expectedLength = expectedLength;
        this.buffer = new byte[131];
        ((byte[])this.buffer)[2] = 1;
    }
    
    public void write(final byte[] array, final int start, final int end) {
        // Writes that arrive while the buffer is not armed are dropped without changing
        // writeOffset.
        if (!this.active) {
            return;
        }
        final int length = end - start;
        byte[] buffer = (byte[])this.buffer;
        if (buffer.length < this.writeOffset + length) {
            // Grows to twice the size needed. For example, writeOffset 129 with 10 new bytes on
            // the initial 131-byte array becomes a 278-byte copy.
            buffer = Arrays.copyOf(buffer, (this.writeOffset + length) * 2);
            this.buffer = buffer;
        }
        System.arraycopy(array, start, buffer, this.writeOffset, length);
        this.writeOffset += length;
    }
    
    public boolean rewind(final int count) {
        if (!this.active) {
            return false;
        }
        this.writeOffset -= count;
        this.active = false;
        this.completed = true;
        return true;
    }
    
    public void advance(final int count) {
        this.active |= count > 0;
        this.expectedLength += count;
    }
    
    public void reset() {
        this.active = false;
        this.completed = false;
    }
    
    public void verifyLength(final int length) {
        // Precondition: the buffer must not already be armed, so each verifyLength call follows a
        // rewind or a reset.
        ByteUtils.checkState(this.active ^ true);
        this.active = (length == this.expectedLength);
        if (this.active) {
            this.writeOffset = 3;
            this.completed = false;
        }
    }
}
