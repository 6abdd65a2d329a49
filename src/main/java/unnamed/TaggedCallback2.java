/*
 * Bundles several callbacks into one object whose three generic fields are cast to different types
 * in each method. The Realm transaction branches on tag. Tag 2 resets and reapplies item badge
 * counts, logging each change as a key/count pair in a caller-supplied list. Tag 7 toggles a theme
 * favorite, and any other tag refreshes one item's icon and timestamp. The other methods ignore
 * tag, so the constructor arguments must match the types the invoked method casts to, or a
 * ClassCastException follows.
 */
package unnamed;

import io.reactivex.rxjava3.core.CompletableOnSubscribe;
import io.reactivex.rxjava3.core.CompletableEmitter;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import jp.co.evbelio.android.launcher.model.Favorite;
import jp.co.evbelio.android.launcher.model.Icon;
import jp.co.evbelio.android.launcher.model.Item;
import jp.co.evbelio.android.launcher.theme.DetailFragment;


/**
 * Multi-purpose callback; {@code tag} selects what each method does.
 */
public final class TaggedCallback2
        implements Realm.Transaction,
                   Realm.Transaction.OnSuccess,
                   CompletableOnSubscribe,
                   ConsentInformation.OnConsentInfoUpdateFailureListener {

    /**
     * Read only by execute; subscribe, onConsentInfoUpdateFailure and onSuccess never consult it.
     */
    public final int tag;

    public final Object owner;

    public final Object extra1;

    public final Object extra2;

    public TaggedCallback2(int tag, Object owner, Object extra1, Object extra2) {
        this.tag = tag;
        this.owner = owner;
        this.extra1 = extra1;
        this.extra2 = extra2;
    }



    @Override
    public void execute(Realm realm0) {
        switch (tag) {
            case 2:
                Context context = (Context) owner;
                ArrayList arrayList = (ArrayList) extra1;
                List changes = (List) extra2;
                // First pass zeroes every item whose badge is positive and records (first key
                // segment, 0) so the badge can be cleared; items with a null key are skipped.
                for (Item item : realm0.where(Item.class).findAll()) {
                    String key = item.getKey();
                    if (key != null) {
                        if (item.getBadgeSize() > 0) {
                            item.setBadgeSize(0);
                            // Only the first part of the split key is reported, and an empty first
                            // part adds no pair.
                            String[] keyParts = AnimUtils.splitKey(2, key);
                            if (keyParts.length > 0 && !TextUtils.isEmpty(keyParts[0])) {
                                arrayList.add(new Pair(keyParts[0], 0));
                            }
                        }
                    }
                }
                // Second pass applies each incoming (component, count) pair to items whose key
                // starts with the normalized component key. It also applies it to items whose key
                // exactly equals any component collected for that string. One item can appear in
                // the list more than once, for example as zero from the first pass and then with
                // its new count.
                for (Iterator it = changes.iterator(); it.hasNext(); ) {
                    Pair pair = (Pair) it.next();
                    String s = (String) pair.first;
                    int i = (Integer) pair.second;
                    String componentKey = LauncherHelper.normalizeComponentKey(s);
                    for (Item item2 : realm0.where(Item.class)
                            .beginsWith("key", componentKey)
                            .findAll()) {
                        item2.setBadgeSize(i);
                        arrayList.add(new Pair(s, i));
                    }
                    for (String componentKey2 : LauncherHelper.collectComponents(context, s)) {
                        for (Item item3 : realm0.where(Item.class)
                                .equalTo("key", componentKey2)
                                .findAll()) {
                            item3.setBadgeSize(i);
                            arrayList.add(new Pair(componentKey2, i));
                        }
                    }
                }
                return;
            case 7:
                DetailFragment detailFragment = (DetailFragment) owner;
                boolean[] zArr = (boolean[]) extra1;
                String str = (String) extra2;
                // The array is an out parameter, so the caller can read the toggle result after
                // the transaction finishes.
                zArr[0] = Favorite.toggle(realm0, "theme", String.valueOf(detailFragment.themeId), str);
                return;
            default:
                String str2 = (String) owner;
                Context context2 = (Context) extra1;
                String str3 = (String) extra2;
                // findFirst yields null when no item has this uuid, and then nothing is changed.
                Item item4 = realm0.where(Item.class).equalTo("uuid", str2).findFirst();
                if (item4 != null) {
                    Icon icon = item4.getIcon();
                    if (icon != null) {
                        Icon.update(context2, icon, null, str3);
                    }
                    // The timestamp is bumped even when the item has no icon.
                    item4.setUpdatedAt(System.currentTimeMillis());
                }
        }
    }

    @Override
    public void subscribe(CompletableEmitter emitter) {
        ((LauncherItemManager) owner).refreshIcons((Context) extra1, (String) extra2, emitter);
    }


    @Override
    public void onConsentInfoUpdateFailure(FormError formError) {
        FloatingActionButton floatingActionButton = (FloatingActionButton) owner;
        Drawable drawable = (Drawable) extra1;
        CircularProgressIndicator circularProgressIndicator = (CircularProgressIndicator) extra2;
        formError.getErrorCode();
        formError.getMessage();
        // Returns the button to its idle state: original drawable, clickable again, progress
        // indicator hidden.
        floatingActionButton.setImageDrawable(drawable);
        floatingActionButton.setClickable(true);
        circularProgressIndicator.setVisibility(View.GONE);
    }








    @Override
    public void onSuccess() {
        StampDecorator decorator = (StampDecorator) owner;
        Realm realm = (Realm) extra1;
        Runnable callback = (Runnable) extra2;
        // The clear runs under the set's own monitor, so code that also synchronizes on it never
        // sees a partial clear.
        synchronized (decorator.removedStamps) {
            decorator.removedStamps.clear();
        }
        // The Realm is closed before the callback runs, so the callback must not use this
        // instance.
        realm.close();
        callback.run();
    }



    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
