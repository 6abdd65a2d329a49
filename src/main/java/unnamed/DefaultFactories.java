/*
 * Two shared FactoryWrapper constants, each wrapping one factory singleton.
 */
package unnamed;

public abstract class DefaultFactories {

    public static final FactoryWrapper FIRST_FACTORY = new FactoryWrapper(FirstFactory.INSTANCE);

    public static final FactoryWrapper SECOND_FACTORY = new FactoryWrapper(SecondFactory.INSTANCE);
}
