package unnamed;

import java.util.function.ToIntFunction;

/**
 * Each counted notification adds one to the badge (as LauncherHelper.countDismissableNotifications
 * counts them).
 */
public final class CountMapper implements ToIntFunction {

    @Override
    public final int applyAsInt(Object obj) {
        return 1;
    }
}
