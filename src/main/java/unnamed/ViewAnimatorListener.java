/*
 * Animation listener whose kind selects both the target type and the behavior: kinds 0 and 1 show
 * a popup's context view, while any other kind finishes hiding it. At the end of the animation,
 * every kind detaches this listener from the host's fadeAnimation and then clears that field.
 */
package unnamed;

import android.view.View;
import android.widget.PopupWindow;

import java.util.WeakHashMap;

public final class ViewAnimatorListener extends AnimationCallbackBase {
   public final int kind;
   public final Object target;

   public ViewAnimatorListener(Object target, int kind) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public void onStart() {
      switch(this.kind) {
      case 0:
         PopupRunnable runnable = (PopupRunnable)this.target;
         // 0 is View.VISIBLE.
         runnable.popup.contextView.setVisibility(0);
         break;
      case 1:
         PopupHost host = (PopupHost)this.target;
         host.contextView.setVisibility(0);
         if (host.contextView.getParent() instanceof View) {
            View parent = (View)host.contextView.getParent();
            WeakHashMap registry = InsetsCompat.viewRegistry;
            // Asks the parent View to dispatch window insets again after the visibility change.
            parent.requestApplyInsets();
         }
         break;
      default:
         break;
      }

   }

   @Override
   public final void onEnd() {
      switch(this.kind) {
      case 0:
         PopupHost popup = ((PopupRunnable)this.target).popup;
         // Alpha is forced to 1, so the view ends fully opaque whatever value the animation
         // stopped at.
         popup.contextView.setAlpha(1.0F);
         popup.fadeAnimation.setListener((AnimationCallbackBase)null);
         popup.fadeAnimation = null;
         break;
      case 1:
         PopupHost host = (PopupHost)this.target;
         host.contextView.setAlpha(1.0F);
         host.fadeAnimation.setListener((AnimationCallbackBase)null);
         host.fadeAnimation = null;
         break;
      default:
         AppHelper2 helper = (AppHelper2)this.target;
         PopupHost owner = (PopupHost)helper.secondary;
         // 8 is View.GONE. A popup window, if present, is dismissed; otherwise the parent View
         // receives an insets request.
         owner.contextView.setVisibility(8);
         PopupWindow popupWindow = owner.popupWindow;
         if (popupWindow != null) {
            popupWindow.dismiss();
         } else if (owner.contextView.getParent() instanceof View) {
            View parent = (View)owner.contextView.getParent();
            WeakHashMap registry = InsetsCompat.viewRegistry;
            parent.requestApplyInsets();
         }

         owner.contextView.reset();
         // fadeAnimation must still be non-null here, because the listener is cleared on it before
         // the field is nulled.
         owner.fadeAnimation.setListener((AnimationCallbackBase)null);
         owner.fadeAnimation = null;
         View decorView = owner.decorView;
         WeakHashMap registry = InsetsCompat.viewRegistry;
         decorView.requestApplyInsets();
      }

   }
}
