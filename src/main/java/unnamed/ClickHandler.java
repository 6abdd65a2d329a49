package unnamed;

import android.view.View;

public final class ClickHandler implements View.OnClickListener {
  public final int kind;
  public final Object host;

  public ClickHandler(Object adOverlayView2, int kind) {
    this.kind = kind;
    this.host = adOverlayView2;
  }

  @Override
  public final void onClick(View view) {
    // Kind 0 acts on the blank-space click type, 1 is the secondary click, and any other kind
    // finishes.
    switch (kind) {
      // (kinds 0, 1 and the default case, the FiveAd SDK's AdOverlayView2 clicks: moved to ClickHandlerFiveAd)
    }
  }
}
