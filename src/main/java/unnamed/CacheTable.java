/*
 * Describes a SQLite table used as a queue of data blobs. Subclasses supply the table name, the
 * row accessors, insertion and batch upload, and createTableSql builds the schema they all share.
 */
package unnamed;

import java.util.ArrayList;

public abstract class CacheTable {
    public abstract CacheEntry insertData(String dataId, byte[] data, int priority, int uploadRetryCount);
    public abstract void uploadBatch(ArrayList entries, UploadCallback callback);

    public abstract long getCount();
    public abstract long getRetryCount();
    public abstract long getId();
    public abstract int getCypherType();
    public abstract int getPriority();
    public abstract long getCreateTime();
    public abstract ValueHolder getCursor();
    public abstract String tableName();
    public abstract boolean isPending();
    public abstract int getFlags();

    public final String createTableSql() {
        // IF NOT EXISTS lets this run again on an existing table without error. data_id is UNIQUE,
        // so each data id appears at most once. priority, upload_retry_count and cypher_type
        // default to 0.
        return "CREATE TABLE IF NOT EXISTS " + tableName()
                + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, data_id TEXT UNIQUE, data BLOB, priority INTEGER DEFAULT 0, upload_retry_count INTEGER DEFAULT 0, create_time INTEGER, cypher_type INTEGER DEFAULT 0)"
                + ";";
    }
}
