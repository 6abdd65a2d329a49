/*
 * A single ValueEmitter whose kind chooses how each value is applied to target. Kind 0 updates an
 * EventList, kind 1 starts a load on a SuspendingLoader, kind 2 stores a progress float, and any
 * other kind feeds a ResultUpdate to a ForegroundTracker. Each branch returns UnitValue.INSTANCE
 * unless a delegated suspending call returned COROUTINE_SUSPENDED, which is passed back so the
 * caller suspends. The value and target are cast per branch, so kind must match both.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public final class CollectorDispatcher implements ValueEmitter {
    @Override
    public final Object emit(Object value, Continuation $completion) {
        Object obj = CoroutineState.COROUTINE_SUSPENDED;
        Object result = UnitValue.INSTANCE;
        int id = kind;
        Object instance = target;
        switch (id) {
            case 0: {
                ListEvent clientEvent = (ListEvent) value;
                EventList list = (EventList) instance;
                // Add-type events (AddEvent, InsertEvent, AddOp) are stored whole, while
                // remove-type events and Delegating remove their source. An event of any other
                // type leaves the list unchanged.
                if(clientEvent instanceof AddEvent) {
                    list.add(clientEvent);
                }else if(clientEvent instanceof RemoveEvent) {
                    list.remove(((RemoveEvent) clientEvent).source);
                }else if(clientEvent instanceof InsertEvent) {
                    list.add(clientEvent);
                }else if(clientEvent instanceof DeleteEvent) {
                    list.remove(((DeleteEvent) clientEvent).source);
                }else if(clientEvent instanceof AddOp) {
                    list.add(clientEvent);
                }else if(clientEvent instanceof RemoveOp) {
                    list.remove(((RemoveOp) clientEvent).source);
                }else if(clientEvent instanceof Delegating) {
                    list.remove(((Delegating) clientEvent).source);
                }

                return result;
            }
            case 1: {
                UnitValue action = (UnitValue) value;
                SuspendingLoader loader = (SuspendingLoader)instance;
                Object p = loader.state.getValue();
                // No load is started once the state holds a FinishedState.
                if(p instanceof FinishedState) {
                    return result;
                }else{
                    obj = loader.load(true,$completion);
                    // Only the suspended marker is passed on; any other result of load becomes
                    // UnitValue.INSTANCE.
                    if(obj==CoroutineState.COROUTINE_SUSPENDED){
                            result = obj;
                        }

                  return result;
                }
            }
            case 2: {
                float p = ((Number) value).floatValue();
                ProgressHolder holder = (ProgressHolder)instance;
                holder.progress.setValue(p);
                return result;
            }
        }

        // Reached for every kind other than 0, 1 and 2.
        ResultUpdate update = (ResultUpdate) value;
        ForegroundTracker tracker = (ForegroundTracker)instance;
            // Throws NullPointerException on a null update before the tracker is touched.
            update.getClass();
            tracker.lastUpdate = update;
            // The flag is cleared before restart(), so one setting of pendingRestart triggers at
            // most one restart.
            if(tracker.pendingRestart){
                    tracker.pendingRestart=false;
                    tracker.restart();
                }

            Object p2 = tracker.handle(update.content.value,Priority.GENERAL,$completion);
            if(p2==CoroutineState.COROUTINE_SUSPENDED){
                    result = p2;
                }

           return result;
    }

    public final int kind;
    public final Object target;

    public CollectorDispatcher(Object target, int kind)
    {
        this.kind = kind;
        this.target = target;
    }
}
