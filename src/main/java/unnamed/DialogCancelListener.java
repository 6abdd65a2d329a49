/*
 * Handles a dialog being cancelled according to a kind code fixed at construction. Only kind 0
 * acts: it stores false under one preference key, using the owner as a Context.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;

import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.home.MainActivity;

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
				// For kind 0 the owner must be a Context, or this cast throws ClassCastException.
				Context context = (Context) obj;
				int restartNotify = MainActivity.defaultValue;
				PrefUtils.putBoolean(context, R.string.key_036a, false);
				break;
			}
		}
	}
}
