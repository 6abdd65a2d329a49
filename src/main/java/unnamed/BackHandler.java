package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * A back callback (Utf8Processor.addBackCallback) that takes the back press and does nothing with
 * it: while InitializeFragment (kind 13) shows its progress and waits for consent, back does not
 * leave the screen. It is bound to the view's lifecycle, so it goes with the view.
 */
public final class BackHandler implements Function1 {
    public final Object target;
    public final int kind;

    public BackHandler(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object callback) {
        return Unit.INSTANCE;
    }
}
