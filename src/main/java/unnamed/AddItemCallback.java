/*
 * Finishes adding a pinned item once its uuid arrives. onSuccess loads that Item from the default
 * Realm and posts it on the bus with the configured initial page. It then flags the screen as
 * updated, accepts the pin request if one exists, closes Realm and finishes the activity.
 */
package unnamed;

import android.content.Context;
import android.content.pm.LauncherApps;
import io.realm.Realm;

import java.util.ArrayList;

import jp.co.evbelio.android.launcher.AddItemActivity;
import jp.co.evbelio.android.launcher.model.Item;
import jp.co.evbelio.android.launcher.BusProvider;
import io.reactivex.rxjava3.core.SingleObserver;
import jp.co.evbelio.android.launcher.R;

/**
 * Built with an AddItemActivity it observes the pinned shortcut's item uuid. Its other role, Compose
 * UI's AutofillManager wrapper, is in AddItemCallbackComposeUi (not in the build).
 */
public final class AddItemCallback implements SingleObserver {
    public final Context context;
    // The AddItemActivity.
    public Object activity;

    public AddItemCallback(AddItemActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public void onSubscribe(io.reactivex.rxjava3.disposables.Disposable disposable) {
    }

    @Override
    public void onError(Throwable th) {
        // Errors are ignored: the activity is neither finished nor is the pin request accepted.
        int i = AddItemActivity.DEFAULT_REQUEST_CODE;
    }

    @Override
    public void onSuccess(Object obj) {
        String str = (String) obj;
        AddItemActivity activity = (AddItemActivity) this.activity;
        int i = AddItemActivity.DEFAULT_REQUEST_CODE;
        Context context = this.context;
        // The item is posted for the page stored under this preference key.
        int page = PrefUtils.getIntPref(context, R.string.key_screen_page_initial_index, R.integer.screen_page_initial_index_default);
        ArrayList arrayList = new ArrayList();
        Realm realm = null;
        try {
            realm = Realm.getDefaultInstance();
            // The item is built here, inside the try, before the finally block closes realm.
            arrayList.add(Item.immutableItem(realm.where(Item.class).equalTo("uuid", str).findFirst()));
            BusProvider.getInstance().post(new IndexedItems(page, arrayList));
            PrefUtils.putBoolean(context, R.string.key_updated_screen, true);
            LauncherApps.PinItemRequest pinItemRequest = activity.pinItemRequest;
            if (pinItemRequest != null) {
                pinItemRequest.accept();
            }
        } catch (Exception unused) {
            int i2 = AddItemActivity.DEFAULT_REQUEST_CODE;
        } finally {
            if (realm != null) {
                realm.close();
            }
        }
        // This sits outside the try, so the activity finishes after both success and a caught
        // failure.
        activity.finish();
    }
}
