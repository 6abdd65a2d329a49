package unnamed;

import android.content.Context;
import android.content.DialogInterface;

import jp.co.evbelio.android.launcher.home.MainActivity;

/**
 * Kind 0 expects a Context owner and stores false under the preference id; any other kind expects
 * the loader and launches its action in the loader's scope.
 */
public final class DialogCancelListener implements DialogInterface.OnCancelListener {
	public final int kind;

	public final Object owner;

	public DialogCancelListener(Object owner, int kind) {
		this.kind = kind;
		this.owner = owner;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		int i = this.kind;
		Object obj = this.owner;
		switch (i) {
			case 0: {
				Context context = (Context) obj;
				int restartNotify = MainActivity.defaultValue;
				PrefUtils.putBoolean(context, 2131886954, false);
				break;
			}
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
