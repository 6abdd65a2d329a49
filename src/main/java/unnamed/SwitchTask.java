/*
 * A Function0 whose invoke runs one of several unrelated actions picked by kind. It reads its
 * inputs from three untyped fields, which each case casts to the types it needs. Some cases pass
 * the three values unchanged to static helpers. The others cancel a task and adjust a packed
 * counter, run a composition scope with temporary state, look up or create a measure node, update
 * layout state from a shape, merge candidate lists, or detach a view listener. A mismatched field
 * fails its cast with ClassCastException.
 */
package unnamed;

import androidx.compose.ui.platform.AbstractComposeView;

import com.inmobi.media.O0;
import com.inmobi.media.Rn;
import com.inmobi.media.Wh;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Address;
import okhttp3.CertificatePinner;
import okhttp3.Handshake;
import okhttp3.internal.connection.ConnectPlan;

import org.xmlpull.v1.XmlPullParser;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class SwitchTask implements Function0 {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * Fixes kind 3, with the scope, callbacks and record as the three inputs.
     */
    public SwitchTask(ComposeScope composeScope, Callbacks callbacks, ItemRecord itemRecord, CompositionMarker marker) {
        this.kind = 3;
        this.first = composeScope;
        this.second = callbacks;
        this.third = itemRecord;
    }

    public SwitchTask(int kind, Object first, Object second, Object third) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        Object first = this.first;
        Object second = this.second;
        Object third = this.third;
        Unit unit = Unit.INSTANCE;
        switch (kind) {
            case 0: {
                Task task = (Task) first;
                CacheDispatchHub hub = (CacheDispatchHub) second;
                Request request = (Request) third;
                // The task is cancelled before the counter is touched.
                task.cancel();
                AtomicInteger atomicInteger = (PackedCounter) hub.secondary;
                int index = request.index;
                int state;
                // Decrement only while the tag in bits 27-30 still matches the request.
                do {
                    // compareAndSet retries the read whenever another thread changed the value in
                    // between. Example: for request index 3, state 402653189, whose bits 27-30
                    // hold 3, becomes 402653188. If those bits held 2, the same value would be
                    // written back unchanged.
                    state = atomicInteger.get();
                } while (!atomicInteger.compareAndSet(state, ((state >>> 27) & 15) == index ? state - 1 : state));
                return unit;
            }
            // Kinds 1, 2, 7 and 8 and the default case pass the three values unchanged to static
            // helpers and return what those helpers return.
            case 1:
                return CertificatePinner.a((CertificatePinner) first, (List) second, (String) third);
            case 2:
                return ConnectPlan.a((CertificatePinner) first, (Handshake) second, (Address) third);
            case 3: {
                ComposeScope composeScope = (ComposeScope) first;
                Callbacks callbacks = (Callbacks) second;
                ItemRecord itemRecord = (ItemRecord) third;
                ScopeHolder scopeHolder = composeScope.holder;
                Callbacks previousCallbacks = scopeHolder.callbacks;
                // Run with the given callbacks and record, restoring the previous state afterwards.
                try {
                    // The previous callbacks are read before this try, so the outer finally
                    // restores them even if anything below throws.
                    scopeHolder.callbacks = callbacks;
                    ItemRecord previousRecord = composeScope.record;
                    int[] previousOffsets = composeScope.offsets;
                    IntKeyHashTable intKeyHashTable = composeScope.table;
                    // offsets and table are cleared while process runs and are put back by the
                    // middle finally.
                    composeScope.offsets = null;
                    composeScope.table = null;
                    try {
                        composeScope.record = itemRecord;
                        boolean previousEnabled = scopeHolder.enabled;
                        try {
                            // enabled is forced off while process runs. The finally blocks unwind
                            // in the reverse order of setup.
                            scopeHolder.enabled = false;
                            composeScope.process(null, null);
                        } finally {
                            scopeHolder.enabled = previousEnabled;
                        }
                    } finally {
                        composeScope.record = previousRecord;
                        composeScope.offsets = previousOffsets;
                        composeScope.table = intKeyHashTable;
                    }
                } finally {
                    scopeHolder.callbacks = previousCallbacks;
                }
                return unit;
            }
            case 4: {
                ComposeInvoker composeInvoker = (ComposeInvoker) first;
                ContextSource contextSource = (ContextSource) second;
                Key key = (Key) third;
                MeasureScope measureScope = (MeasureScope) contextSource.value;
                ByteBlocks blocks = measureScope.nodes;
                // The nodes map is created lazily on first use and kept on the measure scope.
                if (blocks == null) {
                    long[] emptyGroup = HashDefaults.emptyGroup;
                    blocks = new ByteBlocks();
                    measureScope.nodes = blocks;
                }
                Object obj = blocks.get(key);
                // Get-or-create: repeated invocations with the same key reuse one MeasureNode for
                // that scope.
                if (obj == null) {
                    obj = new MeasureNode(measureScope);
                    blocks.put(key, obj);
                }
                MeasureNode measureNode = (MeasureNode) obj;
                // attached is reset to false before the invoker runs, on every invocation.
                measureNode.attached = false;
                composeInvoker.invoke(measureNode, key);
                return unit;
            }
            case 5: {
                Function1 dslBlock = (Function1) first;
                LayoutState layoutState = (LayoutState) second;
                Flag flag = (Flag) third;
                // sharedResult is a single static object reused by every LayoutState. dslBlock
                // receives it, and the shape, clip, size, direction and density read below come
                // from it.
                MeasureResult measureResult = LayoutState.sharedResult;
                dslBlock.invoke(measureResult);
                boolean shapeUnchanged = ObjectUtils.areEqual(layoutState.shape, measureResult.shape);
                boolean clipChanged = layoutState.clip != measureResult.clip;
                // The outline is rebuilt on every run from the shape, size, direction and density,
                // and stored back on the shared result.
                NameResolver outline = measureResult.outline = measureResult.shape.create(measureResult.size, measureResult.direction, measureResult.density);
                boolean boundsChanged = !ObjectUtils.areEqual(layoutState.bounds, outline.bounds());
                // flag reports only a bounds change, not a shape or clip change.
                flag.value = boundsChanged;
                if (!shapeUnchanged || clipChanged || boundsChanged) {
                    layoutState.shape = measureResult.shape;
                    layoutState.clip = measureResult.clip;
                    NameResolver currentOutline = measureResult.outline;
                    Size fallback = Size.ZERO;
                    Size bounds;
                    // A missing outline or missing bounds falls back to Size.ZERO. rect falls back
                    // the same way; otherwise it is the outline bounds passed through
                    // ClampUtil.toRect.
                    if (currentOutline == null || (bounds = currentOutline.bounds()) == null) {
                        bounds = fallback;
                    }
                    layoutState.bounds = bounds;
                    NameResolver rectOutline = measureResult.outline;
                    Size outlineBounds;
                    if (rectOutline != null && (outlineBounds = rectOutline.bounds()) != null) {
                        RectBounds rect = ClampUtil.toRect(outlineBounds);
                        fallback = new Size(rect.left, rect.top, rect.right, rect.bottom);
                    }
                    layoutState.rect = fallback;
                    // The owner is invalidated only after a first completed run, and only when
                    // clip was toggled, or clip is on and the shape changed. On the first run
                    // placed is false, so nothing is invalidated and placed then becomes true.
                    if (layoutState.placed && (clipChanged || (layoutState.clip && !shapeUnchanged))) {
                        layoutState.owner.invalidate();
                    }
                }
                layoutState.placed = true;
                return unit;
            }
            case 6: {
                PositionTarget target = (PositionTarget) first;
                Pool pool = (Pool) second;
                Policy policy = (Policy) third;
                if (target != null) {
                    // When a target is given, the pool moves by the offset from its current
                    // position to the target's position before candidates are read.
                    pool.moveBy(pool.positionOf(target) - pool.position);
                }
                List candidates = CoroutineUtils.findCandidates(pool, null, pool.position, null);
                Candidate candidate = (Candidate) CollectionUtils.lastOrNull(candidates);
                Integer lastId = candidate != null ? candidate.id : null;
                List policyCandidates = policy.candidatesFor(lastId);
                // When the pool's last candidate has an id and the policy returns candidates, the
                // last policy candidate is replaced by one that keeps its index and takes that id.
                // Example: a pool of [c with id 7] and a policy list of [p1, p2 at index 4] give
                // [p1, Candidate(4, null, 7), c].
                if (lastId != null && !policyCandidates.isEmpty()) {
                    Candidate last = (Candidate) CollectionUtils.last(policyCandidates);
                    List head = CollectionUtils.withoutLast((Iterable) policyCandidates);
                    Collection replacement = (Collection) PayloadDecoder.listOf(new Candidate(last.index, null, lastId));
                    policyCandidates = CollectionUtils.plus((Iterable) head, replacement);
                }
                // Policy candidates come first and the pool's follow, paired with
                // policy.hasMore().
                return new Result(CollectionUtils.plus((Iterable) policyCandidates, (Collection) candidates), policy.hasMore());
            }
            case 7:
                return Rn.a((XmlPullParser) first, (Rn) second, (Request) third);
            case 8:
                return Rn.a((XmlPullParser) first, (Rn) second, (ArrayList) third);
            case 9: {
                AbstractComposeView abstractComposeView = (AbstractComposeView) first;
                AttachStateListener attachStateListener = (AttachStateListener) second;
                ComposeViewHolder composeViewHolder = (ComposeViewHolder) third;
                // Removes the attach-state listener from the view, then removes the holder from
                // the listener collection found by ObjectUtils.holderOf.
                abstractComposeView.removeOnAttachStateChangeListener(attachStateListener);
                ObjectUtils.holderOf(abstractComposeView).listeners.remove(composeViewHolder);
                return unit;
            }
            // Any kind other than 0 to 9, negative ones included, lands here.
            default:
                return com.inmobi.media.e.a((Function0) first, (O0) second, (Wh) third);
        }
    }
}
