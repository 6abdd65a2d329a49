/*
 * Filters ApplicationExitInfo records by exit reason: kind 0 accepts ANR exits, and any other kind
 * accepts low-memory exits whose description passes the contains check, or processes signaled with
 * SIGKILL.
 */
package unnamed;

import android.app.ApplicationExitInfo;
import android.system.OsConstants;

import java.util.function.Predicate;

public final class ExitReasonPredicate implements Predicate{
    public final int kind;
    public ExitReasonPredicate(int kind) {
        this.kind = kind;
    }

    @Override
    public final boolean test(Object o) {
        switch (this.kind) {
            case 0:
                // Every object tested must be an ApplicationExitInfo, or the cast throws
                // ClassCastException.
                return ((ApplicationExitInfo) o).getReason() == ApplicationExitInfo.REASON_ANR ? true : false;
            default:
                ApplicationExitInfo info = (ApplicationExitInfo) o;
                return (info.getReason() == ApplicationExitInfo.REASON_LOW_MEMORY && info.getDescription() != null && info.getDescription().contains("")) || (info.getReason() == ApplicationExitInfo.REASON_SIGNALED && info.getStatus() == OsConstants.SIGKILL) ? true : false;
        }
    }
}
