package jp.co.evbelio.android.launcher.home.shortcut;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.OldHelpers;
import android.view.View;

import jp.co.evbelio.android.launcher.dressup.DressupActivity;
import jp.co.evbelio.android.launcher.model.db.DrawerItem;
import jp.co.evbelio.android.launcher.model.db.HomeItem;
import jp.co.evbelio.android.launcher.search.SearchActivity;

/**
 * A tap on an old drawer's shortcut (its view's tag is the DrawerItem): the app starts, and the
 * item's start count and time, which the favourite tab sorts by, are stored. A tap on the old
 * home's page cell (its tag is the HomeItem) starts the item's intent.
 */
public class ShortcutClickListener implements View.OnClickListener {

    private static final ShortcutClickListener INSTANCE = new ShortcutClickListener();

    public static ShortcutClickListener getInstance() {
        return INSTANCE;
    }

    @Override
    public void onClick(View view) {
        if (view.getTag() instanceof DrawerItem) {
            final Context context = view.getContext();
            final DrawerItem item = (DrawerItem) view.getTag();
            try {
                context.startActivity(ownEntry(context, new Intent(Intent.ACTION_MAIN)
                        .addCategory(Intent.CATEGORY_LAUNCHER)
                        .setComponent(new ComponentName(item.packageName, item.className)))
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED));
            } catch (ActivityNotFoundException e) {
                // an item whose app is gone does nothing
                return;
            }
            item.startingCount++;
            item.startedAt = System.currentTimeMillis();
            DrawerItem.put(context.getApplicationContext(), item);
        } else if (view.getTag() instanceof HomeItem) {
            final Intent intent = OldHelpers.parseIntentUri(((HomeItem) view.getTag()).intent);
            if (intent != null) {
                try {
                    view.getContext().startActivity(ownEntry(view.getContext(), intent).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                } catch (ActivityNotFoundException | SecurityException e) {
                    // an item whose app is gone does nothing
                }
            }
        }
    }

    /**
     * The old store keeps the app's own entries by name (its component's class): dress-up opens the
     * theme store, information its news tab (where the unread information count shows), portal the
     * search portal and app search the search screen's app mode. Any other intent stays as it is.
     */
    public static Intent ownEntry(Context context, Intent intent) {
        final ComponentName name = intent.getComponent();
        if (name == null || !context.getPackageName().equals(name.getPackageName())) {
            return intent;
        }
        switch (name.getClassName()) {
            case HomeItem.CLASS_NAME_DRESSUP:
                return new Intent(context, DressupActivity.class);
            case HomeItem.CLASS_NAME_INFORMATION:
                return new Intent(context, DressupActivity.class).putExtra("tab", "news");
            case HomeItem.CLASS_NAME_PORTAL:
                return new Intent(context, SearchActivity.class);
            case HomeItem.CLASS_NAME_APP_SEARCH:
                return new Intent(context, SearchActivity.class).putExtra("appSearch", true);
            default:
                return intent;
        }
    }
}
