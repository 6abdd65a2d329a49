/*
 * Singleton coroutine dispatcher that hands each block to the shared dispatcher held in
 * CoroutineContextElement.dispatcherHolder. Plain and yield dispatches differ only in the third
 * enqueue flag. Requests for parallelism at or above the maximum either return this dispatcher or
 * wrap it under a name.
 */
package unnamed;

public final class IoDispatcher extends DispatchedContext
{
    public static final IoDispatcher INSTANCE;
    static
    {
        INSTANCE = new IoDispatcher();
    }

    @Override
    public final void dispatch(CoroutineContext context, Runnable block)
    {
        DispatcherHolder d = CoroutineContextElement.dispatcherHolder;
        d.dispatcher.enqueue(block, true, false);
    }

    @Override
    public final void dispatchYield(CoroutineContext context, Runnable block)
    {
        DispatcherHolder d = CoroutineContextElement.dispatcherHolder;
        d.dispatcher.enqueue(block, true, true);
    }

    @Override
    public final DispatchedContext limitedParallelism(int parallelism, String name)
    {
        // The count is validated before choosing. At or above MAX_PARALLELISM, a name gives a
        // LimitedDispatcher over this and no name returns this; lower counts go to the superclass.
        ContextUtils.checkParallelism(parallelism);

        if (parallelism >= ParallelismLimits.MAX_PARALLELISM)
            if (name != null)
                return new LimitedDispatcher(this, name);
            else
                return this;
         else
             return super.limitedParallelism(parallelism, name);
    }

    @Override
    public final String toString()
    {
        return "Dispatchers.IO";
    }
}
