package unnamed;

/**
 * Told of a tracking event of an ad element (PanelHolder.onTrackingEvent).
 */
public interface TrackingEventListener {
    void onTrackingEvent(ShapeEntry trackingEvent, int i);
}
