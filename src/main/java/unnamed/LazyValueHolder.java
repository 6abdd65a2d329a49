package unnamed;

import androidx.compose.runtime.PersistentCompositionLocalMap;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

/**
 * Adapts a Kotlin Lazy to Mapper3: map ignores the composition locals and returns the lazy value,
 * running the initializer only on the first successful access.
 */
public final class LazyValueHolder implements Mapper3 {
   public final Lazy lazy;

   public LazyValueHolder(Function0 initializer) {
      this.lazy = LazyKt.lazy(initializer);
   }

   @Override
   public final Object map(PersistentCompositionLocalMap locals) {
      return this.lazy.getValue();
   }
}
