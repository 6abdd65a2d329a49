package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.rxjava3.core.CompletableEmitter;
import io.reactivex.rxjava3.core.CompletableOnSubscribe;
import io.realm.Realm;
import jp.co.evbelio.android.launcher.model.Item;

/**
 * Removes every stored item that starts an activity of the uninstalled package.
 */
public final class PackageRemovalTask implements CompletableOnSubscribe {
    public final Context context;
    public final int kind;
    public final String packageName;

    public PackageRemovalTask(Context context, int kind, String packageName) {
        this.context = context;
        this.kind = kind;
        this.packageName = packageName;
    }

    @Override
    public void subscribe(CompletableEmitter emitter) {
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.executeTransaction(r -> {
                List<String> uuids = new ArrayList<>();
                for (Item item : r.where(Item.class).findAll()) {
                    if (TextUtils.equals(packageName, Item.getItemPackageName(item))) {
                        uuids.add(item.getUuid());
                    }
                }
                for (String uuid : uuids) {
                    Item.remove(context, r, uuid);
                }
            });
            emitter.onComplete();
        } catch (Exception e) {
            emitter.onError(e);
        }
    }
}
