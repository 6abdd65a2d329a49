/*
 * Runnable that carries a kind tag, a target, an argument and a timestamp, and dispatches on kind
 * when run. Kind 0 passes the timestamp and a name to the host's TimestampListener unless the
 * host's session is closed. Kind 1 reports a rendered-frame event through the player's analytics
 * and sends event 26 to the listeners when the argument is the current video output. Any other
 * kind calls the static n5.a with the target, a Thread and the timestamp.
 */
package unnamed;

public final class TimedTask2 implements Runnable {
    public final int kind;
    public final Object target;
    public final Object argument;
    public final long timestamp;

    /**
     * This constructor always sets kind 0.
     */
    public TimedTask2(TaskOwner target, long timestamp, String argument) {
        this.kind = 0;
        this.target = target;
        this.timestamp = timestamp;
        this.argument = argument;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        long timestamp = this.timestamp;
        Object argument = this.argument;
        Object target = this.target;
        switch (kind) {
            case 0: {
                TaskOwner owner = (TaskOwner) target;
                String name = (String) argument;
                TaskHost host = owner.host;
                Session session = host.session;
                // A null session counts as open, so the listener is still called.
                if (session == null || !session.closed.get()) {
                    ((TimestampListener) host.listenerRef.target).onTimestamp(timestamp, name);
                }
                return;
            }
            case 1: {
                ComponentListener listener = (ComponentListener) ((MultiTypeHolder) target).payload;
                int sdkInt = Util2.SDK_INT;
                PlayerImpl player = listener.player;
                AnalyticsCollector analytics = player.analytics;
                EventTime eventTime = analytics.generateEventTime();
                analytics.sendEvent(eventTime, 26, new RenderedFrameEvent(eventTime, argument, timestamp));
                if (player.videoOutput == argument) {
                    player.listeners.sendEvent(26, new ArgumentStateThrower(14));
                }
                return;
            }
            default:
                com.applovin.impl.n5.a((com.applovin.impl.n5) target, (Thread) argument, timestamp);
                return;
        }
    }

    /**
     * General constructor; obj and obj16 must be of the types that the chosen kind casts them to
     * in run.
     */
    public TimedTask2(Object obj, Object obj16, long j, int i) {
        this.kind = i;
        this.target = obj;
        this.argument = obj16;
        this.timestamp = j;
    }
}
