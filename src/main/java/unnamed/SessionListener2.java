package unnamed;

/**
 * Listens to the ad view session (CallToActionPresenter).
 */
public interface SessionListener2 {
}
