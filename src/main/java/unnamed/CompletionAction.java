package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The completion handler BillingManager.queryProductDetails subscribes with: the product query
 * has nothing left to do when the stream completes (the details were stored on each onNext).
 */
public final class CompletionAction implements Function0 {
    public final int kind;

    public CompletionAction(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        return Unit.INSTANCE;
    }
}
