package unnamed;

import android.content.Context;

import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.core.SingleOnSubscribe;
import io.realm.Realm;

import java.util.ArrayList;

import jp.co.evbelio.android.launcher.home.drawer.DrawerFragment;
import jp.co.evbelio.android.launcher.model.Drawer;

/**
 * Kind 19: reads the drawer's items for the drawer screen, off the main thread (an empty list
 * without a drawer row). Kind 18: the swipe listener of the drawer's ad, bound to its pager.
 */
public final class ImageLoader implements SingleOnSubscribe, OnSwipeListener {
    public final Object owner;
    public final int kind;

    public ImageLoader(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void subscribe(SingleEmitter emitter) {
        final DrawerFragment fragment = (DrawerFragment) this.owner;
        final Context context = fragment.getContext();
        try (Realm realm = Realm.getDefaultInstance()) {
            final Drawer drawer = realm.where(Drawer.class).findFirst();
            emitter.onSuccess(drawer == null || context == null ? new ArrayList() : fragment.buildItemList(context, drawer));
        }
    }
}
