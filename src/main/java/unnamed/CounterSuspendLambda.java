/*
 * A suspend lambda over a native shared counter. Kind 0 returns nativeGetCounterValue for the
 * coordinator's handle, and any other kind returns nativeIncrementAndGetCounterValue, each boxed
 * as an Integer. invoke does not run on its own instance: it asks create for a fresh lambda with
 * the same kind and owner and runs invokeSuspend on that one. The handle is read from the
 * coordinator's counterLazy on each run.
 */
package unnamed;

import androidx.datastore.core.NativeSharedCounter;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class CounterSuspendLambda extends Scheduler4 implements ComposeInvoker {
    public final int kind;
    public final SharedCounterCoordinator owner;

    public CounterSuspendLambda(SharedCounterCoordinator coordinator, Continuation continuation2, int i) {
        // Arity 2 matches invoke's two arguments, the receiver and the continuation.
        super(2, continuation2);
        this.kind = i;
        this.owner = coordinator;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation2) {
        int i = this.kind;
        SharedCounterCoordinator coordinator = this.owner;
        switch (i) {
            case 0:
                // The copy keeps the kind, so a read lambda never turns into an increment.
                return new CounterSuspendLambda(coordinator, continuation2, 0);
            default:
                return new CounterSuspendLambda(coordinator, continuation2, 1);
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.kind;
        Unit unit = Unit.INSTANCE;
        Dispatcher2 dispatcher2 = (Dispatcher2) obj;
        Continuation continuation2 = (Continuation) obj2;
        switch (i) {
            case 0:
                // Both branches are the same; the kind carried through create decides the
                // behaviour.
                return ((CounterSuspendLambda) create(dispatcher2, continuation2)).invokeSuspend(unit);
            default:
                return ((CounterSuspendLambda) create(dispatcher2, continuation2)).invokeSuspend(unit);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        int i = this.kind;
        NativeSharedCounter nativeSharedCounter = SharedCounterHandle.NATIVE;
        SharedCounterCoordinator coordinator = this.owner;
        // Runs on the resume value before either native call, so a failed resume never reaches the
        // counter.
        ActivityUtils.throwOnFailure(obj);
        switch (i) {
            case 0:
                return new Integer(nativeSharedCounter.nativeGetCounterValue(((SharedCounterHandle) coordinator.counterLazy.getValue()).handle));
            default:
                return new Integer(nativeSharedCounter.nativeIncrementAndGetCounterValue(((SharedCounterHandle) coordinator.counterLazy.getValue()).handle));
        }
    }
}
