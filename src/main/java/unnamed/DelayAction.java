package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * A stateless Kotlin lambda, picked by kind. Kind 20: the back handler memory/MemoryReleaseFragment
 * registers while its tutorial runs; it takes the back press and does nothing, so the tutorial ends
 * only by its timer or a tap on the overlay.
 */
public final class DelayAction implements Function1<Object, Unit> {
    public final int kind;

    public DelayAction(int kind) {
        this.kind = kind;
    }

    @Override
    public final Unit invoke(Object callback) {
        return Unit.INSTANCE;
    }
}
