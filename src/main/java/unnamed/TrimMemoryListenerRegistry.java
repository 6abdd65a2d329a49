package unnamed;

public interface TrimMemoryListenerRegistry {
    void addOnTrimMemoryListener(TrimMemoryListener listener);
    void removeOnTrimMemoryListener(TrimMemoryListener listener);
}
