/*
 * Reports a work constraint for work specs whose required network type code is 4; the constraint
 * counts as broken while the network is disconnected or roaming.
 */
package unnamed;

public final class NetworkNotRoamingController extends BaseConstraintController {
    static {
        WorkLogger.tagWithPrefix("NetworkNotRoamingCtrlr");
    }

    @Override
    public final boolean matchesConstraint(WorkSpecRecord spec) {
        return spec.constraints.networkType == 4;
    }

    @Override
    public final boolean isConstraintBroken(Object value) {
        NetworkStatus state = (NetworkStatus) value;
        return !state.connected || state.roaming;
    }

    public NetworkNotRoamingController(ViewBitmapUtils tracker) {
        super(tracker);
    }
}
