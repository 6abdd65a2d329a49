/*
 * Collects ad-loading settings for one unit id. Fluent setters change the flags, the timeout (3000
 * ms by default), the retry count (2 by default), the priority, the executor callback, the event
 * listener and a map of cache tables keyed by entry class. After setLocked(true), every setter and
 * registerLoader keeps the current values, and those that return the builder still return it.
 * Subclasses decide through canLoad whether loading may proceed.
 */
package unnamed;

import java.util.HashMap;
import java.util.HashSet;

public abstract class ConfigBuilder {
    private static final long DEFAULT_TIMEOUT_MS = 3000;
    private static final int DEFAULT_RETRY_COUNT = 2;

    private final String unitId;
    /**
     * While true, each setter and registerLoader leave the state unchanged.
     */
    private boolean locked;
    private final HashMap<Class<? extends CacheEntry>, CacheTable> loaderByClass = new HashMap<>();
    /**
     * Holds table names already accepted; a second table with the same name is ignored even under
     * a different class.
     */
    private final HashSet<String> registeredKeys = new HashSet<>();
    private AdEventListener eventListener;
    private boolean verbose;
    private boolean preload;
    private long timeoutMs = DEFAULT_TIMEOUT_MS;
    private int retryCount = DEFAULT_RETRY_COUNT;
    private boolean testMode = false;
    private ExecutorProvider callback;
    private int priority;

    public ConfigBuilder(String unitId) {
        this.unitId = unitId;
    }

    public final AdEventListener getEventListener() {
        return this.eventListener;
    }

    public abstract boolean canLoad();

    public final ConfigBuilder setVerbose(boolean verbose) {
        if (this.locked) {
            return this;
        }
        this.verbose = verbose;
        return this;
    }

    public void setPriority(int priority) {
        if (this.locked) {
            return;
        }
        this.priority = priority;
    }

    public boolean getTestMode() {
        return this.testMode;
    }

    public final boolean getPreload() {
        return this.preload;
    }

    /**
     * A locked builder, a null argument or an already-seen tableName leaves the map as it is.
     * Registering one class twice with tables of different names keeps the later table, since put
     * replaces the entry while both names stay in registeredKeys.
     */
    public final ConfigBuilder registerLoader(Class<? extends CacheEntry> cls, CacheTable cacheTable) {
        if (locked || cls == null || cacheTable == null) return this;
        String key = cacheTable.tableName();
        if (registeredKeys.contains(key)) return this;
        registeredKeys.add(key);
        loaderByClass.put(cls, cacheTable);
        return this;
    }

    public long getTimeoutMs() {
        return this.timeoutMs;
    }

    public ConfigBuilder setTestMode(boolean testMode) {
        if (this.locked) {
            return this;
        }
        this.testMode = testMode;
        return this;
    }

    /**
     * Returns the builder's own map rather than a copy.
     */
    public final HashMap<Class<? extends CacheEntry>, CacheTable> getLoaderByClass() {
        return this.loaderByClass;
    }

    public int getRetryCount() {
        return this.retryCount;
    }

    public int getPriority() {
        return this.priority;
    }

    /**
     * Passing false allows changes again.
     */
    public final void setLocked(boolean locked) {
        this.locked = locked;
    }

    public final String getUnitId() {
        return this.unitId;
    }

    public ExecutorProvider getCallback() {
        return this.callback;
    }

    public final ConfigBuilder setCallback(ExecutorProvider executorProvider) {
        if (this.locked) {
            return this;
        }
        this.callback = executorProvider;
        return this;
    }

    public final ConfigBuilder setEventListener(AdEventListener adEventListener) {
        if (this.locked) {
            return this;
        }
        this.eventListener = adEventListener;
        return this;
    }

    public final ConfigBuilder setPreload(boolean preload) {
        if (this.locked) {
            return this;
        }
        this.preload = preload;
        return this;
    }

    public ConfigBuilder setTimeoutMs(long timeoutMs) {
        if (this.locked) {
            return this;
        }
        this.timeoutMs = timeoutMs;
        return this;
    }

    public ConfigBuilder setRetryCount(int retryCount) {
        if (this.locked) {
            return this;
        }
        this.retryCount = retryCount;
        return this;
    }
}
