package unnamed;

// A copy of an unidentified library's result handler (it sets mode 2 and code 22 on a Media3-style payload reader); only ViewState and MediaSourceHolder, both library copies, name it. Not in the build (README, "Not in the build").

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
