package unnamed;

// Library internals moved out of PurchaseResultHandler.invoke (RxKotlin's subscribeBy, inlined by
// R8: the no-op-handler checks against its private stubs and the observer it builds; the line left
// there subscribes the same two handlers). Not in the build (README, "Not in the build").

final class PurchaseResultHandlerRxKotlin {
    static void subscribeBy(Object clip, Object consume, Object accept) {
                final Object emptyCallback = DefaultCallbacks.EMPTY;
                        final Object instance = RxPredicates.EMPTY;
                        // consume and accept are newly built objects, so neither can be identical
                        // to the shared defaults. Only the final branch runs, with accept wrapped
                        // in a CallbackAdapter.
                        final boolean isDefaultConsume = consume == instance;
                        final boolean isDefaultAccept = accept == emptyCallback;
                        if (isDefaultConsume && isDefaultAccept) {
                            clip.subscribe(new Disposable3(0));
                        }
                        else if (consume == instance) {
                            final CallbackAdapter adapter = new CallbackAdapter(accept);
                            final ValueConsumer errorConsumer = ContextUtils.DEFAULT_ERROR_CONSUMER;
                            clip.subscribe(new q50(0, errorConsumer, adapter));
                        }
                        else {
                            final CompletionAction action;
                            if (accept == emptyCallback) {
                                action = ContextUtils.DEFAULT_ACTION;
                            }
                            else {
                                action = new CallbackAdapter(accept);
                            }
                            final ListAssignConsumer consumer = new ListAssignConsumer(consume, 1);
                            clip.subscribe(new q50(0, consumer, action));
                        }
    }
}
