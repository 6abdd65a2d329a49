package unnamed;

/**
 * The profiles changed; the profile list is rebuilt. Carries no data.
 */
public final class ProfileEvent {
}
