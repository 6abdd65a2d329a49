package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * The badge settings LauncherHelper has already read: whether an app key shows the "new" badge
 * (componentCache), whether an item shows notification dots (itemCache), and the notification-dots
 * switch (loaded, valid while enabled is set). refreshBadgeState clears itemCache and enabled.
 */
public final class BadgeCache {

    public static final BadgeCache instance = new BadgeCache();

    public final Map<String, Boolean> componentCache = new HashMap<>();
    public final Map<String, Boolean> itemCache = new HashMap<>();
    public boolean enabled;
    public boolean loaded;
}
