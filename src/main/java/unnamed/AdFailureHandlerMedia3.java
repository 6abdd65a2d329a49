/*
 * Runs one of three media-player callbacks chosen by kind. Kind 23 builds a period list, copies it
 * into the analytics tracker's queue, updates the playing and reading periods, fills in the
 * current player period when it is unset, and then refreshes the tracker's timelines from the
 * player. Kinds 24 and 25 both pass media load data to an event listener along with a window index
 * and period id. Kind 24 takes them from the request task; kind 25 takes them from a Pair and the
 * listener from the holder's dispatcher.
 */
package unnamed;

// Library internals moved out of AdFailureHandler.run's switch (AndroidX Media3's analytics queue update and media source event dispatch, kinds 23, 24, 25; no app file
// builds these kinds). Not in the build (README, "Not in the build").

final class AdFailureHandlerMedia3 {
    public final void run() {
        switch (this.kind) {
            case 23: {
                QueueUpdateListener queueListener = (QueueUpdateListener) this.target;
                PeriodListBuilder builder = (PeriodListBuilder) this.first;
                MediaPeriodId readingPeriod = (MediaPeriodId) this.second;
                AnalyticsCollector collector = queueListener.collector;
                PeriodList queue = builder.build();
                MediaPeriodQueueTracker tracker = collector.queueTracker;
                PlayerHandle player = collector.player;
                // Throws NullPointerException here if the collector has no player, before the
                // tracker is changed.
                player.getClass();
                tracker.mediaPeriodQueue = PeriodQueue.copyOf(queue);
                // With an empty queue only the queue is replaced; the playing and reading periods
                // keep their old values.
                if (!queue.isEmpty()) {
                    tracker.playingMediaPeriod = (MediaPeriodId) queue.get(0);
                    // A null reading period throws here, but only when the queue is non-empty.
                    readingPeriod.getClass();
                    tracker.readingMediaPeriod = readingPeriod;
                }
                // Recomputed only while unset, and it uses the queue and playing period just
                // stored.
                if (((MediaPeriodId) tracker.currentPlayerMediaPeriod) == null) {
                    tracker.currentPlayerMediaPeriod = MediaPeriodQueueTracker.findCurrentPlayerMediaPeriodInQueue(player, (PeriodQueue) tracker.mediaPeriodQueue, (MediaPeriodId) tracker.playingMediaPeriod, (TimelinePeriod) tracker.period);
                }
                // Runs on every call, even for an empty queue.
                tracker.updateMediaPeriodTimelines(((PlayerImpl) player).getCurrentTimeline());
                return;
            }
            case 24: {
                RequestTask requestTask = (RequestTask) this.target;
                MediaEventListener eventListener = (MediaEventListener) this.first;
                MediaLoadData loadData = (MediaLoadData) this.second;
                eventListener.onEvent(requestTask.windowIndex, requestTask.mediaPeriodId, loadData);
                return;
            }
            case 25: {
                TypedHolder typedHolder = (TypedHolder) this.target;
                Pair pair = (Pair) this.first;
                MediaLoadData loadData = (MediaLoadData) this.second;
                MediaEventDispatcher eventDispatcher = (MediaEventDispatcher) typedHolder.eventSource;
                // Unboxing pair.first gives the window index; a null first throws
                // NullPointerException.
                eventDispatcher.listener.onEvent(((Integer) pair.first).intValue(), (MediaPeriodId) pair.second, loadData);
                return;
            }
        }
    }
}
