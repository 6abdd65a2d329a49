package unnamed;

/**
 * The state of a work item (WorkManager's WorkInfo.State), as WorkRecord keeps it.
 */
public enum WorkState {
    ENQUEUED, RUNNING, SUCCEEDED, FAILED, BLOCKED, CANCELLED
}
