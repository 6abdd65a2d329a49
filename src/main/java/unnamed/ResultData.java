package unnamed;

/**
 * The value a {@link ResultListener} receives. Nothing in the app reads its members.
 */
public interface ResultData {
}
