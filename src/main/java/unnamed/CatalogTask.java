package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.LauncherApps;
import android.content.pm.ShortcutInfo;
import android.graphics.drawable.Drawable;

import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.core.SingleOnSubscribe;
import io.realm.Realm;

import java.util.Objects;

import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.home.PageIndicatorView;
import jp.co.evbelio.android.launcher.home.dock.DockFragment;
import jp.co.evbelio.android.launcher.model.Item;
import jp.co.evbelio.android.launcher.model.Page;

/**
 * The dock pager's page listener (MultiModeHolder's dock set-up): moves the dock's page indicator
 * to the page shown, as the screen pager's listener (MultiTypeHolder kind 7) does for the screen.
 * Built by AddItemActivity with a pinned shortcut, it stores that shortcut in the first free cell
 * of the home pages and emits the new item's uuid.
 */
public final class CatalogTask implements PageChangedListener, SingleOnSubscribe<String> {
    public DockFragment fragment;
    public PageIndicatorView indicatorView;
    public final Context context;
    public ShortcutInfo info;
    public Intent intent;

    public CatalogTask(DockFragment fragment, PageIndicatorView indicatorView, Context context) {
        this.fragment = fragment;
        this.indicatorView = indicatorView;
        this.context = context;
    }

    public CatalogTask(Context context, ShortcutInfo info, Intent intent) {
        this.context = context;
        this.info = info;
        this.intent = intent;
    }

    @Override
    public final void onPageChanged(int page) {
        indicatorView.setPageIndex(page);
        indicatorView.invalidate();
    }

    /** The shortcut starts through LauncherApps by its "in_app/package/id" key (ItemLauncher). */
    @Override
    public final void subscribe(SingleEmitter<String> emitter) {
        final Drawable icon = context.getSystemService(LauncherApps.class).getShortcutIconDrawable(info, 0);
        final String iconFile = icon == null ? null : ActivityUtils.encodeBitmap(context, ViewBitmapUtils.toBitmap(icon));
        final Intent launch = new Intent(Intent.ACTION_MAIN).setComponent(info.getActivity());
        final String[] uuid = {null};
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.executeTransaction(r -> {
                final ParcelableTaskHolder found = ShortcutHelper.findFreeSlot(context, r, -1, 0, 0);
                if (found == null) {
                    return;
                }
                final int[] cell = (int[]) found.second;
                final Item item = Item.createShortcut(r, AnimUtils.buildKey("in_app", AnimUtils.buildKey(info.getPackage(), info.getId())),
                        launch, cell[0], cell[1], String.valueOf(info.getShortLabel()), false, "", Objects.toString(iconFile, ""), true, false);
                ((Page) found.first).getItems().add(item);
                uuid[0] = item.getUuid();
            });
        }
        if (uuid[0] == null) {
            emitter.onError(new IllegalStateException(context.getString(R.string.no_empty_space, context.getString(R.string.shortcut), info.getShortLabel())));
        } else {
            emitter.onSuccess(uuid[0]);
        }
    }
}
