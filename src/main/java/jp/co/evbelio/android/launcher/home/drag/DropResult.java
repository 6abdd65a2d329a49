package jp.co.evbelio.android.launcher.home.drag;

import android.view.View;

/**
 * What a drop target reports from onDropByDestination: whether it took the drop, the view that
 * the dragged image settles into (null: the drag just ends) and the item the drop pushed out of
 * its place (a dock bar slot's), which the drag source takes back in onDropBySource.
 */
public class DropResult {
    public boolean handled;
    public View view;
    public DragItem item;
}
