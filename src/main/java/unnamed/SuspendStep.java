/*
 * One class serves eight coroutine bodies, selected by id. invoke casts the first argument for its
 * id, and create builds a fresh step holding that argument as value. invoke then runs the fresh
 * step's invokeSuspend with the unit result. Depending on the id, a body tests a state and returns
 * a Boolean, logs a remote-config error, sets a value on a session object, or builds an updated
 * event message.
 */
package unnamed;

import android.util.Log;

public final class SuspendStep extends CoroutineLambda implements BlockFunction {
    /**
     * Set by create and read by invokeSuspend. Every invoke call works on its own fresh step, so
     * calls never share this value.
     */
    public Object value;

    /**
     * Values 0 to 6 select their own body, and every other value behaves as body 7, the default.
     */
    public final int id;

    public SuspendStep(int arity, CoroutineContinuation completion, int id) {
        super(arity, completion);
        this.id = id;
    }

    @Override
    public final CoroutineContinuation create(Object value, CoroutineContinuation completion) {
        SuspendStep step;
        CoroutineContinuation continuation;

        continuation = completion;
        // Each case copies the id into a new step with arity 2. Any id outside 0 to 6 produces id
        // 7, which still reaches the default branches.
        switch (this.id) {
            case 0:
                step = new SuspendStep(2, continuation, 0);
                step.value = value;
                return (CoroutineContinuation) step;
            case 1:
                step = new SuspendStep(2, continuation, 1);
                step.value = value;
                return (CoroutineContinuation) step;
            case 2:
                step = new SuspendStep(2, continuation, 2);
                step.value = value;
                return (CoroutineContinuation) step;
            case 3:
                step = new SuspendStep(2, continuation, 3);
                step.value = value;
                return (CoroutineContinuation) step;
            case 4:
                step = new SuspendStep(2, continuation, 4);
                step.value = value;
                return (CoroutineContinuation) step;
            case 5:
                step = new SuspendStep(2, continuation, 5);
                step.value = value;
                return (CoroutineContinuation) step;
            case 6:
                step = new SuspendStep(2, continuation, 6);
                step.value = value;
                return (CoroutineContinuation) step;
            default:
                step = new SuspendStep(2, continuation, 7);
                step.value = value;
                return (CoroutineContinuation) step;
        }
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        int id = this.id;
        UnitResult unitResult = UnitResult.INSTANCE;
        // Cases 0, 1, 3 and 5 return whatever invokeSuspend returns. Cases 2, 4 and 6 and the
        // default run it only for its effect and return the unit result.
        switch (id) {
            case 0: {
                IndexBase reminderResult = (IndexBase) value;
                CoroutineContinuation continuation = (CoroutineContinuation) completion;
                SuspendStep created = (SuspendStep) create(reminderResult, continuation);
                return created.invokeSuspend(unitResult);
            }
            case 1: {
                LifecycleState appState = (LifecycleState) value;
                CoroutineContinuation continuation = (CoroutineContinuation) completion;
                SuspendStep created = (SuspendStep) create(appState, continuation);
                return created.invokeSuspend(unitResult);
            }
            case 2: {
                String remoteConfigErrorMessage = (String) value;
                CoroutineContinuation continuation = (CoroutineContinuation) completion;
                SuspendStep created = (SuspendStep) create(remoteConfigErrorMessage, continuation);
                created.invokeSuspend(unitResult);
                return unitResult;
            }
            case 3: {
                AppState start = (AppState) value;
                CoroutineContinuation continuation = (CoroutineContinuation) completion;
                SuspendStep created = (SuspendStep) create(start, continuation);
                return created.invokeSuspend(unitResult);
            }
            case 4: {
                ads_mobile_sdk.tx0 session = (ads_mobile_sdk.tx0) value;
                CoroutineContinuation continuation = (CoroutineContinuation) completion;
                SuspendStep created = (SuspendStep) create(session, continuation);
                created.invokeSuspend(unitResult);
                return unitResult;
            }
            case 5: {
                ads_mobile_sdk.cq0 eventState = (ads_mobile_sdk.cq0) value;
                CoroutineContinuation continuation = (CoroutineContinuation) completion;
                SuspendStep created = (SuspendStep) create(eventState, continuation);
                return created.invokeSuspend(unitResult);
            }
            case 6: {
                ads_mobile_sdk.tx0 session = (ads_mobile_sdk.tx0) value;
                CoroutineContinuation continuation = (CoroutineContinuation) completion;
                SuspendStep created = (SuspendStep) create(session, continuation);
                created.invokeSuspend(unitResult);
                return unitResult;
            }
            default: {
                ads_mobile_sdk.tx0 session = (ads_mobile_sdk.tx0) value;
                CoroutineContinuation continuation = (CoroutineContinuation) completion;
                SuspendStep created = (SuspendStep) create(session, continuation);
                created.invokeSuspend(unitResult);
                return unitResult;
            }
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        boolean flag;
        UnitResult unit = UnitResult.INSTANCE;
        switch (this.id) {
            case 0:
                // Every body first rethrows any failure carried in result before it touches value.
                KotlinUtils.throwOnFailure(result);
                // Returns Boolean true for any value that is not a ClosedIndex, null included,
                // because instanceof is false for null.
                flag = !(value instanceof ClosedIndex);
                return flag;
            case 1: {
                KotlinUtils.throwOnFailure(result);
                boolean isShutDown;
                // Compared by reference with the ShutDown constant, so any other state, or null,
                // gives false.
                if (value == LifecycleState.ShutDown) {
                    isShutDown = true;
                } else {
                    isShutDown = false;
                }

                return isShutDown;
            }
            case 2: {
                KotlinUtils.throwOnFailure(result);
                String message = (String) value;
                // Logs under the FirebaseSessions tag with the message appended, so a null message
                // prints as null.
                Log.e("FirebaseSessions", "Error failed to fetch the remote configs: " + message);
                result = unit;
                return result;
            }
            case 3: {
                KotlinUtils.throwOnFailure(result);
                AppState state = (AppState) value;
                // True for every state except START, null included.
                flag = !(state == AppState.START);
                return flag;
            }
            case 4: {
                KotlinUtils.throwOnFailure(result);
                ads_mobile_sdk.tx0 session = (ads_mobile_sdk.tx0) value;
                // Calls n.setValue on the object returned by session.b(), passing that object,
                // iy0.w[2] and Boolean.TRUE. Case 6 does exactly the same.
                ads_mobile_sdk.iy0 sessionState = session.b();
                sessionState.n.setValue(sessionState, ads_mobile_sdk.iy0.w[2], Boolean.TRUE);
                return unit;
            }
            case 5: {
                KotlinUtils.throwOnFailure(result);
                ads_mobile_sdk.cq0 event = (ads_mobile_sdk.cq0) value;
                ads_mobile_sdk.au0 builder = (ProtoBuilder) event.n();
                // The count is read from builder.b before builder.b() is called and is one more
                // than cq0.c returns, so 3 becomes 4.
                int count = ads_mobile_sdk.cq0.c((ads_mobile_sdk.cq0) builder.b) + 1;
                builder.b();
                // builder.b is read again after builder.b() so the setters act on whatever it
                // holds after that call. The stored field gains the 2 bit, so 1 becomes 3 and 2
                // stays 2, and the count is written before builder.a() returns the result.
                ads_mobile_sdk.cq0 message = (ads_mobile_sdk.cq0) builder.b;
                ads_mobile_sdk.cq0.f(message, ads_mobile_sdk.cq0.b(message) | 2);
                ads_mobile_sdk.cq0.h(message, count);
                return (ads_mobile_sdk.cq0) builder.a();
            }
            case 6: {
                KotlinUtils.throwOnFailure(result);
                ads_mobile_sdk.tx0 session = (ads_mobile_sdk.tx0) value;
                ads_mobile_sdk.iy0 sessionState = session.b();
                sessionState.n.setValue(sessionState, ads_mobile_sdk.iy0.w[2], Boolean.TRUE);
                return unit;
            }
            default: {
                KotlinUtils.throwOnFailure(result);
                ads_mobile_sdk.tx0 session = (ads_mobile_sdk.tx0) value;
                // The default body calls n.set(true) on the session itself instead of going
                // through session.b().
                session.n.set(true);
                return unit;
            }
        }
    }
}
