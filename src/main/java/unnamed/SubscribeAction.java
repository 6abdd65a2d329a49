package unnamed;

/**
 * Finds a shortcut item for a free dock slot and hands it to the emitter (MultiModeHolder's dock
 * search).
 */
public interface SubscribeAction {
    void subscribeGeocode(SafeEmitter emitter);
}
