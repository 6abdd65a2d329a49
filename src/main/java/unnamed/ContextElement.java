/*
 * A context entry with one fixed key, whose fold, lookup, key removal and combining operations
 * each pass this element to the matching BundleUtils helper.
 */
package unnamed;

public abstract class ContextElement implements ContextEntry {

   private final ContextKey key;

   @Override
   public <R> R fold(R initial, BinaryOperation operation) {
      // Unchecked cast, so a wrong type argument fails only where the caller uses the result.
      return (R) BundleUtils.foldEntry(this, initial, operation);
   }

   @Override
   public <E extends ContextEntry> E get(ContextKey key) {
      return (E) BundleUtils.getEntry(this, key);
   }

   @Override
   public ContextSet minusKey(ContextKey key) {
      return BundleUtils.minusEntryKey(this, key);
   }

   @Override
   public ContextSet plus(ContextSet context) {
      return BundleUtils.plusContext(this, context);
   }

   public ContextElement(ContextKey key) {
      super();
      this.key = key;
   }

   @Override
   public ContextKey getKey() {
      return this.key;
   }
}
