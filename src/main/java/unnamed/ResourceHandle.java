/*
 * A Closeable that declares no members beyond close.
 */
package unnamed;

import java.io.Closeable;

public interface ResourceHandle extends Closeable {
}
