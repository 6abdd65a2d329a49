/*
 * Builds uppercase hex trace ids from the current time, a process-wide counter and the pid,
 * followed by a seed fixed for the life of the class. The static block hashes a random UUID plus
 * the load time once into sessionSeed. Each constructor call packs 4 bytes of seconds, 2 of
 * milliseconds, 2 of counter and 2 of pid. It keeps the first 20 characters of their hex form
 * followed by the seed's first 12 characters.
 */
package unnamed;

import android.os.Process;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

public final class TraceIdGenerator {
    public static final String sessionSeed;
    public static final AtomicLong counter;
    public final String uniqueId;

    public TraceIdGenerator() {
        long currentTimeMillis = new Date().getTime();

        long intSeconds = currentTimeMillis / 1000L;

        long milliseconds = currentTimeMillis % 1000L;

        ByteBuffer byteBuffer = ByteBuffer.allocate(4);
        // Seconds are truncated to int, and ByteBuffer writes big-endian by default, so the most
        // significant byte comes first.
        byteBuffer.putInt((int) intSeconds);
        byteBuffer.order(ByteOrder.BIG_ENDIAN);
        ((Buffer) byteBuffer).position(0);
        byte[] arrByte = byteBuffer.array();

        byte secBytes0 = arrByte[0];

        byte secBytes1 = arrByte[1];
        byte secBytes2 = arrByte[2];
        byte secBytes3 = arrByte[3];
        // Milliseconds from 0 to 999 fit in two bytes; for example, 999 gives 0x03 0xE7.
        byte[] arrByteLong = shortBytes(milliseconds);
        byte msBytes0 = arrByteLong[0];
        byte msBytes1 = arrByteLong[1];
        // Only the counter's low 16 bits are kept, so 65537 encodes the same as 1.
        byte[] arrByteLong2 = shortBytes(counter.incrementAndGet());
        byte counterBytes0 = arrByteLong2[0];
        byte counterBytes1 = arrByteLong2[1];
        int pid = Process.myPid();

        // Only the pid's low 16 bits are kept.
        byte[] arrByteShort = shortBytes(Integer.valueOf(pid).shortValue());
        String hex = HexUtils.toHexString(
                new byte[]{
                        secBytes0, secBytes1, secBytes2, secBytes3, msBytes0, msBytes1,
                        counterBytes0, counterBytes1, arrByteShort[0],
                        arrByteShort[1]});
        // The 12-, 4- and 4-character pieces are joined back in order, so the first 20 hex
        // characters appear unchanged before the seed prefix.
        this.uniqueId = String.format(Locale.US, "%s%s%s%s",
                hex.substring(0, 12),
                hex.substring(12, 16),
                hex.subSequence(16, 20),
                sessionSeed.substring(0, 12)).toUpperCase(Locale.US);
    }

    static {
        String uuid = UUID.randomUUID().toString();
        long time = System.currentTimeMillis();
        String combined = uuid + time;

        String hashString = HexUtils.hashString(combined);

        sessionSeed = hashString;
        counter = new AtomicLong(0L);
    }

    /**
     * Keeps the value's low 16 bits, most significant byte first; for example, 0x12345 gives 0x23
     * 0x45.
     */
    public static byte[] shortBytes(long uniqueStr) {
        byte[] byteArray;
        {
            byte[] arrByte;
            ByteBuffer bb = ByteBuffer.allocate(2);
            bb.putShort((short) uniqueStr);
            bb.order(ByteOrder.BIG_ENDIAN);
            ((Buffer) bb).position(0);
            arrByte = bb.array();

            byteArray = arrByte;
        }
        return byteArray;
    }

    @Override
    public final String toString() {
        return this.uniqueId;
    }
}
