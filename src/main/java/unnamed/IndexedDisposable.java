package unnamed;

/**
 * Joins disposal with an item queue and adds an index mapping.
 */
public interface IndexedDisposable extends io.reactivex.rxjava3.disposables.Disposable, ItemQueue {
    int mapIndex(int index);
}
