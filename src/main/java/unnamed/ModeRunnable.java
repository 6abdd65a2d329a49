/*
 * Runnable that defers one of two static Lj calls, passing the same four captured arguments to
 * either. Mode 0 runs Lj.b and any other mode runs Lj.a.
 */
package unnamed;

import com.inmobi.media.Ej;
import com.inmobi.media.Lj;
import com.inmobi.media.Mj;

public final class ModeRunnable implements Runnable {
    public final int mode;
    public final com.inmobi.media.yq adHost;
    public final com.inmobi.media.fk adView;
    public final Mj adRequest;
    public final Ej adConfig;

    public ModeRunnable(com.inmobi.media.yq adHost, com.inmobi.media.fk adView, Mj adRequest, Ej adConfig, int mode) {
        this.mode = mode;
        this.adHost = adHost;
        this.adView = adView;
        this.adRequest = adRequest;
        this.adConfig = adConfig;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        Ej adConfig = this.adConfig;
        Mj adRequest = this.adRequest;
        com.inmobi.media.fk adView = this.adView;
        com.inmobi.media.yq adHost = this.adHost;
        // Only 0 is special-cased, so every nonzero mode, negative ones included, takes the
        // default branch.
        switch (mode) {
            case 0:
                Lj.b(adHost, adView, adRequest, adConfig);
                return;
            default:
                Lj.a(adHost, adView, adRequest, adConfig);
                return;
        }
    }
}
