package unnamed;

import androidx.core.view.MenuProvider;

/**
 * Accepts MenuProvider instances that contribute menu items, and removes them later.
 */
public interface MenuHost {
    void addMenuProvider(MenuProvider menuProvider);

    void removeMenuProvider(MenuProvider menuProvider);
}
