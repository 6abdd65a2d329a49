/*
 * Stateless singleton that builds android.window.BackEvent objects and reads their touch position,
 * progress and swipe edge.
 */
package unnamed;

import android.window.BackEvent;

public final class BackEventHelper {
   public static final BackEventHelper INSTANCE = new BackEventHelper();

   public final BackEvent createBackEvent(float touchX, float touchY, float progress, int swipeEdge) {
      return new BackEvent(touchX, touchY, progress, swipeEdge);
   }

   public final float getProgress(BackEvent event) {
      // getClass() throws NullPointerException for a null event before the getter runs; the other
      // getters guard the same way.
      event.getClass();
      return event.getProgress();
   }

   public final int getSwipeEdge(BackEvent event) {
      event.getClass();
      return event.getSwipeEdge();
   }

   public final float getTouchX(BackEvent event) {
      event.getClass();
      return event.getTouchX();
   }

   public final float getTouchY(BackEvent event) {
      event.getClass();
      return event.getTouchY();
   }
}
