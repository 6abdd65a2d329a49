/*
 * Runnable that captures an activity, a popup configuration and an index at construction, and on
 * run calls handlePopup on that activity with that popup for every index value.
 */
package unnamed;

public final class CallbackRunner implements Runnable {

	public final int index;
	public final CustomTabActivity activity;
	public final PopupConfig popup;

	public CallbackRunner(CustomTabActivity customTabActivitySession, PopupConfig popup, int index) {
		this.index = index;
		this.activity = customTabActivitySession;
		this.popup = popup;
	}

	@Override
	public final void run() {
		switch (this.index) {
			case 0:
				this.activity.handlePopup(this.popup);
				return;
			default:
				this.activity.handlePopup(this.popup);
				return;
		}
	}
}
