package unnamed;

import android.view.View;

/**
 * Told when a view is attached, detached or recycled.
 */
public interface ViewAttachCallback {
    void onViewAttached(View view);

    void onViewDetached(View view);

    void onViewRecycled(View view);
}
