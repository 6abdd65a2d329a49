/*
 * Single-method callback that turns a UiUtils instance into any result object.
 */
package unnamed;

public interface Mapper {
   Object apply(UiUtils uiUtils);
}
