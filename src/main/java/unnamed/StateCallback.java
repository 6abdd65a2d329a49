package unnamed;

public final class StateCallback implements ResultHandler {
    public final ResponseDispatcher owner;

    public StateCallback(ResponseDispatcher owner) {
        this.owner = owner;
    }

    /**
     * Ignores both arguments and always applies mode 2 and code 22 to the sink.
     */
    @Override
    public final void onResult(ResultSource source, ResultPayload payload) {
        EventSink sink = owner.transport.sink;
        sink.setMode(2);
        sink.setCode(22);
    }
}
