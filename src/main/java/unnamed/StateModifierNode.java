/*
 * A modifier node that writes a TaggedValue under RequestLoader.stateKey through
 * ContextUtils.setLocal, with code 11 on reset and code 10 on placement.
 */
package unnamed;

public final class StateModifierNode extends ModifierNodeBase implements PlacementAwareNode {
    public TaggedValue state;

    @Override
    public final void onReset() {
        ContextUtils.setLocal(this, RequestLoader.stateKey, new TaggedValue((byte) 0, 11));
    }

    @Override
    public final void onPlaced(PlacedLayout owner) {
        ContextUtils.setLocal(this, RequestLoader.stateKey, new TaggedValue((byte) 0, 10));
        // Null check on state, made after the write: placing the node while state is null throws
        // NullPointerException.
        state.getClass();
    }
}
