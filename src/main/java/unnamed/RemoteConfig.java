package unnamed;

/**
 * The ad SDK settings sent by the server (AdConfigParser.parseRemoteConfig).
 */
public final class RemoteConfig {
}
