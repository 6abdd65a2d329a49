package unnamed;

import androidx.lifecycle.ViewModel;

import java.util.ArrayList;

/**
 * The drawer's item list kept across the fragment's re-creation, so the drawer can be shown again
 * without loading. Emptied whenever the drawer's items change.
 */
public final class CachedDrawerState extends ViewModel {
    public final ArrayList cachedItems = new ArrayList();
}
