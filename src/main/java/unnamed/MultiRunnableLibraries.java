/*
 * Runs one of thirteen branches chosen by type, each casting payload to that branch's own type and
 * passing arg on as an int. Types 0 to 11 each have a branch, and any other value falls through to
 * the default branch. If type and payload do not match, the cast throws ClassCastException. Only
 * case 1 has logic of its own; it maps Android audio focus codes onto focus states and player
 * updates.
 */
package unnamed;

// Library internals moved out of a kind hub. Not in the build (README, "Not in the build").

import android.view.View;

import com.applovin.mediation.nativeAds.adPlacer.MaxAdPlacer;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.sidesheet.SideSheetBehavior;
import com.inmobi.media.A2;
import com.tiktok.appevents.TTAppEventLogger;

import java.lang.ref.Reference;

/**
 * The library types R8 merged into unnamed.MultiRunnable.run (moved out verbatim): Media3's audio
 * focus change (1), Cronet's status listener (2), Material (MaterialButton icon size, SideSheetBehavior
 * settle), AppLovin, InMobi, TikTok and Google Mobile Ads internals, and an unidentified dispatch (5).
 * No app file constructs them. Not in the build (README, "Not in the build").
 */
final class MultiRunnableLibraries {
    /**
     * The only number each branch passes on. In case 1 it is the focus change code.
     */
    public int arg;
    /**
     * Picks the branch. Values below 0 or above 11 all reach the default branch.
     */
    public int type;
    public Object payload;

    public final void run() {
        int i = this.type;
        int i2 = this.arg;
        Object obj = this.payload;
        switch (i) {
            case 0:
                A2.a((A2) obj, i2);
                return;
            case 1:
                // Audio focus change
                AudioFocusManager focusManager = ((FocusChangeHandler) obj).manager;
                // The codes follow Android AudioManager: -3 is a loss where ducking is allowed, -2
                // a transient loss, -1 a permanent loss, 1 a gain. Any other value only logs a
                // warning.
                if (i2 != -3 && i2 != -2) {
                    if (i2 != -1) {
                        if (i2 != 1) {
                            RxExceptions.logWarning(i2, "Unknown focus change type: ", "AudioFocusManager");
                            return;
                        }
                        // On a gain the state becomes 2 before the player is updated. With no
                        // playerControl, only the state changes.
                        focusManager.setFocusState(2);
                        PlayerControl playerControl = focusManager.playerControl;
                        if (playerControl != null) {
                            PlayerImpl player = playerControl.player;
                            player.updatePlayWhenReady(1, 1, player.getPlayWhenReady());
                            return;
                        }
                        return;
                    }
                    // On a permanent loss the player is updated first, then focus is abandoned and
                    // the state set to 1.
                    PlayerControl playerControl2 = focusManager.playerControl;
                    if (playerControl2 != null) {
                        PlayerImpl player2 = playerControl2.player;
                        player2.updatePlayWhenReady(-1, 2, player2.getPlayWhenReady());
                    }
                    focusManager.abandonFocus();
                    focusManager.setFocusState(1);
                    return;
                } else if (i2 != -2) {
                    // Only -3 reaches this branch, and it changes the state to 4 without touching
                    // the player.
                    focusManager.setFocusState(4);
                    return;
                } else {
                    // Only -2 reaches this branch: the player is updated with 0 and the state set
                    // to 3.
                    PlayerControl playerControl3 = focusManager.playerControl;
                    if (playerControl3 != null) {
                        PlayerImpl player3 = playerControl3.player;
                        player3.updatePlayWhenReady(0, 1, player3.getPlayWhenReady());
                    }
                    focusManager.setFocusState(3);
                    return;
                }
            case 2:
                ((DelegatingStatusListener) obj).onStatus(i2);
                return;
            case 3:
                ((MaterialButton) obj).setIconSize(i2);
                return;
            case 4:
                MaxAdPlacer.a((MaxAdPlacer) obj, i2);
                return;
            case 5:
                ((ObjectUtils) obj).dispatch(i2);
                return;
            case 6:
                SideSheetBehavior sideSheetBehavior = (SideSheetBehavior) obj;
                // p holds a Reference to the sheet's view. If it is unset or its view has been
                // cleared, the settle call is skipped.
                Reference reference = sideSheetBehavior.p;
                View view = reference != null ? (View) reference.get() : null;
                if (view != null) {
                    sideSheetBehavior.z(view, i2, false);
                    return;
                }
                return;
            case 7:
                TTAppEventLogger.a((TTAppEventLogger) obj, i2);
                return;
            case 8:
                com.applovin.impl.adview.a.q((com.applovin.impl.adview.a) obj, i2);
                return;
            case 9:
                com.applovin.impl.sdk.j.b((com.applovin.impl.sdk.j.a) obj, i2);
                return;
            case 10:
                com.applovin.impl.r2.d((com.applovin.impl.r2) obj, i2);
                return;
            case 11:
                com.inmobi.media.ub.a((com.inmobi.media.ub) obj, i2);
                return;
            default:
                ((ads_mobile_sdk.zm3) obj).c(i2 + 1);
                return;
        }
    }
}
