/*
 * Marker interface: a Listener subtype that declares no methods of its own.
 */
package unnamed;

public interface LauncherActionCallback extends Listener {

}
