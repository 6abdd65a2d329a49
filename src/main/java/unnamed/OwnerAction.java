/*
 * A Kotlin no-argument function whose behaviour is chosen by kind, and both branches return Unit.
 * Kind 0 draws the owner's content onto its current canvas and layer. Any other kind asks the
 * owner's wrapping coordinator, if there is one, to invalidate its layer.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class OwnerAction implements Function0 {
    public final int kind;
    public final LayoutCoordinator owner;

    public OwnerAction(LayoutCoordinator owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        Unit unit = Unit.INSTANCE;
        LayoutCoordinator owner = this.owner;
        switch (kind) {
            case 0:
                DrawCanvas drawCanvas = owner.drawCanvas;
                // Null check on drawCanvas: invoking kind 0 while the owner has no canvas throws
                // NullPointerException.
                drawCanvas.getClass();
                owner.drawContent(drawCanvas, owner.drawLayer);
                return unit;
            default:
                LayoutCoordinator wrappedBy = owner.wrappedBy;
                if (wrappedBy != null) {
                    wrappedBy.invalidateLayer();
                }
                return unit;
        }
    }
}
