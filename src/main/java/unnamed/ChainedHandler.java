/*
 * Interface that extends BaseHandler and declares nothing of its own.
 */
package unnamed;

public interface ChainedHandler extends BaseHandler {}
