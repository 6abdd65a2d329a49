package unnamed;

import android.content.Context;
import android.content.pm.LauncherApps;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.autofill.AutofillManager;
import android.view.autofill.AutofillValue;

import androidx.compose.ui.platform.AndroidComposeView;

import io.realm.Realm;

import java.util.ArrayList;

import jp.co.evbelio.android.launcher.AddItemActivity;
import jp.co.evbelio.android.launcher.model.Item;
import jp.co.evbelio.android.launcher.BusProvider;
import io.reactivex.rxjava3.core.SingleObserver;

/**
 * Serves two roles. Built with an AddItemActivity it observes a single item uuid; built with only
 * a Context it wraps the AutofillManager. Both roles share the activity field.
 */
public final class AddItemCallback implements SingleObserver {
    public final Context context;
    // Holds the AddItemActivity or, once looked up, the AutofillManager.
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
        int i = AddItemActivity.DEFAULT_REQUEST_CODE;
    }

    /**
     * Leaves activity null, so the AutofillManager is looked up on first use.
     */
    public AddItemCallback(Context context) {
        this.context = context;
    }

    /**
     * Looks up the item by uuid, posts it with the saved page, stores a flag and accepts any pin
     * request. An exception skips the remaining steps, but Realm is still closed and the activity
     * always finishes.
     */
    @Override
    public void onSuccess(Object obj) {
        String str = (String) obj;
        AddItemActivity activity = (AddItemActivity) this.activity;
        int i = AddItemActivity.DEFAULT_REQUEST_CODE;
        Context context = this.context;
        int page = PrefUtils.getInt(context, 2131887032, 2131361970);
        ArrayList arrayList = new ArrayList();
        Realm realm = null;
        try {
            realm = Realm.getDefaultInstance();
            arrayList.add(Item.immutableItem((Item) realm.where(Item.class).equalTo("uuid", str).findFirst()));
            BusProvider.getInstance().post(new IndexedItems(page, arrayList));
            PrefUtils.putBoolean(context, 2131887247, true);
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
        activity.finish();
    }

    public void commit() {
        getAutofillManager().commit();
    }

    public AutofillManager getAutofillManager() {
        // Valid only for instances built with the Context constructor. With the other one this
        // cast fails on the stored AddItemActivity.
        AutofillManager autofillManager = (AutofillManager) this.activity;
        if (autofillManager != null) {
            return autofillManager;
        }
        // The manager is cached in the field once found. null is returned when the service is not
        // available.
        AutofillManager manager = AutofillApi.asAutofillManager(this.context.getSystemService(AutofillApi.managerClass()));
        if (manager != null) {
            this.activity = manager;
            return manager;
        }
        Logger4.report("Could not locate AutofillManager from context");
        return null;
    }

    public void notifyValueChanged(AndroidComposeView view, int id, AutofillValue value) {
        getAutofillManager().notifyValueChanged(view, id, value);
    }

    public void notifyViewEntered(AndroidComposeView view, int id, Rect bounds) {
        getAutofillManager().notifyViewEntered(view, id, bounds);
    }

    public void notifyViewExited(AndroidComposeView view, int id) {
        getAutofillManager().notifyViewExited(view, id);
    }

    public void notifyVisibilityChanged(View view, int id, boolean visible) {
        // Visibility changes are reported only on API 27 and above. Below that this call does
        // nothing.
        if (Build.VERSION.SDK_INT >= 27) {
            AutofillApi27.notifyVisibilityChanged(view, getAutofillManager(), id, visible);
        }
    }
}
