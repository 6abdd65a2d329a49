/*
 * Runnable that performs one of several actions on a target object with a boolean argument, chosen
 * by kind at construction. Kind 0 updates a player's enabled flag. Kind 1 refreshes a drawer
 * fragment's delete dialog. Kinds 2 to 5, and any other value, call into ad SDK helpers with the
 * target cast to the type each one expects.
 */
package unnamed;

import android.content.Context;
import android.webkit.WebView;

import jp.co.evbelio.android.launcher.home.drawer.DrawerFragment;

public final class DispatchRunnable7 implements Runnable {
    /**
     * Selects the branch in run; values outside 0 to 5 fall to the WebView branch, so target must
     * match the type that branch casts to.
     */
    public final int kind;
    public final Object target;
    public final boolean flag;

    public final void run() {
        switch(this.kind) {
            case 0: {
                PlayerComponent videoOutput = (PlayerComponent)((ContextHolder)this.target).component;
                PlayerCore core = videoOutput.player;
                int sdkInt = Util2.sdkInt;
                // The event is sent only on an actual change, so posting the same flag twice
                // notifies listeners once.
                if(core.enabledFlag != this.flag) {
                    core.enabledFlag = this.flag;
                    core.listeners.sendEvent(23, new FlagChangedEvent(this.flag));
                }
                return;
            }
            case 1: {
                DrawerFragment drawerFragment = (DrawerFragment)((EventLogger)this.target).payload;
                // Exits when the fragment is detached or its host activity is finishing, so no UI
                // is touched then.
                if(!drawerFragment.isAdded() || ActivityViewUtils.isFinishing(drawerFragment.getHostActivity())) {
                    return;
                }

                SelectionState selection = (SelectionState)drawerFragment.findComponent(SelectionState.class);
                if(selection != null) {
                    // Any current selection is cleared before the dialog is shown.
                    selection.selected.clear();
                }

                // The marker is hidden when the flag is set or nothing is pending deletion; a null
                // pending list counts as empty.
                if(this.flag || (drawerFragment.pendingDeletes == null || drawerFragment.pendingDeletes.isEmpty())) {
                    drawerFragment.setMarkerVisible(false);
                }

                drawerFragment.showDeleteDialog(this.flag);
                return;
            }
            case 2: {
                com.applovin.impl.adview.a.b(((com.applovin.impl.adview.a)this.target), this.flag);
                break;
            }
            case 3: {
                com.mbridge.msdk.system.a.c(((com.mbridge.msdk.system.a)this.target), this.flag);
                break;
            }
            case 4: {
                com.inmobi.media.ni.a(((Context)this.target), this.flag);
                break;
            }
            case 5: {
                com.applovin.impl.q4.k(((com.applovin.impl.q4)this.target), this.flag);
                break;
            }
            default: {
                com.applovin.impl.t8.c(((WebView)this.target), this.flag);
                break;
            }
        }
    }

    public DispatchRunnable7(Object target, boolean flag, int kind) {
        this.kind = kind;
        this.target = target;
        this.flag = flag;
    }
}
