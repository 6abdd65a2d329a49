package unnamed;

import android.view.View;

// Library internals moved out of ClickDispatcher2.onClick's switch (the FiveAd-style video ad SDK:
// kind 27 is the video ad's click-through; no app file builds this kind).
// Not in the build (README, "Not in the build").

final class ClickDispatcher2FiveAd {
    public final void onClick(View view) {
        switch (this.kind) {
            case 27:
                AdClickBinding binding = (AdClickBinding) obj;
                ((VideoAdController) binding.controller).onClick2(((AdContent) binding.content).getTarget());
                return;
        }
    }
}
