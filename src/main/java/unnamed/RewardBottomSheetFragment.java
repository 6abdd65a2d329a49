package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.libraries.ads.mobile.sdk.rewarded.RewardedAd;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import jp.co.evbelio.android.launcher.R;

/**
 * Offers to watch a rewarded ad ("source" tells where it was opened: the theme home's welcome,
 * the floating button, ...). On open it asks for ad consent and loads the ad; the watch button is
 * enabled only while a loaded ad is held (loadedAd), and shows "loading" while a load runs.
 */
public final class RewardBottomSheetFragment extends BottomSheetDialogFragment {
    public RewardedAd loadedAd;
    public boolean loading;
    public boolean eventReceived;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_reward_bottom_sheet, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.reward_close_button).setOnClickListener(v -> dismiss());
        Context context = requireContext().getApplicationContext();
        loading = true;
        reload();
        AdConsentManager.checkConsent(context, new ThemeDownloadCallback(this, context, 1));
    }

    /** Shows the current state: the ad is ready, is loading, or cannot be had now. */
    public final void reload() {
        View view = getView();
        if (view == null) {
            return;
        }
        Button watchButton = view.findViewById(R.id.reward_watch_button);
        TextView message = view.findViewById(R.id.reward_message);
        watchButton.setEnabled(loadedAd != null);
        if (loadedAd != null) {
            message.setText(R.string.reward_message_ready);
        } else if (loading) {
            message.setText(R.string.reward_message_loading);
        } else {
            message.setText(R.string.reward_message_unavailable);
        }
    }
}
