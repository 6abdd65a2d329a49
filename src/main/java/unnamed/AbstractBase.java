/*
 * Abstract base whose constructor always passes 0 to AnchorFrameHelper's constructor.
 */
package unnamed;

public abstract class AbstractBase extends AnchorFrameHelper {
  protected AbstractBase() {
    super(0);
  }
}
