/*
 * Asks AudioTrack which encodings and channel counts the platform can play directly for the given
 * audio attributes.
 */
package unnamed;

import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.AudioTrack;

import java.util.Iterator;

public abstract class AudioDirectPlayback {
    public static FixedList getDirectPlaybackEncodings(AudioAttributesHolder audioAttributes) {
        FixedListBuilder builder = FixedList.builder();
        Iterator it = AudioEncodings.MAX_CHANNELS_BY_ENCODING.keySet().unmodifiableIterator();
        while (it.hasNext()) {
            Integer num = (Integer) it.next();
            // Each known encoding is probed only on SDK levels that support it, as stereo (mask
            // 12) at 48000 Hz.
            if (Util2.SDK_INT >= Util2.minSdkForEncoding(num.intValue()) && AudioTrack.isDirectPlaybackSupported(new AudioFormat.Builder().setChannelMask(12).setEncoding(num.intValue()).setSampleRate(48000).build(), (AudioAttributes) audioAttributes.getPlatformAttributes().attributes)) {
                builder.add(num);
            }
        }
        // Encoding 2, which is 16-bit PCM, is always added, whatever the probes found.
        builder.add(2);
        return builder.build();
    }

    public static int getMaxDirectChannelCount(int encoding, int sampleRate, AudioAttributesHolder audioAttributes) {
        // Channel counts are tried from 10 down to 1, and the first supported count is returned.
        // For example, if 8 is unsupported and 6 is supported, the result is 6. Counts whose mask
        // is 0 are skipped, and 0 means no count worked.
        for (int channelCount = 10; channelCount > 0; channelCount += -1) {
            int mask = Util2.channelMaskForCount(channelCount);
            if (mask != 0 && AudioTrack.isDirectPlaybackSupported(new AudioFormat.Builder().setEncoding(encoding).setSampleRate(sampleRate).setChannelMask(mask).build(), (AudioAttributes) audioAttributes.getPlatformAttributes().attributes)) {
                return channelCount;
            }
        }
        return 0;
    }
}
