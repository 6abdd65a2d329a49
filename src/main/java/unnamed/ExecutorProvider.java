/*
 * Supplies an ExecutorService on demand to callers that need one.
 */
package unnamed;

import java.util.concurrent.ExecutorService;

public interface ExecutorProvider {

    ExecutorService executor();

}
