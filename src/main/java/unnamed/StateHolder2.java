/*
 * Holder carrying a single AppHolder reference, fixed at construction.
 */
package unnamed;

public final class StateHolder2 {
    public final AppHolder state;

    public StateHolder2(final AppHolder state) {
        this.state = state;
    }
}
