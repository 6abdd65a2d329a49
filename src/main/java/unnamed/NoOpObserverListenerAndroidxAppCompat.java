package unnamed;

// Library internals moved out of a kind hub. Not in the build (README, "Not in the build").
// From NoOpObserverListener: the menu presenter callback's methods (appcompat internals; the first commit names its Menu2/Observer).

import android.content.Context;
import android.text.TextUtils;
import androidx.preference.Preference;
import com.google.android.gms.internal.consent_sdk.zzqp;
import io.reactivex.rxjava3.disposables.Disposable;
import jp.co.evbelio.android.launcher.ActionReceiver;
import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.setting.SettingGestureListPreference;
import jp.co.evbelio.android.launcher.BusProvider;

final class NoOpObserverListenerAndroidxAppCompat {

    // moved verbatim from NoOpObserverListener
    @Override
    public void onItemChanged(Menu2 menu, boolean closeAll) {
    }

    // moved verbatim from NoOpObserverListener
    @Override
    public boolean shouldHandleItem(Menu2 menu) {
        // Always false, for any menu.
        return false;
    }
}

