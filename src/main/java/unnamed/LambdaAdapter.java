/*
 * Adapts a ComposeInvoker to Interceptor: intercept passes the chain and continuation to block and
 * returns its result, and completion is stored but not used there.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class LambdaAdapter implements Interceptor {

    public final ComposeInvoker block;
    public final Function1 completion;

    public LambdaAdapter(ComposeInvoker block, Function1 completion) {
        this.block = block;
        this.completion = completion;
    }

    @Override
    public final Object intercept(InterceptorChain chain, Object continuation) {
        return this.block.invoke(chain, continuation);
    }
}
