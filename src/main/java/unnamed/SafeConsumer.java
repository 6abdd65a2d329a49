package unnamed;

import io.reactivex.rxjava3.functions.Consumer;

import jp.co.evbelio.android.launcher.BusProvider;
import jp.co.evbelio.android.launcher.setting.SettingActivity;

/**
 * Kind 3 (SettingActivity's permission results): tells the badge settings that the permission
 * for the preference key it is given was granted.
 */
public final class SafeConsumer implements Consumer<Object> {
    public final int kind;

    public SafeConsumer(int kind) {
        this.kind = kind;
    }

    @Override
    public void accept(Object preferenceKey) {
        BusProvider.getInstance().post(new SettingActivity.ChangedBadgePermissionEvent((String) preferenceKey));
    }
}
