package unnamed;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import io.realm.Realm;

import jp.co.evbelio.android.launcher.home.menu.MenuFragment;
import jp.co.evbelio.android.launcher.model.Menu;

/**
 * Fills the menu grid once its Realm is open: the stored menu becomes the grid's adapter and the
 * grid gets its touch gestures. Nothing happens when the menu is gone or has no menu row.
 */
public final class RealmCallback extends Realm.Callback {
    public final MenuFragment fragment;
    public final BaseActivity activity;
    public final RecyclerView listView;
    public final Context context;
    public final int columns;

    public RealmCallback(MenuFragment fragment, BaseActivity activity, RecyclerView listView, Context context, int columns) {
        this.fragment = fragment;
        this.activity = activity;
        this.listView = listView;
        this.context = context;
        this.columns = columns;
    }

    @Override
    public void onSuccess(Realm realm) {
        if (this.fragment.getView() == null) {
            realm.close();
            return;
        }
        final Menu menu = realm.where(Menu.class).findFirst();
        if (menu == null) {
            realm.close();
            return;
        }
        // the adapter reads the live menu: this Realm stays open until the grid goes (the last one opened is closed then)
        if (this.fragment.gridRealm != null) {
            this.fragment.gridRealm.close();
        }
        this.fragment.gridRealm = realm;
        this.listView.setAdapter(new MenuAdapter(this.activity, menu));
        this.fragment.setupTouchGesture(this.context, this.listView);
    }
}
