package unnamed;

import android.view.View;

/**
 * A hover well that deletes what is dropped on it (the trash): ContainerView asks before a drop
 * on it.
 */
public abstract class DeleteWell extends HoverWell {

    public DeleteWell(View view, String uuid) {
        super(view, uuid);
    }
}
