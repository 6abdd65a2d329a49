/*
 * Launches a registered activity-result request for one key. It looks up the key's request code in
 * the shared ResultRegistry, records the key as launched, and then calls the registry's onLaunch.
 * Both kind branches run the same steps.
 */
package unnamed;

import java.util.ArrayList;

public final class ResultLauncher extends ResultLauncherBase {
	public final int kind;
	public final ResultRegistry registry;
	public final String key;
	public final ResultContract contract;

	public ResultLauncher(ResultRegistry registry, String key, ResultContract contract, int kind) {
		this.kind = kind;
		this.registry = registry;
		this.key = key;
		this.contract = contract;
	}

	@Override
	public final void launch(Object input, BitmapRenderer options) {
		switch (this.kind) {
			case 0:
				ResultRegistry registry = this.registry;
				ArrayList arrayList = registry.launchedKeys;
				String str = this.key;
				ResultContract contract = this.contract;
				// A missing request code means the key has no registration. In that case
				// raiseIllegalState is called with the contract and the input, and nothing is
				// launched.
				Object obj2 = registry.keyToRequestCode.get(str);
				if (obj2 != null) {
					int intValue = ((Number) obj2).intValue();
					// The key is added before onLaunch so it counts as launched during the call.
					// If onLaunch throws, one occurrence of the key is removed and the exception
					// is rethrown, so launchedKeys returns to its earlier contents.
					arrayList.add(str);
					try {
						registry.onLaunch(intValue, contract, input, options);
					} catch (Exception e) {
						arrayList.remove(str);
						throw e;
					}
				} else {
					ErrorHelper.raiseIllegalState("Attempting to launch an unregistered ActivityResultLauncher with contract ", contract,
							" and input ", input,
							". You must ensure the ActivityResultLauncher is registered before calling launch().");
				}
				return;
			// Every kind other than 0 runs exactly the steps of case 0.
			default:
				ResultRegistry registry2 = this.registry;
				ArrayList arrayList2 = registry2.launchedKeys;
				String str2 = this.key;
				ResultContract contract2 = this.contract;
				Object obj3 = registry2.keyToRequestCode.get(str2);
				if (obj3 != null) {
					int intValue2 = ((Number) obj3).intValue();
					arrayList2.add(str2);
					try {
						registry2.onLaunch(intValue2, contract2, input, options);
					} catch (Exception e2) {
						arrayList2.remove(str2);
						throw e2;
					}
				} else {
					ErrorHelper.raiseIllegalState("Attempting to launch an unregistered ActivityResultLauncher with contract ", contract2,
							" and input ", input,
							". You must ensure the ActivityResultLauncher is registered before calling launch().");
				}
				return;
		}
	}

	/**
	 * Asks the registry to unregister this launcher's key.
	 */
	public void unregister() {
		this.registry.unregister(this.key);
	}
}
