package jp.co.evbelio.android.launcher;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.support.v4.app.OldHelpers;
import android.view.View;

import jp.co.evbelio.android.launcher.home.shortcut.ShortcutClickListener;
import jp.co.evbelio.android.launcher.model.db.HomeItem;
import jp.co.evbelio.android.plushome.lib.util.Logger;

/**
 * The old home's dock bar cells: a cell holding a stored item starts its intent (the dress-up
 * item, named "dressup", the theme store: ShortcutClickListener.ownEntry); the middle cell's item, the drawer icon (no intent),
 * opens the drawer.
 */
final class DockbarClickListener implements View.OnClickListener {

    private final LauncherMain activity;

    DockbarClickListener(LauncherMain activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Object tag = view.getTag();
        if (!(tag instanceof HomeItem)) {
            return;
        }
        if (((HomeItem) tag).container == HomeItem.CONTAINER_DOCKBAR_MAB) {
            activity.getHomeController().openDrawer(activity.getSupportFragmentManager());
            return;
        }
        Intent intent = OldHelpers.parseIntentUri(((HomeItem) tag).intent);
        if (intent == null) {
            return;
        }
        intent = ShortcutClickListener.ownEntry(activity, intent);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException | SecurityException e) {
            Logger.error("DockbarClickListener", e);
        }
    }
}
