/*
 * Declares storage operations over cache entries held in HashMaps and CacheSpanIndex values:
 * reading into passed maps, writing, storing, updating, clearing, trimming by a long, and an open
 * check. clearAll and isOpen report failures as DatabaseIOException.
 */
package unnamed;

import android.util.SparseArray;

import androidx.media3.database.DatabaseIOException;

import java.io.IOException;
import java.util.HashMap;

public interface DatabaseStore {
    void clearAll() throws DatabaseIOException;

    void readEntries(HashMap paramHashMap) throws IOException;

    void update(CacheSpanIndex paramCacheSpanIndex, boolean paramBoolean);

    void readAll(HashMap paramHashMap, SparseArray paramSparseArray) throws IOException;

    void trimBefore(long paramLong);

    boolean isOpen() throws DatabaseIOException;

    void writeEntries(HashMap paramHashMap) throws IOException;

    void store(CacheSpanIndex paramCacheSpanIndex);
}
