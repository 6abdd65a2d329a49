/*
 * Deferred task that runs one of two ContainerView actions chosen by mode: mode 0 updates the
 * target well, and any other value finishes the drag.
 */
package unnamed;

import jp.co.evbelio.android.launcher.home.ContainerView;

public final class ContainerRunnable implements Runnable {
  public final int mode;
  public final ContainerView container;
  /**
   * Any mode other than 0 takes the finish-drag path.
   */
  public ContainerRunnable(ContainerView container, int mode) {
    this.mode = mode;
    this.container = container;
  }
  @Override
  public final void run() {
    int mode=this.mode;
    ContainerView container=this.container;
    switch (mode) {
      case 0: {
        int initialState = ContainerView.DIRECTION_NONE;
        container.updateTargetWell();
        return;
      }
      default: {
        int initialState = ContainerView.DIRECTION_NONE;
        container.finishDrag();
        return;
      }
    }
  }
}
