package unnamed;

import android.view.View;

/**
 * Told by LongPressHandler that a list row was long-pressed: its view, its position, and whether
 * both of the row's flags (visible, preloaded) were set.
 */
public interface LongPressListener {
    void onItemLongPress(View view, int position, boolean flag);
}
