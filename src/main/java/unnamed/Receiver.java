package unnamed;

/**
 * A task that DispatchRunnable6 (kind 25) runs on the main thread, swallowing what it throws: the
 * ad SDK's tracker calls (MultiCallbackHolder kind 7 stops tracking, ParcelableTaskHolder kind 24
 * passes the volume).
 */
public interface Receiver {
    void receive();
}
