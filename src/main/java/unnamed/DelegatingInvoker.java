/*
 * Function1 adapter whose kind picks the cast: kind 0 passes the argument to Fi.a as a qi, any
 * other kind as an Ai. An argument of the wrong type throws ClassCastException.
 */
package unnamed;

import com.inmobi.media.Ai;
import com.inmobi.media.Fi;
import kotlin.jvm.functions.Function1;

public final class DelegatingInvoker implements Function1 {
   public final int kind;
   public final Fi owner;

   public DelegatingInvoker(Fi owner, int kind) {
      this.kind = kind;
      this.owner = owner;
   }

   public Object invoke(Object argument) {
      switch(this.kind) {
      case 0:
         return Fi.a(this.owner, (com.inmobi.media.qi)argument);
      default:
         return Fi.a(this.owner, (Ai)argument);
      }
   }
}
