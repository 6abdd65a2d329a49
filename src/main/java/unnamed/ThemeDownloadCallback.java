/*
 * Handles the boolean result of an ad consent check for one of two fragments chosen by kind: 0
 * means an icon set detail screen, and any other value means a reward bottom sheet. On success it
 * loads a rewarded ad, passing a SessionConfig that carries a localized download-complete string
 * and a handler bound to the fragment. On failure it posts a fragment task to the main looper.
 */
package unnamed;

import jp.co.evbelio.android.launcher.R;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.google.android.libraries.ads.mobile.sdk.rewarded.RewardedAd;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;

import jp.co.evbelio.android.launcher.theme.IconSetDetailFragment;

public final class ThemeDownloadCallback implements AdConsentCheckCallback {
    public final int kind;
    public final Context context;
    public final Fragment fragment;

    public ThemeDownloadCallback(Fragment fragment, Context context, int kind) {
        this.kind = kind;
        this.fragment = fragment;
        this.context = context;
    }

    @Override
    public final void onResult(boolean success) {
        int kind = this.kind;
        Context context = this.context;
        Fragment fragment = this.fragment;
        switch (kind) {
            case 0:
                // The cast throws ClassCastException if kind 0 is paired with any other fragment
                // type.
                IconSetDetailFragment iconSetDetailFragment = (IconSetDetailFragment) fragment;
                if (success) {
                    String string = context.getString(R.string.theme_dialog_set_completed_download);
                    // Dereferences the string, so a null resource result fails here with
                    // NullPointerException.
                    string.getClass();
                    RewardedAd.load(new SessionConfig(string, new LinkedHashSet(), null, new LinkedHashMap(), new Bundle(), new HashSet(), new HashSet(), new LinkedHashMap(), null), new TaskRouter(iconSetDetailFragment, 3));
                    return;
                } else {
                    // Failure handling is posted to the main looper rather than run on the calling
                    // thread.
                    new Handler(Looper.getMainLooper()).post(new DetailFragmentTask(iconSetDetailFragment, 0));
                    return;
                }
            default:
                RewardBottomSheetFragment rewardBottomSheetFragment = (RewardBottomSheetFragment) fragment;
                // The bottom sheet branch does nothing once the fragment is no longer added.
                if (rewardBottomSheetFragment.isAdded()) {
                    if (success) {
                        String message = context.getString(R.string.theme_dialog_wallpaper_completed_download);
                        message.getClass();
                        RewardedAd.load(new SessionConfig(message, new LinkedHashSet(), null, new LinkedHashMap(), new Bundle(), new HashSet(), new HashSet(), new LinkedHashMap(), null), new MultiTypeHandler(rewardBottomSheetFragment, 20));
                        return;
                    } else {
                        new Handler(Looper.getMainLooper()).post(new RewardFragmentTask(rewardBottomSheetFragment, context, 0));
                        return;
                    }
                }
                return;
        }
    }
}
