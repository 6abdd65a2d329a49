/*
 * Dialog button handler whose kind picks the action on the captured ContainerView: kind 0 calls
 * scheduleFinishDrag and any other kind calls commitDrop. The index of the clicked button plays no
 * part in the choice.
 */
package unnamed;

import android.content.DialogInterface;

import jp.co.evbelio.android.launcher.home.ContainerView;

public final class ContainerDialogClickListener implements android.content.DialogInterface.OnClickListener {
   public final int kind;
   public final ContainerView container;

   public ContainerDialogClickListener(ContainerView container, int kind) {
      this.kind = kind;
      this.container = container;
   }

   public final void onClick(DialogInterface dialog, int which) {
      switch(this.kind) {
      case 0:
         ContainerView view = this.container;
         which = ContainerView.DIRECTION_NONE;
         view.scheduleFinishDrag();
         break;
      default:
         view = this.container;
         which = ContainerView.DIRECTION_NONE;
         view.commitDrop();
      }

   }
}
