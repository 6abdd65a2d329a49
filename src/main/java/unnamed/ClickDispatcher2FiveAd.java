package unnamed;

// Library internals moved out of a kind hub. Not in the build (README, "Not in the build").

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.preference.Preference;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Objects;
import jp.co.evbelio.android.launcher.Launcher;
import jp.co.evbelio.android.launcher.app.SelectAppsFragment;
import jp.co.evbelio.android.launcher.home.MainActivity;
import jp.co.evbelio.android.launcher.home.ShuffleAdFragment;
import jp.co.evbelio.android.launcher.home.TutorialHomeFragment;
import jp.co.evbelio.android.launcher.home.widget.MemoryReleaseView;
import jp.co.evbelio.android.launcher.home.widget.RecommendView;
import jp.co.evbelio.android.launcher.initialize.TutorialAdNoticeFragment;
import jp.co.evbelio.android.launcher.initialize.TutorialFragment;
import jp.co.evbelio.android.launcher.memo.MemoActivity;
import jp.co.evbelio.android.launcher.old.home.deco.DecoStampsActivity;
import jp.co.evbelio.android.launcher.profile.ProfileActivity;
import jp.co.evbelio.android.launcher.setting.SettingActivity;
import jp.co.evbelio.android.launcher.theme.ThemeChangeActivity;
import jp.co.evbelio.android.launcher.theme.ThemesActivity;
import jp.co.evbelio.android.launcher.wallpaper.WallpaperActivity;
import jp.co.evbelio.android.launcher.wallpaper.WallpaperDetailFragment;
import jp.co.evbelio.android.launcher.weather.WeatherFragment;
import jp.co.evbelio.android.launcher.weather.WeatherSearchFragment;
import jp.co.evbelio.android.launcher.BusProvider;
import com.squareup.otto.Bus;
import androidx.fragment.app.FragmentManager;

/**
 * Copies of the FiveAd-style ad SDK (the video ad's click binding, kind 27, and the VAST panel's
 * loading-hide click, kind 28 and the default case) that R8 merged into unnamed.ClickDispatcher2
 * (moved out verbatim); no app file makes these kinds. Not in the build (README, "Not in the build").
 */
final class ClickDispatcher2FiveAd {
    public final int kind;
    public final Object target;

    /**
     * Kind 28 matches no case, so clicks on this instance always end in the default branch's
     * PanelHolder.hideLoading. A null target is rejected here rather than at click time.
     */
    public ClickDispatcher2(PanelHolder target) {
        this.kind = 28;
        Objects.requireNonNull(target);
        this.target = target;
    }

    public final void onClick(View view) {
        Object obj = this.target;
        switch (this.kind) {
            case 27:
                AdClickBinding binding = (AdClickBinding) obj;
                ((VideoAdController) binding.controller).onClick2(((AdContent) binding.content).getTarget());
                return;
            default:
                ((PanelHolder) obj).hideLoading();
                return;
        }
    }
}
