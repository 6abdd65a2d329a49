/*
 * Joins PairFunction and ContextElement, exposing ChannelDefaults.INSTANCE as the constant
 * defaultValue.
 */
package unnamed;

public interface ExtendedOptions extends PairFunction, ContextElement {
    ChannelDefaults defaultValue = ChannelDefaults.INSTANCE;
}
