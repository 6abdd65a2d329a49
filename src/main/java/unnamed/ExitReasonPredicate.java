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
                return ((ApplicationExitInfo) o).getReason() == 6 ? true : false;
            default:
                ApplicationExitInfo info = (ApplicationExitInfo) o;
                return (info.getReason() == 3 && info.getDescription() != null && info.getDescription().contains("")) || (info.getReason() == 2 && info.getStatus() == OsConstants.SIGKILL) ? true : false;
        }
    }
}
