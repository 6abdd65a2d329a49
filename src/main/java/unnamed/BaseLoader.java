package unnamed;

/**
 * The common base of AbstractHandler, BaseTask, IntKey and LibraryBaseHolder; none of them uses a
 * member of it.
 */
public abstract class BaseLoader {
}
