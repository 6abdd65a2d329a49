/*
 * Abstract base that combines ObservableStream with Subscribable and adds no members of its own.
 */
package unnamed;

public abstract class AbstractWrapper extends ObservableStream implements Subscribable {}
