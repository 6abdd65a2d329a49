package unnamed;

public abstract class SemaphoreConstants {
    public static final KeyVariant BROKEN;
    public static final KeyVariant CANCELLED;
    public static final int maxSpinCycles;
    public static final KeyVariant PERMIT;
    public static final int segmentSize;
    public static final KeyVariant TAKEN;

    static {
        int spinCycles = PrefUtils.intProperty(100, 12, "kotlinx.coroutines.semaphore.maxSpinCycles");
        maxSpinCycles = spinCycles;
        PERMIT = new KeyVariant("PERMIT", 5);
        TAKEN = new KeyVariant("TAKEN", 5);
        BROKEN = new KeyVariant("BROKEN", 5);
        CANCELLED = new KeyVariant("CANCELLED", 5);
        segmentSize = PrefUtils.intProperty(16, 12, "kotlinx.coroutines.semaphore.segmentSize");
    }
}
