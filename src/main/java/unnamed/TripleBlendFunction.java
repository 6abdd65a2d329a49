/*
 * Mixes three animation vectors under a long key: combine derives the key with computeKey and
 * passes it with the same three vectors to mixWith, and reset does nothing by default.
 */
package unnamed;

public interface TripleBlendFunction {
    AnimVector mixWith(long key, AnimVector first, AnimVector second, AnimVector third);

    AnimVector mixAlt(long key, AnimVector first, AnimVector second, AnimVector third);

    long computeKey(AnimVector first, AnimVector second, AnimVector third);

    default AnimVector combine(AnimVector first, AnimVector second, AnimVector third) {
        return this.mixWith(this.computeKey(first, second, third), first, second, third);
    }

    default void reset() {
    }
}
