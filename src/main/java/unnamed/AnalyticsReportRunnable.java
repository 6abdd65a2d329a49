/*
 * Posts one analytics event through the dispatcher of the session kept in the owner's secondary
 * slot, with the event code picked by kind. Each constructor is told apart by its parameter order
 * and fixes kind at 0, 1, 2 or 5; the one taking an explicit int kind supplies kinds 3, 4 and any
 * other value.
 */
package unnamed;

public final class AnalyticsReportRunnable implements Runnable {
    public final int kind;

    public final MultiTypeHolder owner;

    public AnalyticsReportRunnable(MultiTypeHolder owner, String name, long firstTime, long secondTime) {
        this.kind = 0;
        this.owner = owner;
    }

    public AnalyticsReportRunnable(MultiTypeHolder owner, int index, long time) {
        this.kind = 1;
        this.owner = owner;
    }

    public AnalyticsReportRunnable(MultiTypeHolder owner, long time, int index) {
        this.kind = 2;
        this.owner = owner;
    }

    public AnalyticsReportRunnable(MultiTypeHolder owner, Object extra, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    public AnalyticsReportRunnable(MultiTypeHolder owner, ConfigEntry2 entry, ConfigRules rules) {
        this.kind = 5;
        this.owner = owner;
    }

    @Override
    public final void run() {
        MultiTypeHolder holder = owner;
        // The cast assumes the owner's secondary slot holds an AnalyticsSession; anything else
        // fails with ClassCastException when run.
        AnalyticsSession analyticsSession = (AnalyticsSession) holder.secondary;
        int sdkInt = DeviceInfo.sdkInt;
        EventDispatcher eventDispatcher;
        // Kinds 1 and 2 time the event against the queue's current window through eventTimeFor,
        // and every other kind uses currentEventTime. Any kind outside 0 to 5 falls to the default
        // code 1019, and every code gets a new EventPayload(5).
        switch (this.kind) {
            case 0:
                eventDispatcher = analyticsSession.core.dispatcher;
                eventDispatcher.sendEvent(eventDispatcher.currentEventTime(), 1016, new EventPayload(5));
                return;
            case 1:
                eventDispatcher = analyticsSession.core.dispatcher;
                // The window cast requires the queue's window to be a PlaybackWindow.
                eventDispatcher.sendEvent(eventDispatcher.eventTimeFor((PlaybackWindow) eventDispatcher.queue.window), 1018, new EventPayload(5));
                return;
            case 2:
                eventDispatcher = analyticsSession.core.dispatcher;
                eventDispatcher.sendEvent(eventDispatcher.eventTimeFor((PlaybackWindow) eventDispatcher.queue.window), 1021, new EventPayload(5));
                return;
            case 3:
                eventDispatcher = analyticsSession.core.dispatcher;
                eventDispatcher.sendEvent(eventDispatcher.currentEventTime(), 1030, new EventPayload(5));
                return;
            case 4:
                eventDispatcher = analyticsSession.core.dispatcher;
                eventDispatcher.sendEvent(eventDispatcher.currentEventTime(), 1015, new EventPayload(5));
                return;
            case 5:
                eventDispatcher = analyticsSession.core.dispatcher;
                eventDispatcher.sendEvent(eventDispatcher.currentEventTime(), 1017, new EventPayload(5));
                return;
            default:
                eventDispatcher = analyticsSession.core.dispatcher;
                eventDispatcher.sendEvent(eventDispatcher.currentEventTime(), 1019, new EventPayload(5));
        }
    }
}
