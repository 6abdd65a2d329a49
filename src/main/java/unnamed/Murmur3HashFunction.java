/*
 * Hash function marker with seed 0 whose instances are all interchangeable.
 */
package unnamed;

import java.io.Serializable;

public final class Murmur3HashFunction extends HandlerFactory implements Serializable {
   public static final int seed;

   static {
      seed = 0;
      int defaultSeed = HashConstants.defaultSeed;
   }

   @Override
   public final boolean equals(Object other) {
      // Every instance equals every other, and hashCode returns a class-wide constant to match.
      return other instanceof Murmur3HashFunction;
   }

   @Override
   public final int hashCode() {
      return Murmur3HashFunction.class.hashCode();
   }

   @Override
   public final String toString() {
      return "Hashing.murmur3_128(0)";
   }
}
