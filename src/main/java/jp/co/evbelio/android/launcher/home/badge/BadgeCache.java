package jp.co.evbelio.android.launcher.home.badge;

import java.util.HashMap;
import java.util.Map;

/**
 * The badge settings already read: whether an app key shows the "new" badge (newArrivalBadges),
 * whether an item shows notification badges (notificationBadges), and the bulk badge switch
 * (bulk, valid while isInitializeBulk is set). A changed badge setting clears notificationBadges
 * and isInitializeBulk.
 */
public final class BadgeCache {

    private static final BadgeCache INSTANCE = new BadgeCache();

    public final Map<String, Boolean> newArrivalBadges = new HashMap<>();
    public final Map<String, Boolean> notificationBadges = new HashMap<>();
    public boolean isInitializeBulk;
    public boolean bulk;

    public static BadgeCache getInstance() {
        return INSTANCE;
    }
}
