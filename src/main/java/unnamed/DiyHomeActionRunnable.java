package unnamed;

import jp.co.evbelio.android.launcher.BusProvider;
import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.home.diy.DiySelectFragment;

/**
 * A delayed step of the DIY home selector: opens the card for the action the screen was started
 * with (0 wallpaper, 1 search widget, 2 clock widget, 3 recommend widget) by posting its
 * DiyActionEvent, kind 1 to 4 as DiyFragment expects for these cards.
 */
public final class DiyHomeActionRunnable implements Runnable {
    public static final int[] TITLE_IDS = {R.string.wallpaper, R.string.diy_card_plus_search, R.string.diy_card_plus_clock, R.string.diy_card_plus_recommend};
    public static final String[] TAG_SUFFIXES = {".Wallpaper", ".PlusSearch", ".PlusClock", ".PlusRecommend"};
    public final DiySelectFragment fragment;
    public final int index;

    public DiyHomeActionRunnable(DiySelectFragment fragment, int index) {
        this.fragment = fragment;
        this.index = index;
    }

    @Override
    public final void run() {
        String diyTag = fragment.getDiyTag();
        if (diyTag == null) {
            return;
        }
        BusProvider.getInstance().post(new DiyActionEvent(0, TITLE_IDS[index], index + 1, diyTag.concat(TAG_SUFFIXES[index])));
    }
}
