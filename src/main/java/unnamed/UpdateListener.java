/*
 * Callback interface that receives an update's source plus four int arguments.
 */
package unnamed;

public interface UpdateListener {

    void onUpdate( UpdateSource source, int first, int second, int third, int fourth );
}
