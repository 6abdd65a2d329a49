package unnamed;

/**
 * Apps changed; lists reload. Carries no data.
 */
public final class ReloadEvent {
}
