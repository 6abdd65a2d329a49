/*
 * Callback that produces a value and may throw IOException.
 */
package unnamed;

import java.io.IOException;

public interface ThrowingSupplier {
  public Object run() throws IOException;
}
