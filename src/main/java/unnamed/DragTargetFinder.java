/*
 * Traversal callback that checks each visited node against the drag-and-drop manager's current
 * drag objects and against the packed position of target. The first node that passes both checks
 * is kept and stops the traversal; every other node lets it continue.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

// Procura, entre os nós percorridos, o destino do arraste em curso e o guarda em holder.current
public final class DragTargetFinder implements Function1 {
    public final ContextSource holder;
    public final DragSourceInfo dragSource;
    public final TaggedDelegate target;

    public DragTargetFinder(ContextSource holder, DragSourceInfo dragSource, TaggedDelegate target) {
        this.holder = holder;
        this.dragSource = dragSource;
        this.target = target;
    }

    @Override
    public final Object invoke(Object obj) {
        TraversalNode node = (TraversalNode) obj;
        // Each visited node is also cast to DragSourceInfo, so a node that does not implement it
        // throws ClassCastException here.
        DragSourceInfo souce = (DragSourceInfo) node;
        if (((DragAndDropState) ObjectUtils.getHostView(this.dragSource).getDragAndDropManager())
            .dragObjects.contains(souce) && ContextUtils.matchesTarget(souce, LauncherUtils.packPosition(this.target))
        ) {
            this.holder.current = node;
            return TraversalEvent.CancelTraversal;
        }
        return TraversalEvent.ContinueTraversal;
    }
}
