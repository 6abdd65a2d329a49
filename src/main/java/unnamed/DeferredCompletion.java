/*
 * Completable result built on me2. The constructor passes true and seeds state through M(null).
 * completeWithError stores a FailureState through P. d reads the state from J and either returns
 * the value or throws.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public final class DeferredCompletion extends me2 implements lf0 {
    public DeferredCompletion() {
        super(true);
        M(null);
    }

    public final boolean completeWithError(Throwable th) {
        return P(new FailureState(th, false));
    }

    @Override
    public final Object d() {
        try {
            Object state = J();
            // A ScopeProvider state means the job has not completed, so reading fails. A
            // FailureState rethrows its stored cause, and any other state is unboxed.
            if (!(state instanceof ScopeProvider)) {
                if (state instanceof FailureState) {
                    throw ((FailureState) state).cause;
                }
                return BaseLoader.unbox(state);
            }
            FailureThrower.fail("This job has not completed yet");
            return null;
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    @Override
    public final Object s(Continuation continuation2) {
        return u(continuation2);
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
