/*
 * Generates 64-bit ids from one 48-bit linear congruential state. The state is seeded from
 * SecureRandom at class load and advanced with compare-and-set, so concurrent callers never share
 * a step.
 */
package unnamed;

import android.os.StrictMode;

import java.security.SecureRandom;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

public final class IdGenerator {
  public static final IdGenerator instance;

  public final UUID uuid;
  public final AtomicLong state;

  public IdGenerator(long seed, UUID uuid) {
    this.uuid = uuid;
    this.state =
      new AtomicLong(((seed ^ 0x5DEECE66DL)) & ((1L << 48) - 1L));
  }

  static {
    StrictMode.ThreadPolicy oldPolicy = StrictMode.allowThreadDiskReads();
    try {
      UUID uuid = UUID.randomUUID();

      instance = new IdGenerator(new SecureRandom().nextLong(), uuid);
    } finally {
      StrictMode.setThreadPolicy(oldPolicy);
    }
  }

  /** Advances the 48-bit linear congruential state twice and joins two 32-bit outputs. */
  public final long nextId() {
    long seed;
    long nextSeed;
    long upper;
    do {
      seed = this.state.get();
      upper = (seed * 25214903917L + 11L) & ((1L << 48) - 1L);
      nextSeed = (upper * 25214903917L + 11L) & ((1L << 48) - 1L);
    } while (!this.state.compareAndSet(seed, nextSeed));

    // The top half is bits 16 to 47 of the first step and the bottom half those of the second; the
    // bottom int is sign-extended, so, for example, high 1 and low -1 give 0xFFFFFFFF.
    return ((long) (int) (upper >>> 16) << 32) + (int) (nextSeed >>> 16);
  }
}
