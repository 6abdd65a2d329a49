/*
 * Holds one mutable CacheDispatchHub reference, null until assigned.
 */
package unnamed;

public final class ConfigHolder {
  public CacheDispatchHub config;
}
