package unnamed;

import android.Manifest;
import android.content.pm.PackageManager;

import androidx.core.util.Pair;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.BiFunction;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.functions.Predicate;

import jp.co.evbelio.android.launcher.R;

/**
 * The steps of SettingActivity's permission-result pipeline. Kind 6 pairs a permission with its
 * grant result; kind 7 keeps the granted pairs; kind 8 gives the string id of the badge
 * preference key a granted permission serves (phone state: the phone badge; accounts or the Gmail
 * provider: the Gmail badge), or nothing for any other permission.
 */
public final class BadgePermissionResultStep implements BiFunction<Object, Object, Object>, Predicate<Object>, Function<Object, Object> {
    public final int kind;

    public BadgePermissionResultStep(int kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(Object permission, Object result) {
        return new Pair<>((String) permission, (Integer) result);
    }

    @Override
    public boolean test(Object value) {
        return ((Pair<String, Integer>) value).second == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public Object apply(Object value) {
        String permission = ((Pair<String, Integer>) value).first;
        if (Manifest.permission.READ_PHONE_STATE.equals(permission)) {
            return Observable.just(R.string.key_notification_badge_phone);
        }
        if (Manifest.permission.GET_ACCOUNTS.equals(permission)
                || "com.google.android.gm.permission.READ_CONTENT_PROVIDER".equals(permission)) {
            return Observable.just(R.string.key_notification_badge_gmail);
        }
        return Observable.empty();
    }
}
