/*
 * Adapts a ResultListener2 callback to a ResultHandler by forwarding each result together with the
 * argument fixed at construction.
 */
package unnamed;

public final class BoundAction implements ResultListener2 {
    public final Object argument;
    public final ResultHandler target;

    public BoundAction(ResultHandler target, Object argument) {
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void onResult(ResultSource source, TrackMetadata trackMetadata) {
        this.target.handleResult(this.argument, source, trackMetadata);
    }
}
