/*
 * Listener run when the consent form closes: it puts the saved icon back on the floating action
 * button, makes the button clickable again and hides the progress spinner. It then plays a flip
 * animation on the button and hands animateFlip a listener that carries a DispatchAction with code
 * 7 for the owning ConsentController.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;

/** Restores the button and progress state after the consent form is dismissed. */
public final class AdNoticeConsentDismissListener implements ConsentForm.OnConsentFormDismissedListener {
  public final ConsentController owner;
  public final FloatingActionButton fab;
  public final Drawable icon;
  public final CircularProgressIndicator progressIndicator;
  public final Context context;

  public AdNoticeConsentDismissListener(ConsentController owner,
                                 FloatingActionButton colorFabButton,
                                 Drawable fabIcon,
                                 CircularProgressIndicator progressIndicator,
                                 Context context) {
    this.owner = owner;
    this.fab = colorFabButton;
    this.icon = fabIcon;
    this.progressIndicator = progressIndicator;
    this.context = context;
  }

  @Override
  public final void onConsentFormDismissed(FormError formError) {
    // A form error is only read here, so the restore below runs whether or not the form failed.
    if (formError != null) {
      formError.getErrorCode();
      formError.getMessage();
    }
    FloatingActionButton fab = this.fab;
    fab.setImageDrawable(icon);
    fab.setClickable(true);
    progressIndicator.setVisibility(View.GONE);
    // The DispatchAction is not run here; it goes to animateFlip inside an animator listener.
    EndActionAnimatorListener action = new EndActionAnimatorListener();
    action.runnable = new DispatchAction(owner, 7);
    LauncherUtils.animateFlip(context, fab, true, action);
  }
}
