/*
 * Bundles twelve unrelated two-argument callbacks, cases 0 to 11, into one class. The constructor
 * stores a receiver object and a case index, and invoke() casts the receiver and both arguments to
 * the types its case expects, then runs that case. Several cases take a ComposeScope and either
 * run or skip a group. Others fold filters, sort items by type, forward changed snapshot objects
 * to a scheduler, check the context of a flow emission, queue change sets, or search text. Indices
 * without a case go to a final static call, and a receiver or argument of the wrong type fails
 * with ClassCastException at its cast.
 */
package unnamed;

import androidx.compose.ui.platform.AbstractComposeView;
import androidx.compose.ui.platform.ComposeView;
import androidx.compose.ui.window.PopupLayout;

import com.inmobi.media.Ub;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;
import kotlin.jvm.functions.Function1;

public final class LambdaDispatcher implements ComposeInvoker {

    /**
     * Object the selected case acts on. Its runtime type must match that case's cast, for example
     * an AbstractComposeView for case 0 or a char array for case 9.
     */
    public final Object receiver;

    /**
     * Fixed at construction. Only 0 to 11 have their own branch, and every other value, negatives
     * included, reaches the static call after the switch.
     */
    public final int caseIndex;

    public LambdaDispatcher(AbstractComposeView view, int flags, int caseIndex) {
        this.caseIndex = caseIndex;
        this.receiver = view;
    }

    public LambdaDispatcher(Object receiver, int caseIndex) {
        this.caseIndex = caseIndex;
        this.receiver = receiver;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (this.caseIndex) {
            case 0: {
                final AbstractComposeView view = (AbstractComposeView) this.receiver;
                final ComposeScope composer = (ComposeScope) p1;
                final int changed = (Integer) p2;
                final int staticValue = AbstractComposeView.j;
                // Decodes the changed mask: bit 0 is passed as is, and the second argument is
                // false only when the low two bits equal 2. For changed 2 that gives (0, false);
                // for 3 it gives (1, true). When shouldRun refuses, the group is skipped instead.
                if (composer.shouldRun(changed & 1, (changed & 3) != 2)) {
                    view.a(0, composer);
                } else {
                    composer.skipGroup();
                }
                return UnitValue.INSTANCE;
            }
            case 1: {
                final ComposeView view = (ComposeView) this.receiver;
                // The Integer argument is only checked for null, since getClass() on null throws
                // NullPointerException. The call passes updateFlags(1) rather than the received
                // value.
                final ComposeScope composer = (ComposeScope) p1;
                ((Integer) p2).getClass();
                final int staticValue = ComposeView.m;
                view.a(DeviceUtils.updateFlags(1), composer);
                return UnitValue.INSTANCE;
            }
            case 2: {
                final ComposeScope scope = (ComposeScope) this.receiver;
                final ContextFilter outer = (ContextFilter) p1;
                ContextFilter element = (ContextFilterElement) p2;
                // A ComposedFilter is replaced by what its factory builds for this scope. The
                // factory is checked to take three arguments, called with the empty filter, the
                // scope and 0, and its result is materialized against the scope before chaining.
                // Other elements are chained as they are.
                if (element instanceof ComposedFilter) {
                    final TripleArgFunction factory = ((ComposedFilter) element).factory;
                    ArityChecks.checkArity(3, factory);
                    element = FilterMaterializer.materialize(scope,
                            (ContextFilter) factory.invoke(EmptyContextFilter.INSTANCE, scope, 0));
                }
                return outer.then(element);
            }
            case 3: {
                // The Integer argument is only null-checked; the work depends on the runtime type
                // of the second argument.
                final InteractionConfig config = (InteractionConfig) this.receiver;
                ((Integer) p1).getClass();
                final Object item = p2;
                // The three type checks are independent, so an item implementing several of these
                // types goes through each matching step in this order.
                if (item instanceof Trackable) {
                    final Trackable trackable = (Trackable) item;
                    ByteBlockSource byteBlockSource = (ByteBlockSource) config.trackedSet;
                    // The tracked set is created on the first Trackable and stored on the config,
                    // so later items reuse it. Every Trackable is added to both the set and the
                    // list.
                    if (byteBlockSource == null) {
                        final int initialCapacity = HashDefaults.initialCapacity;
                        byteBlockSource = new ByteBlockSource();
                        config.trackedSet = byteBlockSource;
                    }
                    byteBlockSource.put(trackable);
                    ((NodeList) config.trackedList).add(trackable);
                }
                if (item instanceof NodeItem) {
                    config.handleNode((NodeItem) item);
                }
                if (item instanceof ReleasableItem) {
                    ((ReleasableItem) item).release();
                }
                return UnitValue.INSTANCE;
            }
            case 4: {
                final ComposeScope composeScope = (ComposeScope) p1;
                final int changed = (Integer) p2;
                if (composeScope.shouldRun(changed & 1, (changed & 3) != 2)) {
                    throw null;
                }
                // Reached when shouldRun refuses, using the same bit decoding as case 0.
                composeScope.skipGroup();
                return UnitValue.INSTANCE;
            }
            case 5: {
                final PopupLayout popupLayout = (PopupLayout) this.receiver;
                // Mirrors case 1 for a PopupLayout receiver: the Integer is only null-checked and
                // updateFlags(1) is passed on.
                final ComposeScope composeScope = (ComposeScope) p1;
                ((Integer) p2).getClass();
                final PopupLayoutCompanion companion = PopupLayout.E;
                popupLayout.a(DeviceUtils.updateFlags(1), composeScope);
                return UnitValue.INSTANCE;
            }
            case 6: {
                final CompositionScheduler scheduler = (CompositionScheduler) this.receiver;
                final Set changedSet = (Set) p1;
                final SnapshotView snapshot = (SnapshotView) p2;
                Object continuation = null;
                // Reading and changing scheduler state happens under stateLock. Changes are
                // collected only while the state compares at or after Idle; otherwise the set is
                // dropped and nothing is resumed.
                synchronized (scheduler.stateLock) {
                    if (((SchedulerState) scheduler.stateFlow.getValue()).compareTo(SchedulerState.Idle) >= 0) {
                        final ByteBlockSource changedObjects = scheduler.changedObjects;
                        // A ScatterSetWrapper is read straight from its backing arrays rather than
                        // through an iterator. Each element is at group times 8 plus slot, and
                        // only seven slots are visited in the final group.
                        if (changedSet instanceof ScatterSetWrapper) {
                            final ByteBlockSource backing = ((ScatterSetWrapper) changedSet).backing;
                            final Object[] elements = backing.elements;
                            final long[] metadata = backing.metadata;
                            final int lastGroup = metadata.length - 2;
                            if (lastGroup >= 0) {
                                int group = 0;
                                while (true) {
                                    long slots = metadata[group];
                                    // each metadata byte below 0x80 marks an occupied slot
                                    if ((~slots << 7 & slots & 0x8080808080808080L) != 0x8080808080808080L) {
                                        final int slotCount = 8 - (~(group - lastGroup) >>> 31);
                                        for (int slot = 0; slot < slotCount; ++slot) {
                                            if ((slots & 0xFF) < 128L) {
                                                final Object value = elements[(group << 3) + slot];
                                                // Objects that are not a StateObjectBase are always
                                                // kept. A StateObjectBase is kept only when
                                                // isReadIn(1) returns true.
                                                if (!(value instanceof StateObjectBase) || ((StateObjectBase) value).isReadIn(1)) {
                                                    changedObjects.add(value);
                                                }
                                            }
                                            slots >>= 8;
                                        }
                                        if (slotCount != 8) {
                                            break;
                                        }
                                    }
                                    if (group == lastGroup) {
                                        break;
                                    }
                                    ++group;
                                }
                            }
                        } else {
                            // Any other Set is iterated normally with the same filter, so both
                            // paths add the same elements to changedObjects.
                            for (final Object next : changedSet) {
                                if (!(next instanceof StateObjectBase) || ((StateObjectBase) next).isReadIn(1)) {
                                    changedObjects.add(next);
                                }
                            }
                        }
                        // The continuation is taken while the lock is held but resumed only after
                        // the synchronized block exits, so resuming does not happen inside
                        // stateLock.
                        continuation = scheduler.deriveContinuation();
                    }
                }
                if (continuation != null) {
                    ((ResumableContinuation) continuation).resumeWith(UnitValue.INSTANCE);
                }
                return UnitValue.INSTANCE;
            }
            case 7: {
                final CheckedFlowCollector collector = (CheckedFlowCollector) this.receiver;
                int count = (Integer) p1;
                final ContextElement element = (ContextElement) p2;
                // Works as a fold over the emitting context. count tallies elements that match the
                // collector's context, and Integer.MIN_VALUE marks a mismatch; later increments
                // from that value stay far below zero, so one mismatch remains visible in the
                // final count.
                final ContextKey key = element.getKey();
                final ContextElement collected = collector.collectContext.get(key);
                if (key == JobKeys.jobKey) {
                    final CoroutineJob expected = (CoroutineJob) collected;
                    CoroutineJob parent = (CoroutineJob) element;
                    CoroutineJob found = null;
                    // walk up past scoped coroutines until the expected job or another job is reached
                    while (parent != null) {
                        if (parent == expected || !(parent instanceof ScopedCoroutine)) {
                            found = parent;
                            break;
                        }
                        final ScopedCoroutine scoped = (ScopedCoroutine) parent;
                        // The parent handle is read with a volatile load at a stored field offset.
                        // A missing handle ends the walk with found still null.
                        final ChildJobHandle handle = (ChildJobHandle) UnsafeAccess.unsafe.getObjectVolatile(scoped, JobFields.parentHandleOffset);
                        if (handle != null) {
                            parent = handle.getParent();
                            continue;
                        }
                        parent = null;
                    }
                    // Throws when the job reached in the chain is not the collector's own. If
                    // expected is null and the walk ends without a job, found is null too, so the
                    // check passes and nothing is counted.
                    if (found != expected) {
                        final StringBuilder sb = new StringBuilder();
                        sb.append("Flow invariant is violated:\n\t\tEmission from another coroutine is detected.\n\t\tChild of ");
                        sb.append(found);
                        sb.append(", expected child of ");
                        sb.append(expected);
                        sb.append(".\n\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'");
                        throw new IllegalStateException(sb.toString().toString());
                    }
                    if (expected != null) {
                        count++;
                    }
                } else if (element != collected) {
                    count = Integer.MIN_VALUE;
                } else {
                    count++;
                }
                return count;
            }
            case 8: {
                final PreferenceHelper helper = (PreferenceHelper) this.receiver;
                final Set changedSet = (Set) p1;
                final SnapshotView snapshot = (SnapshotView) p2;
                // Pending change sets accumulate in an AtomicReference without locking. Null
                // becomes the new set, a single Set becomes a list of two sets, and an existing
                // list gets the new set added, so the stored value grows from null to Set to List.
                final AtomicReference atomicReference = (AtomicReference) helper.pendingChanges;
            retry:
                while (true) {
                    final Object pending = atomicReference.get();
                    Collection merged;
                    if (pending == null) {
                        merged = changedSet;
                    }
                    else if (pending instanceof Set) {
                        merged = (Collection) PayloadDecoder.listOfSets(new Set[] { (Set) pending, changedSet });
                    }
                    else {
                        if (!(pending instanceof List)) {
                            ErrorReporter.reportError("Unexpected notification");
                            NothingGuard.unreachable();
                            return null;
                        }
                        merged = CollectionUtils.concat((Iterable) PayloadDecoder.singletonList(changedSet), (Collection) pending);
                    }
                    // A failed compareAndSet retries with the same merge while the reference still
                    // holds pending. If another thread replaced the value, the merge is rebuilt
                    // from the new one.
                    while (!atomicReference.compareAndSet(pending, merged)) {
                        if (atomicReference.get() != pending) {
                            continue retry;
                        }
                    }
                    break;
                }
                // The callback runs only after the merged value is stored, and only when
                // shouldNotify() returns true.
                if (helper.shouldNotify()) {
                    ((Function1) helper.callback).invoke((Object) new ParentSequenceFactory(helper, 13));
                }
                return UnitValue.INSTANCE;
            }
            case 9: {
                final char[] chars = (char[]) this.receiver;
                final CharSequence charSequence = (CharSequence) p1;
                final int beginIndex = (Integer) p2;
                // Finds the first position at or after beginIndex that holds any character of the
                // receiver array. A hit is returned as (index, 1) because each match is one
                // character long; no hit gives null.
                final int index = StringUtils.indexOfAny(charSequence, chars, beginIndex, false);
                if (index >= 0) {
                    return new ValuePair(index, 1);
                }
                return null;
            }
            case 10: {
                final List receiverList = (List) this.receiver;
                final CharSequence charSequence = (CharSequence) p1;
                int beginIndex = (Integer) p2;
                final Collection strings = receiverList;
                ValuePair pair;
                found: {
                    // A list of exactly one string uses the plain indexOf search. Any other count,
                    // including an empty list, is scanned position by position.
                    if (strings.size() == 1) {
                        final Iterable iterable = strings;
                        final Object single;
                        if (iterable instanceof List) {
                            final List list = (List) iterable;
                            final int size = list.size();
                            if (size == 0) {
                                ArgumentStateThrower.reportEmpty("List is empty.");
                                return null;
                            }
                            if (size != 1) {
                                ArgumentStateThrower.reportMultiple("List has more than one element.");
                                return null;
                            }
                            single = list.get(0);
                        }
                        else {
                            final Iterator iterator = iterable.iterator();
                            if (!iterator.hasNext()) {
                                ArgumentStateThrower.reportEmpty("Collection is empty.");
                                return null;
                            }
                            single = iterator.next();
                            if (iterator.hasNext()) {
                                ArgumentStateThrower.reportMultiple("Collection has more than one element.");
                                return null;
                            }
                        }
                        // The single element is cast to String, so a list holding another type
                        // fails here with ClassCastException.
                        final String str = (String) single;
                        final int index = StringUtils.indexOf(charSequence, str, beginIndex, false, 4);
                        if (index >= 0) {
                            pair = new ValuePair(index, str);
                        } else {
                            pair = null;
                        }
                    }
                    else {
                        // Negative start positions are clamped to 0 before building the range of
                        // positions to try.
                        beginIndex = (beginIndex < 0) ? 0 : beginIndex;
                        final IndexProgression progression = new IndexRange(beginIndex, charSequence.length(), 1);
                        final int step = progression.step;
                        final int last = progression.last;
                        if (charSequence instanceof String) {
                            if (step > 0 && beginIndex <= last || step < 0 && last <= beginIndex) {
                                while (true) {
                                    final Iterator iterator = strings.iterator();
                                    String match = null;
                                    // At each position the candidates are tried in list order, and
                                    // the first match wins even if a later candidate is longer.
                                    // With [ab, abc] on xabc from 0, position 0 fails, position 1
                                    // matches ab, and the final result is (1, 2).
                                    while (iterator.hasNext()) {
                                        final String candidate = (String) iterator.next();
                                        // String input uses String.regionMatches, which returns
                                        // false when the candidate runs past the end of the text.
                                        if (candidate.regionMatches(0, (String) charSequence, beginIndex, candidate.length())) {
                                            match = candidate;
                                            break;
                                        }
                                    }
                                    if (match != null) {
                                        pair = new ValuePair(beginIndex, match);
                                        break found;
                                    }
                                    // The walk stops after trying the range's last position. With
                                    // an empty list no candidate is ever tried, so pair ends up
                                    // null.
                                    if (beginIndex == last) {
                                        break;
                                    }
                                    beginIndex += step;
                                }
                            }
                            pair = null;
                        }
                        else {
                            if (step > 0 && beginIndex <= last || step < 0 && last <= beginIndex) {
                                while (true) {
                                    final Iterator iterator = strings.iterator();
                                    String match = null;
                                    while (iterator.hasNext()) {
                                        final String candidate = (String) iterator.next();
                                        // Other CharSequence types go through regionMatchesImpl
                                        // with the same offsets and length, so both paths give the
                                        // same positions.
                                        if (StringUtils.regionMatchesImpl(candidate, 0, charSequence, beginIndex, candidate.length(), false)) {
                                            match = candidate;
                                            break;
                                        }
                                    }
                                    if (match != null) {
                                        pair = new ValuePair(beginIndex, match);
                                        break found;
                                    }
                                    if (beginIndex == last) {
                                        break;
                                    }
                                    beginIndex += step;
                                }
                            }
                            pair = null;
                        }
                    }
                }
                // Both branches produce (index, matched string), but the caller receives the index
                // and the length of the match instead, for example (1, 2) for ab found at 1.
                if (pair != null) {
                    return new ValuePair(pair.first, ((String) pair.second).length());
                }
                return null;
            }
            case 11: {
                // Passes the receiver, string and map straight to a static helper and returns its
                // result unchanged.
                final Ub ub = (Ub) this.receiver;
                final String s2 = (String) p1;
                final Map map = (Map) p2;
                return Ub.a(ub, s2, map);
            }
        }
        // Any case index other than 0 to 11 ends here, with the same receiver, String and Map
        // argument shape as case 11.
        return com.inmobi.media.w6.a((com.inmobi.media.w6) this.receiver, (String) p1, (Map) p2);
    }
}
