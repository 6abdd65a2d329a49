/*
 * Turns a list of (page index, item) pairs into one IndexedItems event on the shared bus, then
 * toasts the manager's collected error messages, one per line.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;

import androidx.core.util.Pair;

import java.util.ArrayList;
import java.util.List;

import jp.co.evbelio.android.launcher.BusProvider;

/**
 * Receives the (page index, item) pairs LauncherItemManager.addShortcut made for several picked
 * apps (kind 1) and has the home page show them; the picks that did not fit show the manager's
 * messages.
 */
public final class PickedAppsPlacedObserver implements SingleObserver {
    public final LauncherItemManager manager;
    public final Context context;
    public final int kind;

    public PickedAppsPlacedObserver(LauncherItemManager manager, Context context, int kind) {
        this.manager = manager;
        this.context = context;
        this.kind = kind;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onSuccess(Object result) {
        final List<Object> items = new ArrayList<>();
        // Only the last pair's page survives the loop, so all items post under that page; an empty
        // list keeps page 0 but posts nothing.
        int page = 0;
        for (Object pair : (List) result) {
            page = (Integer) ((Pair) pair).first;
            items.add(((Pair) pair).second);
        }
        if (!items.isEmpty()) {
            BusProvider.getInstance().post(new IndexedItems(page, items));
        }
        // Messages show even after a success, because some picks may not have fit while others
        // were placed.
        if (!this.manager.errorMessages.isEmpty()) {
            Toast.makeText(this.context, TextUtils.join("\n", this.manager.errorMessages), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onError(Throwable e) {
        // A failure prefers the manager's messages; with none, String.valueOf turns a null
        // exception message into the text "null".
        final String message = this.manager.errorMessages.isEmpty() ? String.valueOf(e.getMessage()) : TextUtils.join("\n", this.manager.errorMessages);
        Toast.makeText(this.context, message, Toast.LENGTH_SHORT).show();
    }
}
