/*
 * A ViewModelBase that owns an ObjectArrayList pool, created with argument 0, and acts on that
 * pool when the view model is cleared.
 */
package unnamed;

public class ClearableStore extends ViewModelBase
{
    public static final StoreTracker DEFAULT_TRACKER = new StoreTracker(1);
    public final ObjectArrayList pool;
    
    public ClearableStore() {
        this.pool = new ObjectArrayList(0);
    }
    
    @Override
    public final void onCleared() {
        final ObjectArrayList pool = this.pool;
        final int size = pool.size;
        // An empty pool only has its size reset to zero; a non-empty pool has its first element
        // read and then Logger5.fail() called.
        if (size <= 0) {
            final Object[] content = pool.content;
            int i = 0;
            while (i < size) {
                content[i] = null;
                ++i;
            }
            pool.size = 0;
            return;
        }
        pool.get(0);
        Logger5.fail();
    }
}
