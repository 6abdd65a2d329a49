/*
 * Turns a click in the debug menu dialog into one of five actions; each is queued through zi3.a on
 * the menu's dispatcher b as a df0 holding the menu and an action code from 2 to 6.
 */
package unnamed;

import android.content.DialogInterface;

public final class DebugMenuClickListener implements DialogInterface.OnClickListener {

	public final int firstOption;
	public final ads_mobile_sdk.rf0 menu;

	public final MenuOption secondOption;

	public final MenuOption thirdOption;

	public final int fourthOption;
	public final int fifthOption;

	public DebugMenuClickListener(int firstOption, ads_mobile_sdk.rf0 menu, MenuOption secondOption, MenuOption thirdOption, int fourthOption, int fifthOption) {

		this.firstOption = firstOption;
		this.menu = menu;
		this.secondOption = secondOption;
		this.thirdOption = thirdOption;
		this.fourthOption = fourthOption;
		this.fifthOption = fifthOption;
	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int i) {
		ads_mobile_sdk.rf0 menu = this.menu;
		// The getClass calls throw NullPointerException at once if the menu or either MenuOption
		// is null, before any index is compared.
		menu.getClass();
		Dispatcher2 dispatcher2 = menu.b;
		MenuOption repeatMode = this.secondOption;
		repeatMode.getClass();
		MenuOption shuffle = this.thirdOption;
		shuffle.getClass();
		// Checks run in this order and the first equal value wins, so if two options share a value
		// only the earlier action fires.
		if (i == this.firstOption) {
			ads_mobile_sdk.zi3.a(dispatcher2, new ads_mobile_sdk.df0(menu, null, 2));
		} else if (i == repeatMode.id) {
			ads_mobile_sdk.zi3.a(dispatcher2, new ads_mobile_sdk.df0(menu, null, 3));
		} else if (i == shuffle.id) {
			ads_mobile_sdk.zi3.a(dispatcher2, new ads_mobile_sdk.df0(menu, null, 4));
		} else if (i == this.fourthOption) {
			ads_mobile_sdk.zi3.a(dispatcher2, new ads_mobile_sdk.df0(menu, null, 5));
		} else if (i == this.fifthOption) {
			ads_mobile_sdk.zi3.a(dispatcher2, new ads_mobile_sdk.df0(menu, null, 6));
		} else {
			// An index matching no option queues nothing; it is logged and menu.k is set to false.
			LoggerCompanion companion = ads_mobile_sdk.mu0.a;
			ads_mobile_sdk.mu0.c("Unsupported debug menu option: " + i, null);
			menu.k.set(false);
		}
	}
}
