package unnamed;

public abstract class ThreadScopedCache {
   public static final ConfigHolder2 sharedCache = new ConfigHolder2(4);
   public static final ConfigHolder2 threadCache = new ConfigHolder2(4);

   /**
    * Creates an empty NodeList on the first call, stores it in threadCache, and reuses whatever
    * list the cache returns after that.
    */
   public static final NodeList getScope() {
      ConfigHolder2 cache = threadCache;
      NodeList scope = (NodeList)cache.get();
      if (scope == null) {
         scope = new NodeList(new ScopeEntry[0]);
         cache.put(scope);
      }

      return scope;
   }
}
