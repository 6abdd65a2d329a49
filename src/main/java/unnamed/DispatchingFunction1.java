/*
 * Zero-argument function built on ww1 that acts on the inherited receiver and chooses its work by
 * kind. It can set up a content-capture session wrapper for a View, run one of three thread
 * checks, or flush an InvalidationManager's queued target and event nodes. The last two kinds call
 * refresh. The superclass constructor receives every argument except the last, which becomes kind.
 */
package unnamed;

import android.os.Build;
import android.os.Looper;
import android.view.View;
import android.view.contentcapture.ContentCaptureSession;
import kotlin.Unit;

public final class DispatchingFunction1 extends ww1 implements sv1 {
    /**
     * Any value outside 0–5 takes the default branch, which behaves like 5.
     */
    public final int kind;

    public DispatchingFunction1(int i, Object obj, Class cls, String str, String str2, int i2, int i3) {
        super(i, obj, cls, str, str2, i2);
        this.kind = i3;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                View view = (View) this.receiver;
                int sdk = Build.VERSION.SDK_INT;
                // API 30 and up prepares the view first; API 29 and up then asks for a session.
                // Older releases or a missing session give null.
                if (sdk >= 30) {
                    ContentCaptureHelper.prepare(view);
                }
                if (sdk >= 29) {
                    ContentCaptureSession session = lm0.u(view);
                    if (session != null) {
                        return new CaptureSessionWrapper(session, view);
                    }
                }
                return null;
            }
            case 1: {
                ((ExecutorThreads) this.receiver).getClass();
                // Returns whether the current thread's name begins with the background-thread
                // prefix; name.getClass() rejects a null name.
                String name = Thread.currentThread().getName();
                name.getClass();
                return Strings.startsWith(name, "Firebase Background Thread #", false);
            }
            case 2: {
                ((ExecutorThreads) this.receiver).getClass();
                String name2 = Thread.currentThread().getName();
                name2.getClass();
                return Strings.startsWith(name2, "Firebase Blocking Thread #", false);
            }
            case 3:
                ((ExecutorThreads) this.receiver).getClass();
                // True on any thread other than the main looper's.
                return !Looper.getMainLooper().isCurrentThread();
            case 4: {
                InvalidationManager manager = (InvalidationManager) this.receiver;
                ByteBlockSource byteBlockSource = manager.targetNodes;
                ByteBlockSource byteBlockSource2 = manager.eventNodes;
                TargetOwner owner = manager.owner;
                // With no active node, only the queued event nodes are scanned; with an active but
                // detached node nothing is dispatched. Both paths then reach the cleanup at the
                // end.
                PopupConfig nodeCoordinator = owner.findActive();
                if (nodeCoordinator == null) {
                    // Scan the occupied slots of the packed set
                    Object[] elements = byteBlockSource2.elements;
                    // metadata holds one byte per slot, eight per long. The scan visits a slot
                    // whose byte is below 128, and its element sits at group*8 + slot.
                    long[] metadata = byteBlockSource2.metadata;
                    int last = metadata.length - 2;
                    if (last >= 0) {
                        int group = 0;
                        while (true) {
                            long word = metadata[group];
                            // Groups whose masked word equals the constant are skipped without
                            // reading their slots.
                            if ((~word << 7 & word & 0x8080808080808080L) != -9187201950435737472L) {
                                // count is 8 for every group before last and 7 for last. With
                                // metadata of length 3, last is 1, so group 0 covers elements 0–7
                                // and group 1 covers 8–14.
                                int count = 8 - (~(group - last) >>> 31);
                                for (int slot = 0; slot < count; slot++) {
                                    if ((word & 0xffL) < 128L) {
                                        ((EventNode) elements[(group << 3) + slot]).dispatch();
                                        throw null;
                                    }
                                    // Brings the next slot's byte into the low 8 bits.
                                    word >>= 8;
                                }
                                if (count != 8) {
                                    break;
                                }
                            }
                            if (group == last) {
                                break;
                            }
                            group++;
                        }
                    }
                } else if (nodeCoordinator.attached) {
                    // A node still queued as a target is reset before its state is read.
                    if (byteBlockSource.contains(nodeCoordinator)) {
                        nodeCoordinator.resetState();
                    }
                    nodeCoordinator.getState();
                    if (!nodeCoordinator.node.attached) {
                        NodeErrors.fail("visitAncestors called on an unattached node");
                    }
                    ModifierNodeBase modifierNodeBase2 = nodeCoordinator.node;
                    UiNode layoutNode = CommonUtils.requireLayoutNode(nodeCoordinator);
                    int i = 0;
                    // Walks from the active node up through each ancestor layout node. Modifier
                    // nodes are visited only in layout nodes whose head childFlags share bits with
                    // 0x1400, and i counts visited nodes whose flags include 0x400.
                    while (layoutNode != null) {
                        if ((((ModifierNodeBase) layoutNode.nodes.head).childFlags & 0x1400) != 0) {
                            for (; modifierNodeBase2 != null; modifierNodeBase2 = modifierNodeBase2.parent) {
                                int flags = modifierNodeBase2.flags;
                                if ((flags & 0x1400) != 0) {
                                    if ((flags & 0x400) != 0) {
                                        i++;
                                    }
                                    if (modifierNodeBase2 instanceof EventNode && byteBlockSource2.contains(modifierNodeBase2)) {
                                        if (i <= 1) {
                                            ((EventNode) modifierNodeBase2).dispatch();
                                            throw null;
                                        }
                                        ((EventNode) modifierNodeBase2).dispatch();
                                        throw null;
                                    }
                                }
                            }
                        }
                        // The inner walk resumes at the parent layout node's tail; without a
                        // parent or a node list it is null.
                        layoutNode = layoutNode.getParentNode();
                        if (layoutNode != null) {
                            InteractionConfig nodes = layoutNode.nodes;
                            if (nodes != null) {
                                modifierNodeBase2 = (TailNode) nodes.tail;
                                continue;
                            }
                        }
                        modifierNodeBase2 = null;
                    }
                    Object[] elements = byteBlockSource2.elements;
                    long[] metadata = byteBlockSource2.metadata;
                    int last = metadata.length - 2;
                    if (last >= 0) {
                        int group = 0;
                        while (true) {
                            long word = metadata[group];
                            if ((~word << 7 & word & 0x8080808080808080L) != -9187201950435737472L) {
                                int count = 8 - (~(group - last) >>> 31);
                                for (int slot = 0; slot < count; slot++) {
                                    if ((word & 0xffL) < 128L) {
                                        ((EventNode) elements[(group << 3) + slot]).dispatch();
                                        throw null;
                                    }
                                    word >>= 8;
                                }
                                if (count != 8) {
                                    break;
                                }
                            }
                            if (group == last) {
                                break;
                            }
                            group++;
                        }
                    }
                }
                // The owner is cleared when nothing is active any more or the root has become
                // Inactive.
                if (owner.findActive() == null || ((PopupConfig) owner.root).getState() == TargetState.Inactive) {
                    owner.clear();
                }
                byteBlockSource.clear();
                byteBlockSource2.clear();
                // Both queues are emptied and scheduled is reset whichever path ran above.
                manager.scheduled = false;
                return Unit.INSTANCE;
            }
            case 5:
                ((RefreshTarget) this.receiver).refresh();
                return Unit.INSTANCE;
            default:
                ((RefreshTarget) this.receiver).refresh();
                return Unit.INSTANCE;
        }
    }
}
