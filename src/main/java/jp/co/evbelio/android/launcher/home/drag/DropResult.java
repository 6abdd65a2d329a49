package jp.co.evbelio.android.launcher.home.drag;

import android.view.View;

/**
 * What a drop target reports from onDropByDestination: whether it took the drop, the view that
 * the dragged image settles into (null: the drag just ends) and the item that was dropped, which
 * the drag source reads in onDropBySource.
 */
public class DropResult {
    public boolean handled;
    public View view;
    public DragItem item;
}
