/*
 * Chains a TaskSource's future through SourceFunction asynchronously, running the follow-up step
 * on the immediate executor.
 */
package unnamed;

public final class ResultTransformer implements AsyncTransform {
    @Override
    public final ObservableFuture apply(Object o) {
        TaskSource input = (TaskSource) o;
        return FutureChains.transformAsync(input.getFuture(), new SourceFunction(input, 0), ImmediateExecutor.INSTANCE);
    }
}
