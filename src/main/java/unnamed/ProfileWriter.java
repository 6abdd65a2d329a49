/*
 * Bundles several small callbacks behind one class: a Realm transaction chosen by kind, a theme
 * listener, an RxJava mapping function, a preference click handler and a Tasks continuation. Each
 * callback casts target to the type it expects, and only execute reads kind. An instance must
 * therefore be built with a target that matches the interface it is registered as. In execute,
 * kinds 1, 2 and 9 look up an Item by uuid and edit its Icon. Kind 7 and the default case upsert a
 * Memo or a Profile, kind 8 deletes a Favorite, and kind 10 deletes a Profile.
 */
package unnamed;

import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.util.Log;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.preference.Preference;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.internal.CheckableImageButton;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.RealmQuery;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;

import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.model.Favorite;
import jp.co.evbelio.android.launcher.model.Icon;
import jp.co.evbelio.android.launcher.model.Item;
import jp.co.evbelio.android.launcher.model.Memo;
import jp.co.evbelio.android.launcher.model.Profile;
import jp.co.evbelio.android.launcher.setting.SettingActivity;

public final class ProfileWriter implements
        Realm.Transaction,
        ThemeListener,
        io.reactivex.rxjava3.functions.Function,
        Preference.OnPreferenceClickListener,
        Continuation {
    /**
     * Selects the branch in execute; any value other than 1, 2, 7, 8, 9 and 10 falls through to
     * the default Profile upsert.
     */
    public final int kind;
    /**
     * Its runtime type must match the callback being used, or the branch taken in execute; a
     * mismatch throws ClassCastException.
     */
    public final Object target;

    public ProfileWriter(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onThemeApplied(ThemeEvent event) {
        RewardBottomSheetFragment rewardBottomSheetFragment = (RewardBottomSheetFragment) target;
        // Null check on event; the event's contents are not read, only the fact that one arrived
        // is recorded.
        event.getClass();
        rewardBottomSheetFragment.eventReceived = true;
    }

    @Override
    public Object apply(Object obj) {
        SettingActivity settingActivity = (SettingActivity) target;
        // Unboxing throws NullPointerException if obj is null, and the cast throws
        // ClassCastException if obj is not an Integer.
        int resId = (Integer) obj;
        return settingActivity.getString(resId);
    }

    @Override
    public void execute(Realm realm) {
        int kind = this.kind;
        Object obj = this.target;
        switch (kind) {
            case 1: {
                EnableThemeIconTask enableTask = (EnableThemeIconTask) obj;
                RealmQuery where = realm.where(Item.class);
                IconLoader iconLoader = enableTask.loader;
                String itemKey = iconLoader.itemKey;
                Context context = iconLoader.appContext;
                // The lookup is by uuid; a missing item or icon leaves the database unchanged
                // rather than failing.
                Item findFirst = (Item) where.equalTo("uuid", itemKey).findFirst();
                if (findFirst != null) {
                    Icon icon = findFirst.getIcon();
                    if (icon != null) {
                        icon.setUseThemeIcon(true);
                        // The theme-frame flag is recomputed from the item and context, and
                        // Icon.reset is called only after both flags are set.
                        icon.setUseThemeFrame(Item.isThemeFrameDefaultUse(context, findFirst));
                        Icon.reset(context, icon);
                    }
                }
                return;
            }
            case 2: {
                DisableThemeIconTask disableTask = (DisableThemeIconTask) obj;
                IconLoader iconLoader2 = disableTask.loader;
                String itemKey2 = iconLoader2.itemKey;
                RealmQuery where3 = realm.where(Item.class);
                RealmQuery where4 = where3.equalTo("uuid", itemKey2);
                Item findFirst = (Item) where4.findFirst();
                if (findFirst != null) {
                    Icon icon = findFirst.getIcon();
                    if (icon != null) {
                        // Only the theme-icon flag is cleared; the theme-frame flag set when
                        // enabling is left as it is.
                        icon.setUseThemeIcon(false);
                    }
                }
                return;
            }
            case 7: {
                // Inserts the memo, or overwrites the stored one that has the same primary key.
                realm.copyToRealmOrUpdate((Memo) obj);
                return;
            }
            case 8: {
                Favorite favorite = (Favorite) obj;
                RealmQuery where5 = realm.where(Favorite.class);
                String type = favorite.getType();
                RealmQuery where6 = where5.equalTo("type", type);
                // A favorite matches on both type and key, so the same key under another type is
                // kept; only the first match is deleted.
                RealmQuery where7 = where6.equalTo("key", favorite.getKey());
                RealmObject favorite2 = (Favorite) where7.findFirst();
                if (favorite2 != null) {
                    favorite2.deleteFromRealm();
                }
                return;
            }
            case 9: {
                Item item = (Item) obj;
                RealmQuery where8 = realm.where(Item.class);
                RealmQuery where9 = where8.equalTo("uuid", item.getUuid());
                Item findFirst = (Item) where9.findFirst();
                // Both file names become the empty string, not null; an item with no icon is
                // skipped.
                if (findFirst != null && findFirst.getIcon() != null) {
                    Icon icon = findFirst.getIcon();
                    icon.setFileName("");
                    icon.setDefaultFileName("");
                }
                return;
            }
            case 10: {
                ListSource listSource = (ListSource) obj;
                String profileUuid = listSource.uuid;
                RealmQuery where10 = realm.where(Profile.class);
                RealmQuery where11 = where10.equalTo("uuid", profileUuid);
                Profile profile = (Profile) where11.findFirst();
                // Precondition: a profile with this uuid must exist; with no match, findFirst
                // returns null and this call throws, ending the transaction with an exception.
                profile.deleteFromRealm();
                return;
            }
            default: {
                // Reached for every kind not listed above, including 0, so target must then be a
                // Profile.
                realm.copyToRealmOrUpdate((Profile) obj);
                return;
            }
        }
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        SettingsFragment settingsFragment = (SettingsFragment) target;
        String url = settingsFragment.getString(R.string.url_about_0e9);
        Context context = settingsFragment.getContext();
        // getContext is null while the fragment is not attached, and the click is then ignored.
        if (context != null) {
            Utf8Processor.openWebUrl(context, url);
        }
        // Returning false reports the click as not handled by this listener.
        return false;
    }

    @Override
    public Object then(Task task) {
        CountDownLatch countDownLatch = (CountDownLatch) target;
        // The latch is counted down whether the task succeeded or failed, because the task's
        // result is never inspected; the continuation itself yields null.
        countDownLatch.countDown();
        return null;
    }

}
