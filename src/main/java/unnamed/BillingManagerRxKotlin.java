package unnamed;

// Library internals moved out of BillingManager.queryProductDetails (RxKotlin's subscribeBy and
// RxJava's ObservableCreate, inlined by R8: the no-op-handler checks against RxKotlin's private
// stubs; the lines left there create, schedule and subscribe the same handlers). Not in the build (README, "Not in the build").

final class BillingManagerRxKotlin {
    static void queryProductDetails(ActionDispatcher dispatcher, PurchaseResultHandler errorHandler, CompletionAction completionAction, PurchaseResultHandler purchaseResultHandler) {
        ObservableTask observable = new ObservableArray(dispatcher, 0)
                .subscribeOn(SchedulerProvider.scheduler())
                .observeOn(SchedulerProvider.scheduler());
        // Handlers identical to the default sentinels become no-op consumers, and all others are
        // wrapped.
        this.connectionDisposable = observable.subscribe(
                purchaseResultHandler == RxPredicates.DEFAULT_CONSUMER ? ContextUtils.EMPTY_CONSUMER : new ListAssignConsumer(purchaseResultHandler, 1),
                errorHandler == RxPredicates.DEFAULT_ERROR ? ContextUtils.EMPTY_ERROR_CONSUMER : new ListAssignConsumer(errorHandler, 1),
                completionAction == ActionDefaults.DEFAULT_ACTION ? ContextUtils.EMPTY_ACTION : new ActionWrapper(completionAction));
    }
}
