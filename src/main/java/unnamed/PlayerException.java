package unnamed;

/**
 * Thrown when the ad's viewability tracker cannot be given the player volume (ParcelableTaskHolder
 * kind 24 calls setPlayerVolume on it by reflection).
 */
public final class PlayerException extends RuntimeException {
}
