package unnamed;

public interface TripleBlendFunction {
    Operand mixWith(long key, Operand first, Operand second, Operand third);

    Operand mixAlt(long key, Operand first, Operand second, Operand third);

    long computeKey(Operand first, Operand second, Operand third);

    /**
     * The key is derived from the same three operands, and they are then mixed with mixWith, never
     * mixAlt.
     */
    default Operand combine(Operand first, Operand second, Operand third) {
        return this.mixWith(this.computeKey(first, second, third), first, second, third);
    }

    default void reset() {
    }
}
