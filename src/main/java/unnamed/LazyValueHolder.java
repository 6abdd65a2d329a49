package unnamed;

import kotlin.jvm.functions.Function0;

public final class LazyValueHolder implements Mapper3 {
   public final SynchronizedLazy lazy;

   public LazyValueHolder(Function0 initializer) {
      this.lazy = new SynchronizedLazy(initializer);
   }

   @Override
   public final Object map(LocalValueMap locals) {
      return this.lazy.getValue();
   }
}
