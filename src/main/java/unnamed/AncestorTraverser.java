/*
 * Visits modifier nodes whose kind set has bit 16, the mask getKindMask returns. Hit tests go
 * straight to the UiNode, and the node itself is always hit. Both search methods share one
 * iterative depth-first walk: a matching node returns true, and a DelegatingNode carrying the bit
 * is opened to its delegates. The walk ends when nothing is left to visit. A NodeList stack is
 * created only when a node has two or more delegates with the bit, so a single chain is followed
 * without allocating.
 */
package unnamed;

public final class AncestorTraverser implements NodeVisitor {

    @Override
    public final boolean shouldHitSelf(UiNode uiNode) {
        return true;
    }

    @Override
    public final void hitNear(UiNode uiNode, long j, HitResult hitResult, int i, boolean z) {
        uiNode.hitTest(j, hitResult, i, z);
    }

    @Override
    public final boolean hasAncestorMatch(ModifierNodeBase node) {
        // Stack of pending nodes, created lazily and needed only once a delegating node fans out
        // to two or more qualifying delegates.
        NodeList nodeList = null;
        ModifierNodeBase current = node;
        while (current != null) {
            if (current instanceof ModifierTargetNode) {
                if (((ModifierTargetNode) current).matches()) {
                    return true;
                }
            } else if ((current.kindSet & 16) != 0 && (current instanceof DelegatingNode)) {
                int i = 0;
                for (ModifierNodeBase child = ((DelegatingNode) current).child; child != null; child = child.sibling) {
                    if ((child.kindSet & 16) != 0) {
                        i++;
                        // The first qualifying delegate is held in current. On the second, both go
                        // on the stack and current is cleared, so any later ones are pushed as
                        // well; for delegates A, B and C the stack ends up holding A, B, C.
                        if (i == 1) {
                            current = child;
                        } else {
                            if (nodeList == null) {
                                nodeList = new NodeList(new ModifierNodeBase[16]);
                            }
                            if (current != null) {
                                nodeList.add(current);
                                current = null;
                            }
                            nodeList.add(child);
                        }
                    }
                }
                // A single matching delegate is visited directly without using the stack
                if (i == 1) {
                    continue;
                }
            }
            // Reached after a non-matching node, a node without qualifying delegates, or a
            // fan-out; the loop ends once pop yields null.
            current = ObjectUtils.pop(nodeList);
        }
        return false;
    }

    @Override
    public final int getKindMask() {
        return 16;
    }

    @Override
    public final boolean visitLocalDescendants(HitResult hitResult, UiNode uiNode) {
        // Starts from the owner's first node of kind 16; a missing or detached head means there is
        // nothing to search.
        ModifierNodeBase head = ((DelegateStateHolder) uiNode.nodeChain.owner).firstNodeOfKind(NodeChainUtils.isRelevantToUpdates(16));
        if (head == null || !head.isAttached) {
            return false;
        }
        if (!head.coordinator.isAttached) {
            // Only a warning: the search still goes on with the unattached coordinator.
            Diagnostics.warn("visitLocalDescendants called on an unattached node");
        }
        ModifierNodeBase first = head.coordinator;
        // Checked once before the sibling scan, so a chain whose aggregate mask lacks the bit
        // costs a single test.
        if ((first.aggregateMask & 16) == 0) {
            return false;
        }
        for (ModifierNodeBase sibling = first; sibling != null; sibling = sibling.sibling) {
            if ((sibling.kindSet & 16) != 0) {
                ModifierNodeBase current = sibling;
                NodeList nodeList = null;
                while (current != null) {
                    if (current instanceof ModifierTargetNode) {
                        ModifierTargetNode modifierTargetNode = (ModifierTargetNode) current;
                        if (modifierTargetNode.matchesAll()) {
                            // On the first node that matchesAll, the hit depth is set to the index
                            // of the last entry and the search stops; for example, 3 entries give
                            // depth 2.
                            hitResult.hitDepth = hitResult.entries.size - 1;
                            return true;
                        }
                    } else if ((current.kindSet & 16) != 0 && (current instanceof DelegatingNode)) {
                        int i = 0;
                        for (ModifierNodeBase child = ((DelegatingNode) current).child; child != null; child = child.sibling) {
                            if ((child.kindSet & 16) != 0) {
                                i++;
                                if (i == 1) {
                                    current = child;
                                } else {
                                    if (nodeList == null) {
                                        nodeList = new NodeList(new ModifierNodeBase[16]);
                                    }
                                    if (current != null) {
                                        nodeList.add(current);
                                        current = null;
                                    }
                                    nodeList.add(child);
                                }
                            }
                        }
                        // A single matching delegate is visited directly without using the stack
                        if (i == 1) {
                            continue;
                        }
                    }
                    current = ObjectUtils.pop(nodeList);
                }
            }
        }
        return false;
    }
}
