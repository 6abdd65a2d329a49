/*
 * Wraps a CancellableContinuation on behalf of an owner StateHolder. Most calls forward straight
 * to the delegate. The two resume paths also clear the owner's state through
 * StateHolder.STATE_UPDATER and attach a ResumeWrapper built around the owner and this object.
 */
package unnamed;

import kotlin.Unit;

public final class ContinuationDelegate implements ContinuationHandle, ContinuationCompat {

    public final StateHolder owner;
    public final CancellableContinuation delegate;

    public ContinuationDelegate(StateHolder owner, CancellableContinuation delegate) {
        this.owner = owner;
        this.delegate = delegate;
    }

    @Override
    public final void completeResume(Object value, Link plug) {
        // The owner's state is reset before the delegate is resumed.
        StateHolder.STATE_UPDATER.set(owner, null);
        ResumeAction handler = new ResumeAction(owner, this);
        CancellableContinuation cont = delegate;
        int mode = cont.mode;
        // Resumes with Unit in the continuation's own dispatch mode, handing it the ResumeAction
        // wrapped in a ResumeWrapper.
        cont.dispatchResume(Unit.INSTANCE, mode, new ResumeWrapper(handler, 0));
    }

    @Override
    public final void resumeDirect(Object obj) {
        delegate.resumeDirect(obj);
    }

    @Override
    public final void resumeWith(Object obj) {
        delegate.resumeWith(obj);
    }

    @Override
    public final boolean isActive() {
        // Counts as active only while the delegate's state is a RenderState instance.
        return delegate.getState() instanceof RenderState;
    }

    @Override
    public final void subscribe(Subscriber handle, int flags) {
        delegate.subscribe(handle, flags);
    }

    @Override
    public final boolean cancel(Throwable cause) {
        return delegate.cancel(cause);
    }

    @Override
    public final CoroutineContext getContext() {
        return delegate.context;
    }

    @Override
    public final KeyVariant tryResume(Object value, Link plug) {
        ResumeWrapper handler = new ResumeWrapper(owner, this);
        KeyVariant result = delegate.tryResumeWith((Unit) value, handler);
        // A non-null token means the delegate accepted the resume, and only then is the owner's
        // state cleared. A null result leaves the state untouched.
        if (result != null) {
            StateHolder.STATE_UPDATER.set(owner, null);
        }
        return result;
    }
}
