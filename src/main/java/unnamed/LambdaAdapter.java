package unnamed;

/**
 * Forwards intercept to block; completion is kept but never called here.
 */
public final class LambdaAdapter implements Interceptor {

    public final ComposeInvoker block;
    public final DslBlock completion;

    public LambdaAdapter(ComposeInvoker block, DslBlock completion) {
        this.block = block;
        this.completion = completion;
    }

    @Override
    public final Object intercept(InterceptorChain chain, Object continuation) {
        return this.block.invoke(chain, continuation);
    }
}
