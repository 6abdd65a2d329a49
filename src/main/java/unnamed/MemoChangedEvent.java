package unnamed;

/**
 * The memos changed; the memo list reloads. Carries no data.
 */
public final class MemoChangedEvent {
}
