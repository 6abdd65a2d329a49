package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * The theme colours looked up so far. A theme or icon change empties it (the appearance settings'
 * resetColors, PrefsFragment.applyTagConfig before the refresh), so stale colours are not reused.
 */
public final class ColorCache {

    public static final ColorCache INSTANCE = new ColorCache();

    public final Map entries = new HashMap();
}
