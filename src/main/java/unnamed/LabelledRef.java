package unnamed;

/**
 * Immutable triple of an index, a RefTarget and a label, all fixed at construction.
 */
public final class LabelledRef {
   public final int index;
   public final RefTarget target;
   public final String label;

   public LabelledRef(int index, RefTarget target, String label) {
      this.index = index;
      this.target = target;
      this.label = label;
   }
}
