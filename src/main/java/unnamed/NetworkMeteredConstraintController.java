/*
 * Constraint controller for work whose required network type is 5. The constraint counts as met
 * when the tracked network state is connected and not marked notMetered.
 */
package unnamed;

import android.os.Build;

public final class NetworkMeteredConstraintController extends ConstraintController {
    public static final String TAG;

    static {
        TAG = Logger.createTag("NetworkMeteredCtrlr");
    }

    public NetworkMeteredConstraintController(final ConstraintTracker constraintTracker) {
        super(constraintTracker);
    }

    @Override
    public final boolean hasConstraint(final WorkSpec workSpec) {
        return workSpec.constraints.requiredNetworkType == 5;
    }

    @Override
    public final boolean isConstraintMet(final Object state) {
        final NetworkState networkState = (NetworkState) state;
        if (Build.VERSION.SDK_INT < 26) {
            // Below API 26 the metered check is skipped and only connectivity counts. This message
            // is logged on each such check.
            Logger.get().log(TAG, "Metered network constraint is not supported before API 26, only checking for connected state.", new Throwable[0]);
            return !networkState.notConnected;
        }
        return !networkState.notConnected && !networkState.notMetered;
    }
}
