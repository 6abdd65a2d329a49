package unnamed;

import android.view.View;

public final class ClickHandler implements View.OnClickListener {
  public final int kind;
  public final AdOverlayView2 host;

  public ClickHandler(AdOverlayView2 adOverlayView2, int kind) {
    this.kind = kind;
    this.host = adOverlayView2;
  }

  @Override
  public final void onClick(View view) {
    // Kind 0 acts on the blank-space click type, 1 is the secondary click, and any other kind
    // finishes.
    switch (kind) {
      case 0: {
        PlayerScreenController playerScreenController = host.callbacks;
        CallToActionPresenter adState = host.adState;
        BlankSpaceClickType blankSpaceClickType = (BlankSpaceClickType) adState.edgePath;
        // A null click type maps to -1. Only mapped values 2, 3 and 4 do anything; any other value
        // makes the click a no-op.
        int ordinal = blankSpaceClickType == null ? -1 : ClickTypeSwitchMap.$SwitchMap$unnamed$BlankSpaceClickType[blankSpaceClickType.ordinal()];
        if (ordinal == 2) {
          playerScreenController.togglePlayback();
        } else if (ordinal == 3) {
          playerScreenController.finish((Boolean) adState.edgeMatrices);
        } else if (ordinal == 4) {
          NodeUtils.openRedirect(host.viewVisibilities, host, (Wrapper) adState.redirectConfig);
        }
        return;
      }
      case 1:
        host.callbacks.handleSecondaryClick();
        return;
      default:
        host.callbacks.finish((Boolean) host.adState.edgeMatrices);
        return;
    }
  }
}
