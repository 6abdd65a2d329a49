/*
 * Pointer-input node that passes each pointer event to gesture coroutines suspended on it.
 * onPointerEvent records the event, starts the handler job once, and then calls dispatchEvent,
 * which resumes every waiting GestureAwaiter whose pass matches. It first snapshots the registered
 * listeners under a lock. The last event that still has a pointer down is kept in pendingEvent, so
 * onCancelPointerInput can send a synthetic release through all three passes. Density changes,
 * view-configuration changes and detach cancel the job with a PointerInputResetException, and the
 * next event relaunches it.
 */
package unnamed;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;
import androidx.compose.ui.input.pointer.PointerInputResetException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.NoWhenBranchMatchedException;

public final class PointerInputModifierNode extends ModifierNodeBase implements PointerEventNode, ScreenDensity, SuspendingPointerInputNode {
    public final Object renderer;
    public final Object actionHelper;
    public final PointerInputEventHandler pointerInputHandler;
    /**
     * Holds the last event dispatched with at least one pointer not released. It is null once
     * every pointer is up, and after a cancel has been delivered.
     */
    public PointerEventData pendingEvent;
    /**
     * Same object as listeners, so registering awaiters and taking the snapshot in dispatchEvent
     * both synchronize on that list.
     */
    public final NodeList lock;
    public final NodeList listeners;
    /**
     * Scratch copy of the listeners for a single dispatch, cleared afterwards. Awaiters added
     * while continuations resume are not visited by the loop that is already running.
     */
    public final NodeList awaiters;
    public long timestamp;
    public PointerEventData currentEvent;
    /**
     * Handler coroutine started on the first event. It is null before that and after cancelJob.
     */
    public ResultCallback job;

    public PointerInputModifierNode(BitmapRenderer prevPointerInputFilter, ActionBarHelper emitPointerTiming, PointerInputEventHandler pointerInputHandler) {
        this.renderer = prevPointerInputFilter;
        this.actionHelper = emitPointerTiming;
        this.pointerInputHandler = pointerInputHandler;
        this.currentEvent = PointerInputDefaults.emptyEvent;
        this.listeners = new NodeList(new GestureAwaiter[16]);
        this.lock = this.listeners;
        this.awaiters = new NodeList(new GestureAwaiter[16]);
        this.timestamp = 0;
    }

    @Override
    public final void onCancelPointerInput() {
        // Nothing is sent when no event is pending, or, as checked below, when none of its
        // pointers is still pressed.
        PointerEventData previousEvent = this.pendingEvent;
        if (previousEvent == null) {
            return;
        }
        List changes = previousEvent.changes;
        int size = ((Collection) changes).size();
        int i = 0;
        for (int i3 = 0; i3 < size; i3++) {
            if (((PointerChange) changes.get(i3)).pressed) {
                // The first pressed pointer found triggers one rebuild of the whole change list,
                // and then the method returns.
                ArrayList arrayList = new ArrayList<>(changes.size());
                int size2 = ((Collection) changes).size();
                for (; i < size2; i++) {
                    PointerChange change = (PointerChange) changes.get(i);
                    long id = change.id;
                    long position = change.position;
                    long uptimeMillis = change.uptimeMillis;
                    float pressure = change.pressure;
                    boolean pressed = change.pressed;
                    int type = change.type;
                    // Report every pointer as released at its last known time and position
                    arrayList.add(new PointerChange(id, uptimeMillis, position, false, pressure, uptimeMillis, position, pressed, pressed, type, 0L, 1.0F, 0L));
                }
                // Stored as currentEvent, as onPointerEvent does for the initial pass, then sent
                // through Initial, Main and Final in that order.
                PointerEventData fl = new PointerEventData(arrayList, null);
                this.currentEvent = fl;
                dispatchEvent(fl, EventPass.Initial);
                dispatchEvent(fl, EventPass.Main);
                dispatchEvent(fl, EventPass.Final);
                // Cleared so that a second cancel without a new event in between does nothing.
                this.pendingEvent = null;
                return;
            }
        }
    }

    @Override
    public final void onDensityChange() {
        cancelJob();
    }

    @Override
    public final void onViewConfigurationChange() {
        cancelJob();
    }

    @Override
    public final void onDetach() {
        cancelJob();
    }

    public final void dispatchEvent(PointerEventData event, EventPass pass) {
        synchronized (this.lock) {
            NodeList awaiters = this.awaiters;
            NodeList listeners = this.listeners;
            // Appends the current listeners to the end of awaiters while holding the lock, so the
            // loops below work on a snapshot.
            awaiters.addAll(awaiters.size, listeners);
        }
        try {
            switch (pass.ordinal()) {
                case 0:
                case 2: {
                    NodeList awaiters2 = this.awaiters;
                    Object[] array = awaiters2.items;
                    int count = awaiters2.size;
                    for (int i5 = 0; i5 < count; i5++) {
                        GestureAwaiter awaiter = (GestureAwaiter) array[i5];
                        if (pass == awaiter.pass) {
                            Resumable continuation = awaiter.continuation;
                            if (continuation != null) {
                                // The continuation is cleared before it is resumed, so each
                                // suspended awaiter is resumed at most once per registration.
                                awaiter.continuation = null;
                                continuation.resumeWith(event);
                            }
                        }
                    }
                    break;
                }
                case 1: {
                    // The main pass goes through the awaiters in reverse order
                    NodeList awaiters3 = this.awaiters;
                    int i5 = awaiters3.size - 1;
                    Object[] array2 = awaiters3.items;
                    if (i5 < array2.length) {
                        while (i5 >= 0) {
                            GestureAwaiter awaiter = (GestureAwaiter) array2[i5];
                            if (pass == awaiter.pass) {
                                Resumable continuation = awaiter.continuation;
                                if (continuation != null) {
                                    awaiter.continuation = null;
                                    continuation.resumeWith(event);
                                }
                            }
                            i5--;
                        }
                    }
                    break;
                }
                default:
                    throw new NoWhenBranchMatchedException();
            }
        } finally {
            // Runs even if a continuation throws, so the next dispatch starts from an empty
            // snapshot.
            this.awaiters.clear();
        }
    }

    public final void cancelJob() {
        // Cancelling with PointerInputResetException and then dropping the reference lets
        // onPointerEvent launch a fresh job on the next event.
        if (this.job != null) {
            PointerInputResetException pointerInputResetException = new PointerInputResetException();
            this.job.cancel(pointerInputResetException);
            this.job = null;
        }
    }

    @Override
    public final float getDensity() {
        return ObjectUtils.requireLayoutNode(this).density.getDensity();
    }

    @Override
    public final float getFontScale() {
        return ObjectUtils.requireLayoutNode(this).density.getFontScale();
    }

    @Override
    public final void onPointerEvent(PointerEventData pointerEvent, EventPass pass, long bounds) {
        this.timestamp = bounds;
        // currentEvent is replaced only on the Initial pass, so the Main and Final passes of the
        // same event leave it unchanged.
        if (pass == EventPass.Initial) {
            this.currentEvent = pointerEvent;
        }
        if (this.job == null) {
            // Launched lazily, so the handler coroutine starts only when events arrive, and the
            // job field keeps it from starting twice.
            SuspendBlock block = new SuspendBlock(this, null, 6);
            this.job = CoroutineBuilders.launch(getCoroutineScope(), null, block, 1);
        }
        dispatchEvent(pointerEvent, pass);
        List changes = pointerEvent.changes;
        int size = ((Collection) changes).size();
        int i3 = 0;
        // Looks for any pointer not released. For example, with two changes where the second is
        // still down, the scan stops there and pendingEvent keeps the event. If both are released,
        // pendingEvent becomes null.
        while (true) {
            if (i3 >= size) {
                // Every pointer is released, so nothing is left to cancel later
                pointerEvent = null;
                break;
            }
            if (!AnimUtils.isReleased((PointerChange) changes.get(i3))) {
                break;
            }
            i3++;
        }
        this.pendingEvent = pointerEvent;
    }
}
