/*
 * Icon delegate whose tearDown removes the long-click listener from the layout and its icon view,
 * in mode 0 only; other modes do nothing.
 */
package unnamed;

import com.google.android.material.internal.CheckableImageButton;

public final class EndIconCleanup extends IconDelegate {
  public final int mode;

  public EndIconCleanup(TouchExplorationView touchExplorationView1, int mode) {
    super(touchExplorationView1);
    this.mode = mode;
  }

  @Override
  public void tearDown() {
    switch (this.mode) {
      case 0:
        TouchExplorationView touchExplorationview1 = this.layout;
        // Clears the stored listener as well as the button's own, then passes null to
        // applyLongClickListener for the same button.
        touchExplorationview1.longClickListener = null;
        CheckableImageButton accessoryView = touchExplorationview1.iconView;
        accessoryView.setOnLongClickListener(null);
        ViewHelpers.applyLongClickListener(accessoryView, null);
        return;
      default:
        return;
    }
  }
}
