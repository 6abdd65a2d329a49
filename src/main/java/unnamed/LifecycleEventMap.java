/*
 * Precomputed table from Lifecycle.Event ordinals to dense case numbers for switch statements.
 */
package unnamed;

import androidx.lifecycle.Lifecycle;

public abstract class LifecycleEventMap {
   // maps event ordinals to switch case indices
   public static final int[] $SwitchMap$unnamed$LifecycleEventType;

   static {
      // The array is sized to the runtime enum, so every ordinal is in range, and slots left at 0
      // mean no case. Each NoSuchFieldError catch lets a missing constant leave its slot at 0
      // instead of failing class initialization. Example: ON_STOP maps to 2.
      int[] cases = new int[Lifecycle.Event.values().length];
      try {
         cases[Lifecycle.Event.ON_CREATE.ordinal()] = 1;
      } catch (NoSuchFieldError e) {
      }
      try {
         cases[Lifecycle.Event.ON_STOP.ordinal()] = 2;
      } catch (NoSuchFieldError e) {
      }
      try {
         cases[Lifecycle.Event.ON_START.ordinal()] = 3;
      } catch (NoSuchFieldError e) {
      }
      try {
         cases[Lifecycle.Event.ON_PAUSE.ordinal()] = 4;
      } catch (NoSuchFieldError e) {
      }
      try {
         cases[Lifecycle.Event.ON_RESUME.ordinal()] = 5;
      } catch (NoSuchFieldError e) {
      }
      try {
         cases[Lifecycle.Event.ON_DESTROY.ordinal()] = 6;
      } catch (NoSuchFieldError e) {
      }
      try {
         cases[Lifecycle.Event.ON_ANY.ordinal()] = 7;
      } catch (NoSuchFieldError e) {
      }
      $SwitchMap$unnamed$LifecycleEventType = cases;
   }
}
