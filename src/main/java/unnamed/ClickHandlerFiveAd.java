package unnamed;

// Library internals moved out of a kind hub. Not in the build (README, "Not in the build").

import android.view.View;

/**
 * Copies of the FiveAd-style ad SDK (the full-screen overlay's blank-space, secondary and close
 * clicks on AdOverlayView2) that R8 merged into unnamed.ClickHandler (moved out verbatim); only
 * AdOverlayView2 makes these kinds. The hub's host field and constructor were typed AdOverlayView2.
 * Not in the build (README, "Not in the build").
 */
final class ClickHandlerFiveAd {
  public final int kind = 0;
  public final AdOverlayView2 host = null;

  public final void onClick(View view) {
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
