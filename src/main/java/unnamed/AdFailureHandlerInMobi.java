package unnamed;

// Library internals moved out of AdFailureHandler.run's switch (the InMobi SDK callbacks: kind 28 and the default branch). Not in the build (README, "Not in the build").

import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.media.Oj;
import com.inmobi.media.Pm;

final class AdFailureHandlerInMobi {
    public final void run() {
        switch (this.kind) {
            case 28: {
                Pm.a((Pm) this.target, (Oj) this.first, (HashMap) this.second);
                return;
            }
            default: {
                Pm.a((com.inmobi.media.n1) this.target, (Pm) this.first, (InMobiAdRequestStatus) this.second);
                return;
            }
        }
    }
}
