/*
 * Holds one process-wide ObjectCache, created with the argument 8.
 */
package unnamed;

public final class SharedCache implements CacheSource {

  public static final ObjectCache cache = new ObjectCache(8);

}
