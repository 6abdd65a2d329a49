/*
 * Handles the remove button on one page of the edit screen. The activity comes from the base
 * class's weak reference, and nothing happens once it is gone. When editing is locked, only the
 * lock notice is shown. Otherwise the page is removed inside one Realm transaction, and the
 * rebuild event is posted only if the removal reports success.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import io.realm.Realm;

import jp.co.evbelio.android.launcher.BusProvider;
import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.home.edit.screen.EditPagedView;
import jp.co.evbelio.android.launcher.home.edit.screen.ScreenFragment;
import jp.co.evbelio.android.launcher.model.Page;

/**
 * The remove button of an edit-screen page: removes the page with its items (the last page is
 * kept) and has the pages rebuilt (ScreenRequestEvent, staying on the current page).
 */
public final class PageClickListener extends EditPageClickListenerBase {
    public final ScreenFragment fragment;
    public final EditPagedView pagedView;
    public final Page page;

    public PageClickListener(ScreenFragment fragment, BaseActivity activity, EditPagedView pagedView, Page page) {
        super(activity);
        this.fragment = fragment;
        this.pagedView = pagedView;
        this.page = page;
    }

    @Override
    public void onClick(View view) {
        final BaseActivity activity = this.activityRef.get();
        if (activity == null) {
            return;
        }
        final Context context = activity.getApplicationContext();
        // When unset, the lock preference falls back to the home_lock_default resource; a locked
        // home gives haptic feedback and a toast and changes nothing.
        if (PrefUtils.getPrefBoolean(context, R.string.key_home_lock, R.bool.home_lock_default)) {
            PageItemClickDropHandler.onEditLocked(activity, view);
            return;
        }
        // The one-element array lets the transaction lambda pass its result out, because a lambda
        // cannot assign a local variable.
        final boolean[] removed = {false};
        // try-with-resources closes the Realm instance once the transaction has finished.
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.executeTransaction(r -> removed[0] = Page.remove(context, r, this.page.getUuid(), 1));
        }
        // When Page.remove returns false, nothing is posted and the pages stay as drawn.
        if (removed[0]) {
            BusProvider.getInstance().post(new ScreenRequestEvent(-1));
        }
    }
}
