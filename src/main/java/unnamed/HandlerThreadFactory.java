/*
 * Returns a new, unstarted HandlerThread on each get, named from a fixed prefix and threadIndex.
 * Type 0 uses the async-adapter prefix and every other type uses the queueing-thread prefix.
 */
package unnamed;

import android.os.HandlerThread;

public final class HandlerThreadFactory implements ValueSupplier {
    public final int threadIndex;
    public final int type;

    public HandlerThreadFactory(int threadIndex, int type) {
        this.type = type;
        this.threadIndex = threadIndex;
    }

    @Override
    public final Object get() {
        int type = this.type;
        int threadIndex = this.threadIndex;
        switch (type) {
            case 0:
                return new HandlerThread(StringUtil.concat(threadIndex, "ExoPlayer:MediaCodecAsyncAdapter:"));
            default:
                return new HandlerThread(StringUtil.concat(threadIndex, "ExoPlayer:MediaCodecQueueingThread:"));
        }
    }
}
