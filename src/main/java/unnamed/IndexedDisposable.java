/*
 * Adds an index mapping method to an RxJava Disposable that is also a SimpleQueue.
 */
package unnamed;

public interface IndexedDisposable extends io.reactivex.rxjava3.disposables.Disposable, io.reactivex.rxjava3.operators.SimpleQueue {
    int mapIndex(int index);
}
