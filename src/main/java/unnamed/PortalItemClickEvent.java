package unnamed;

/**
 * An item of the search portal was clicked. Carries no data.
 */
public final class PortalItemClickEvent {
}
