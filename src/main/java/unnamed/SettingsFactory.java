package unnamed;

import android.app.Application;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.core.CompletableOnSubscribe;
import io.reactivex.rxjava3.core.CompletableEmitter;
import androidx.core.util.Pair;
import android.graphics.Path;
import android.os.Bundle;
import android.util.Log;

// import androidx.webkit.WebViewStartUpResult;  (only the library roles used it)

import io.reactivex.rxjava3.disposables.Disposable;
import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import jp.co.evbelio.android.launcher.model.History;
import jp.co.evbelio.android.launcher.model.Item;
import jp.co.evbelio.android.launcher.model.RealmLocker;

// import org.chromium.support_lib_boundary.SpeculativeLoadingConfigBoundaryInterface;  (only the library roles used it)
import org.json.JSONException;
import org.json.JSONObject;
import jp.co.evbelio.android.launcher.BusProvider;

/**
 * One class serving many interface roles; only toString() depends on type, the other methods
 * behave the same for every instance.
 */
// The library roles' members are in SettingsFactoryLibraries. The class line as it was:
// public final class SettingsFactory implements SingleObserver, Listener3, ValueSupplier, CompletableOnSubscribe, Validator, SpeculativeLoadingConfigBoundaryInterface, Observer2, ValueProvider, Seeker, Releasable, BundleReceiver, Encoder, WebViewStartUpResult, Notifier {
public final class SettingsFactory implements SingleObserver, CompletableOnSubscribe, Releasable, kotlin.jvm.functions.Function1 {
    public final int type;
    public static SettingsFactory instance;

    public SettingsFactory(int i) {
        this.type = i;
    }

    public static Path makeLine(float f, float f2, float f3, float f4) {
        Path path = new Path();
        path.moveTo(f, f2);
        path.lineTo(f3, f4);
        return path;
    }

    @Override
    public void onSubscribe(Disposable disposable) {
    }

    /**
     * Holds RealmLocker.LOCK for the whole delete so other code locking on it cannot interleave.
     * Only History rows whose type is "web" are removed.
     */
    @Override
    public void subscribe(CompletableEmitter emitter) {
        Object obj = RealmLocker.LOCK;
        synchronized (obj) {
            Realm realm = null;
            try {
                realm = Realm.getDefaultInstance();
                RealmResults findAll = realm.where(History.class).equalTo("type", "web").findAll();
                realm.beginTransaction();
                findAll.deleteAllFromRealm();
                realm.commitTransaction();
                emitter.onComplete();
            } catch (Exception e) {
                // An open transaction is cancelled before reporting the error; the finally block
                // always closes the Realm.
                if (!(realm == null || !realm.isInTransaction() || realm == null)) {
                    realm.cancelTransaction();
                }
                emitter.onError(e);
            } finally {
                if (realm != null) {
                    realm.close();
                }
            }
        }
    }

    // The back callback Utf8Processor.addBackCallback takes (ThemeChangeActivity's type 20 blocks back).
    @Override
    public Object invoke(Object callback) {
        release();
        return kotlin.Unit.INSTANCE;
    }

    @Override
    public void release() {
    }


    @Override
    public void onError(Throwable th) {
    }

    @Override
    public void onSuccess(Object obj) {
        // obj must be a Pair holding an Integer and an Item, or the casts throw
        // ClassCastException.
        Pair diyEditTarget = (Pair) obj;
        int intValue = ((Integer) diyEditTarget.first).intValue();
        Item item = (Item) diyEditTarget.second;
        ArrayList arrayList = new ArrayList();
        arrayList.add(Item.immutableItem(item));
        BusProvider.getInstance().post(new IndexedItems(intValue, arrayList));
    }

    @Override
    public String toString() {
        String str = "@";
        StringBuilder stringBuilder;
        int hashCode;
        // Types 5 and 25 give "CreationExtras.Key@<hex hashCode><class name>"; other types fall
        // back to Object.toString().
        switch (this.type) {
            case 14:
                return "SharingStarted.Eagerly";
            default:
                return super.toString();
        }
    }
}
