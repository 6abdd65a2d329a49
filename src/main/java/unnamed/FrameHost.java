/*
 * Exposes a FrameLayout container that switches between loading and content display.
 */
package unnamed;

import android.widget.FrameLayout;

public interface FrameHost {
   FrameLayout getContainer();

   void release();

   void showContent();

   void showLoading();
}
