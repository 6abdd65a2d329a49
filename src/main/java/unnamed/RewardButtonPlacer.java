package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.ads.RewardFloatingButton;
import jp.co.evbelio.android.launcher.theme.HomeFragment;

/**
 * Posted once the theme home's list has been laid out: puts the reward floating button in its
 * area (once), shows it as the user's settings allow, and keeps it hidden while the list is not
 * at the top. Tapping it opens the reward sheet.
 */
public final class RewardButtonPlacer implements Runnable {
    public final HomeFragment fragment;
    public final Context context;
    public final ViewGroup area;
    public final Resources resources;
    public final RecyclerView listView;
    public final String themeType;
    public final int kind;

    public RewardButtonPlacer(HomeFragment fragment, Context context, ViewGroup area, Resources resources, RecyclerView listView, String themeType, int kind) {
        this.fragment = fragment;
        this.context = context;
        this.area = area;
        this.resources = resources;
        this.listView = listView;
        this.themeType = themeType;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (!fragment.isAdded()) {
            return;
        }
        RewardFloatingButton button = fragment.rewardButton;
        if (button == null) {
            button = new RewardFloatingButton(area.getContext());
            button.setImageResource(R.drawable.ic_reward_floating_button);
            final RewardFloatingButton target = button;
            button.setOnClickListener(v -> RewardFloatingButton.showRewardBottomSheet(target));
            area.addView(button);
            fragment.rewardButton = button;
        }
        button.updateVisibility();
        if (listView.canScrollVertically(-1)) {
            button.setVisibility(View.GONE);
            button.stopAnimation();
        }
    }
}
