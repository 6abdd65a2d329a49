/*
 * Supplies density, font scale, layout direction, an intrinsic size and alignment-line values from
 * one of two sources chosen by mode: mode 0 reads from a PlaceableNode, and any other mode reads
 * from an AndroidComposeView. For mode 0, queryAlignment starts at the source node and walks up
 * through its parents until one has a value for the requested line. It then combines that value
 * with the positions of the node that held it and of the source node. On the way up, a node whose
 * provider and filter accept the line can have its provider run through observeReads, with
 * PlaceableNode.onAlignmentChanged as the change callback.
 */
package unnamed;

import androidx.compose.ui.platform.AndroidComposeView;
import kotlin.jvm.functions.Function1;

public final class ComposeDensityWrapper extends PlacementScopeBase {
    /**
     * 0 selects a PlaceableNode source and any other value an AndroidComposeView, so source must
     * match mode or the casts below throw ClassCastException.
     */
    public final int mode;
    public final Object source;

    public ComposeDensityWrapper(Object source, int mode) {
        super();
        this.mode = mode;
        this.source = source;
    }

    @Override
    public float queryAlignment(AlignmentLineKey alignmentLine) {
        switch (this.mode) {
            case 0:
                // A line that carries its own provider is answered directly by invoking it with
                // this scope and NaN, with no walk over nodes.
                BlockFunction block = alignmentLine.provider;
                if (block != null) {
                    return ((Number) block.invoke(this, Float.NaN)).floatValue();
                }
                PlaceableNode result = (PlaceableNode) this.source;
                // With skipAlignment set, the lookup stops at once and returns NaN.
                if (result.skipAlignment) {
                    return Float.NaN;
                }
                // ctx holds the node currently being visited and is also handed to ObserveAction
                // below, so both share one cursor object.
                ContextSource ctx = new ContextSource();
                ctx.element = result;
                while (true) {
                    AlignmentTable lookups = ((PlaceableNode) ctx.element).alignmentValues;
                    // lines and values are parallel arrays; a missing table or absent key gives
                    // index -1, which turns into NaN.
                    int index = lookups == null ? -1 : LongArrays.indexOf(alignmentLine, (AlignmentLineKey[]) lookups.lines);
                    float value = index >= 0 ? ((float[]) lookups.values)[index] : Float.NaN;
                    // NaN means this node has no value; a real value is recorded as used against
                    // the source's layout node and then merged with both positions.
                    if (!Float.isNaN(value)) {
                        ((PlaceableNode) ctx.element).recordAlignmentUse(result.getLayoutNode(), alignmentLine);
                        return alignmentLine.merge(
                                value,
                                ((PlaceableNode) ctx.element).getPosition(),
                                result.getPosition());
                    }
                    PlaceableNode node = (PlaceableNode) ctx.element;
                    BlockFunction block1 = node.alignmentProvider;
                    if (block1 != null) {
                        Function1 dslBlock = node.alignmentFilter;
                        // The provider is consulted only when a filter exists and accepts this
                        // line; otherwise the walk moves straight on to the parent.
                        if (dslBlock != null && (Boolean) dslBlock.invoke(alignmentLine)) {
                            PlaceableNode current = (PlaceableNode) ctx.element;
                            ByteBlocks map = current.observerEntries;
                            // Observation entries are created lazily per node and per line and
                            // then reused, so repeated queries for one line share one
                            // AlignmentObservation.
                            if (map == null) {
                                long[] emptyGroup = ScatterDefaults.emptyGroup;
                                map = new ByteBlocks();
                                current.observerEntries = map;
                            }
                            Object readObserverWrapper = map.get(alignmentLine);
                            if (readObserverWrapper == null) {
                                readObserverWrapper =
                                        new AlignmentObservation(
                                                current.getObservedState(),
                                                current,
                                                alignmentLine);
                                map.put(alignmentLine, readObserverWrapper);
                            }
                            AlignmentObservation observer = (AlignmentObservation) readObserverWrapper;
                            // The stored state is refreshed on every query, because the entry may
                            // have been created by an earlier one.
                            observer.state = current.getObservedState();
                            ComposeOwner owner = result.getLayoutNode().owner;
                            // Without an owner or snapshot observer the provider is not run here,
                            // but the table is still read again below.
                            if (owner != null) {
                                SnapshotObserverHolder snapshotObserver =
                                        owner.getSnapshotObserver();
                                if (snapshotObserver != null) {
                                    ObserveAction action = new ObserveAction(
                                            4,
                                            block1,
                                            ctx,
                                            alignmentLine);
                                    snapshotObserver.observer.observeReads(
                                            observer,
                                            PlaceableNode.onAlignmentChanged,
                                            action);
                                }
                            }
                            ((PlaceableNode) ctx.element).recordAlignmentUse(result.getLayoutNode(), alignmentLine);
                            // The table is read again because the provider run above may have
                            // filled it; if it is still NaN, the walk moves on to the parent.
                            AlignmentTable updatedLookups = ((PlaceableNode) ctx.element).alignmentValues;
                            int index2 =
                                    updatedLookups == null
                                            ? -1
                                            : LongArrays.indexOf(
                                                    alignmentLine,
                                                    (AlignmentLineKey[]) updatedLookups.lines);
                            float updatedValue = index2 >= 0
                                    ? ((float[]) updatedLookups.values)[index2]
                                    : Float.NaN;
                            if (!Float.isNaN(updatedValue)) {
                                return alignmentLine.merge(
                                        updatedValue,
                                        ((PlaceableNode) ctx.element).getPosition(),
                                        result.getPosition());
                            }
                        }
                    }
                    PlaceableNode parent = ((PlaceableNode) ctx.element).getParentNode();
                    // Reaching the root without finding a value records the use at the root and
                    // returns NaN.
                    if (parent == null) {
                        ((PlaceableNode) ctx.element).recordAlignmentUse(result.getLayoutNode(), alignmentLine);
                        return Float.NaN;
                    }
                    ctx.element = parent;
                }
            default:
                return super.queryAlignment(alignmentLine);
        }
    }

    @Override
    public final LayoutDirectionKind getLayoutDirection() {
        switch (this.mode) {
            case 0:
                return ((PlaceableNode) this.source).getLayoutDirection();
            default:
                return ((AndroidComposeView) this.source).getLayoutDirection_2();
        }
    }

    @Override
    public final int getIntrinsicSize() {
        switch (this.mode) {
            case 0:
                return ((PlaceableNode) this.source).getIntrinsicSize();
            default:
                // For the view source, the size comes from the root layout node's measure state.
                return ((AndroidComposeView) this.source)
                        .getRoot()
                        .layoutDelegate
                        .measureState.value;
        }
    }

    @Override
    public final float getDensity() {
        switch (this.mode) {
            case 0:
                return ((PlaceableNode) this.source).getDensity();
            default:
                return ((AndroidComposeView) this.source).getDensity().getDensity();
        }
    }

    @Override
    public final float getFontScale() {
        switch (this.mode) {
            case 0:
                return ((PlaceableNode) this.source).getFontScale();
            default:
                return ((AndroidComposeView) this.source).getDensity().getFontScale();
        }
    }
}
