/*
 * Computes capability bitmasks for modifier nodes and pushes invalidations through them.
 * getNodeKindMask derives a mask from the interfaces a node implements and caches it per class.
 * propagateUpdate splits a mask down a delegating node's chain so each node handles only the bits
 * it owns, and applyNodeUpdates then performs the layout, draw, semantics, pointer, parent-data
 * and focus work those bits select. The type argument steers that last step: 0 applies only when
 * the node opts in, while 1 and 2 always apply, with 2 releasing and decrementing instead of
 * remeasuring.
 */
package unnamed;

import androidx.compose.ui.platform.AndroidComposeView;

public abstract class NodeChainUtils {
    /**
     * Keyed by class, so all nodes of one class share one computed mask.
     */
    public static final ObjectIntHashMap nodeKindCache;

    static {
        ObjectIntHashMap emptyMap = ObjectIntMaps.EMPTY;
        nodeKindCache = new ObjectIntHashMap();
    }

    public static final void autoInvalidateNode(ModifierNodeBase node) {
        // After the report call, mask -1 selects every bit, and type 0 applies updates only to
        // nodes whose shouldAutoInvalidate is true.
        if (!node.attached) {
            Checks.reportIllegalState("autoInvalidateUpdatedNode called on unattached node");
        }

        propagateUpdate(node, -1, 0);
    }

    public static final int getNodeKindMask(ModifierNodeBase node) {
        int kinds = node.kindSet;
        // A nonzero kindSet already on the node takes precedence over the class cache.
        if (kinds != 0) {
            return kinds;
        } else {
            // Masks are computed once per node class and cached.
            Class nodeClass = node.getClass();
            ObjectIntHashMap cache = nodeKindCache;
            int index = cache.indexOf(nodeClass);
            if (index >= 0) {
                return cache.values[index];
            } else {
                int mask;
                // Bit 1 is always set, and layout modifiers add bit 2; for example, a class that
                // is only a LayoutNodeModifier and a DrawingNode gets 1 | 2 | 4 = 7.
                if (node instanceof LayoutNodeModifier) {
                    mask = 3;
                } else {
                    mask = 1;
                }

                if (node instanceof DrawingNode) {
                    mask |= 4;
                }

                if (node instanceof SemanticsCarrierNode) {
                    mask |= 8;
                }

                if (node instanceof PointerInputNode) {
                    mask |= 16;
                }

                if (node instanceof LocalsProviderNode) {
                    mask |= 32;
                }

                if (node instanceof ParentDataNode) {
                    mask |= 64;
                }

                // 4194432 is 4194304 | 128, so a layout-aware node also carries the position bit,
                // and a node that is both kinds gets just that same pair.
                if (node instanceof LayoutAwareNode) {
                    mask |= 4194432;
                } else if (node instanceof PositionAwareNode) {
                    mask |= 128;
                }

                if (node instanceof PointerHandler) {
                    mask |= 256;
                }

                // Focus targets, focus-aware nodes and rotary nodes each set two bits: 1024 and
                // 1048576, 2048 and 4096, and 16384 and 524288.
                boolean focusTarget = node instanceof FocusTargetingNode;
                if (focusTarget) {
                    mask |= 1024;
                }

                boolean focusAware = node instanceof FocusAwareNode;
                if (focusAware) {
                    mask |= 2048;
                }

                if (focusAware) {
                    mask |= 4096;
                }

                if (node instanceof KeyEventHandler) {
                    mask |= 8192;
                }

                boolean rotary = node instanceof RotaryNode;
                if (rotary) {
                    mask |= 16384;
                }

                if (node instanceof LocalConsumerNode) {
                    mask |= 32768;
                }

                if (node instanceof TraversableEntryNode) {
                    mask |= 262144;
                }

                if (rotary) {
                    mask |= 524288;
                }

                if (focusTarget) {
                    mask |= 1048576;
                }

                cache.putNew(mask, nodeClass);
                return mask;
            }
        }
    }

    public static final int getAggregateMask(ModifierNodeBase node) {
        if (node instanceof DelegatingModifierNode) {
            DelegatingModifierNode delegatingNode = (DelegatingModifierNode) node;
            int mask = delegatingNode.selfKindSet;

            // Delegates are walked through their child links, and each adds its own aggregate, so
            // nested delegating nodes are included recursively.
            for (ModifierNodeBase child = delegatingNode.delegate; child != null; child = child.child) {
                mask |= getAggregateMask(child);
            }

            return mask;
        } else {
            return getNodeKindMask(node);
        }
    }

    public static final boolean isRelevantToUpdates(int mask) {
        // Non-short-circuit OR on booleans: true when bit 128 or bit 4194304 is set, so 4194432 or
        // 128 give true and 7 gives false.
        return (mask & 128) != 0 | (mask & 4194304) != 0;
    }

    public static final void propagateUpdate(ModifierNodeBase node, int mask, int type) {
        if (node instanceof DelegatingModifierNode) {
            DelegatingModifierNode delegatingNode = (DelegatingModifierNode) node;
            // The delegating node handles the bits of its own selfKindSet, and only the rest go to
            // its delegates; mask -1 with selfKindSet 5 applies 5 here and passes ~5 on, so no bit
            // is handled twice.
            int selfKinds = delegatingNode.selfKindSet;
            applyNodeUpdates(node, mask & selfKinds, type);
            int delegateMask = ~selfKinds & mask;

            for (ModifierNodeBase child = delegatingNode.delegate; child != null; child = child.child) {
                propagateUpdate(child, delegateMask, type);
            }
        } else {
            // Leaf nodes are filtered by their kindSet field, not by getNodeKindMask, so a leaf
            // whose kindSet is 0 receives nothing.
            applyNodeUpdates(node, mask & node.kindSet, type);
        }
    }

    public static final void applyNodeUpdates(ModifierNodeBase node, int mask, int type) {
        if (type != 0 || node.shouldAutoInvalidate()) {
            UiNode uiNode;
            if ((mask & 2) != 0 && node instanceof LayoutNodeModifier) {
                AnimUtils.invalidateMeasurement((LayoutNodeModifier) node);
                // Type 2 also releases the node's coordinator after invalidating measurement.
                if (type == 2) {
                    ObjectUtils.requireCoordinator(node, 2).onRelease();
                }
            }

            // Type 2 skips both this measurement invalidation and the remeasure request below.
            if ((mask & 128) != 0 && type != 2) {
                ObjectUtils.requireLayoutNode(node).invalidateMeasurements();
            }

            if ((4194304 & mask) != 0 && type != 2) {
                ObjectUtils.requireLayoutNode(node).requestRemeasure(false);
            }

            if ((mask & 256) != 0 && node instanceof PointerHandler) {
                // Type 1 increments and type 2 decrements the layout node's handler count, and
                // type 0 leaves it as is.
                if (type == 1) {
                    uiNode = ObjectUtils.requireLayoutNode(node);
                    uiNode.setHandlerCount(uiNode.handlerCount + 1);
                } else if (type == 2) {
                    uiNode = ObjectUtils.requireLayoutNode(node);
                    uiNode.setHandlerCount(uiNode.handlerCount - 1);
                }

                if (type != 2) {
                    uiNode = ObjectUtils.requireLayoutNode(node);
                    // The node is queued only when its count is nonzero, it is not deactivated, no
                    // update is pending and it is not already queued; setting queued stops a
                    // second add. view.z(null) is called even when a negative count means nothing
                    // was added.
                    if (uiNode.handlerCount != 0 && !uiNode.isDeactivated() && !uiNode.isUpdatePending() && !uiNode.queued) {
                        AndroidComposeView view = (AndroidComposeView) ComposeUi.requireOwner(uiNode);
                        StateHolder3 holder = (StateHolder3) view.O.e;
                        if (uiNode.handlerCount > 0) {
                            ((NodeList) holder.primary).add(uiNode);
                            uiNode.queued = true;
                        }

                        view.z(null);
                    }
                }
            }

            if ((mask & 4) != 0 && node instanceof DrawingNode) {
                PayloadDecoder.invalidateDraw((DrawingNode) node);
            }

            if ((mask & 8) != 0 && node instanceof SemanticsCarrierNode) {
                ObjectUtils.requireLayoutNode(node).semanticsInvalidated = true;
            }

            if ((mask & 64) != 0 && node instanceof ParentDataNode) {
                ParentDataNode parentDataNode = (ParentDataNode) node;
                LayoutStateDelegate layoutDelegate = ObjectUtils.requireLayoutNode(parentDataNode).layoutDelegate;
                // The measure pass is always marked, while the lookahead pass is marked only when
                // one exists.
                layoutDelegate.measurePass.parentDataDirty = true;
                LookaheadPassState lookaheadPass = layoutDelegate.lookaheadPass;
                if (lookaheadPass != null) {
                    lookaheadPass.parentDataChanged = true;
                }
            }

            // A mask carrying bit 2048 on a node that is not focus-aware reports an illegal state
            // and returns before the bit-4096 step.
            if ((mask & 2048) != 0 && !(node instanceof FocusAwareNode)) {
                Checks.reportIllegalState("applyFocusProperties called on wrong node");
                Logger5.throwIllegalState();
                return;
            }

            if ((mask & 4096) != 0 && node instanceof FocusAwareNode) {
                FocusAwareNode focusNode = (FocusAwareNode) node;
                FocusInvalidator invalidator = (FocusInvalidator) ((PopupConfig) ObjectUtils.requireOwner(focusNode).getFocusOwner()).invalidationManager;
                // pendingNodes.add returns false for a node already pending, so schedule runs once
                // per newly added node.
                if (invalidator.pendingNodes.add(focusNode)) {
                    invalidator.schedule();
                }
            }
        }
    }
}
