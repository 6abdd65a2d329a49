package unnamed;

/**
 * The base of the ad views shown in the player screen.
 */
public abstract class ContentView {
}
