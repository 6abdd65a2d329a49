package unnamed;

import android.content.Context;

/** Kind 0: the reward sheet's consent check failed, so no ad is loading any more. */
public final class RewardFragmentTask implements Runnable {
    public final RewardBottomSheetFragment fragment;
    public final Context context;
    public final int kind;

    public RewardFragmentTask(RewardBottomSheetFragment fragment, Context context, int kind) {
        this.fragment = fragment;
        this.context = context;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (!fragment.isAdded()) {
            return;
        }
        fragment.loading = false;
        fragment.reload();
    }
}
