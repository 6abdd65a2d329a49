/*
 * Contract for adding and removing state listeners and for starting and stopping.
 */
package unnamed;

public interface ListenerRegistry {

	void addListener(StateListener callback);

	void removeListener(StateListener callback);

	void start();

	void stop();
}
