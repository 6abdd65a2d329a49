package unnamed;

/**
 * Maps an item to an integer index through a single method.
 */
public interface IndexResolver {

    int indexOf(Object item);
}
