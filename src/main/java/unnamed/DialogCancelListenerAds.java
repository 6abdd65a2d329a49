package unnamed;

// Library internals moved out of the kind hub DialogCancelListener: the next-gen Mobile Ads SDK's
// cancel handling (the default kind: the SDK loader launches its action in its coroutine scope).
// Nothing in the app makes that kind. Not in the build (README, "Not in the build").
final class DialogCancelListenerAds {
	public final Object owner = null;

	public final void onCancel(int i) {
		Object obj = this.owner;
		switch (i) {
			default: {
				ads_mobile_sdk.rf0 loader = (ads_mobile_sdk.rf0) obj;
				loader.getClass();
				TaskScope scope = loader.b;
				ads_mobile_sdk.df0 action = new ads_mobile_sdk.df0(loader, null, 0);
				scope.getClass();
				LaunchBlock block = new LaunchBlock(action, null, 2);
				ScopeLauncher.launch(scope, DefaultContext.INSTANCE, block, 2);
				break;
			}
		}
	}
}
