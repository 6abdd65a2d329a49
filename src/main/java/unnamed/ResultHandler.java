/*
 * Callback contract that receives a UiUtils value through handle.
 */
package unnamed;

public interface ResultHandler {

  void handle(UiUtils abnormalInfo);
}
