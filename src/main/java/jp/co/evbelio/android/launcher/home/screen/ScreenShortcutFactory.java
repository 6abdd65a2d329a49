package jp.co.evbelio.android.launcher.home.screen;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import com.squareup.picasso.Picasso;

import java.io.IOException;

import io.realm.Realm;
import jp.co.evbelio.android.launcher.model.Item;
import jp.co.evbelio.android.launcher.model.RealmLocker;
import unnamed.ActivityUtils;
import unnamed.AddShortcutTransaction;

/**
 * Shortcut icons given by URL (folder presets): the image is fetched and kept among the icons.
 */
public final class ScreenShortcutFactory {

    /**
     * Fetches the image at iconUrl (blocking, so off the main thread) and stores it as a new PNG
     * among the icons; its file name, or "" (no file, as for a shortcut without a URL) when it
     * could not be fetched or written.
     */
    public static String saveIconAndGetIconFileName(Context context, String iconUrl) {
        try {
            Bitmap bitmap = Picasso.get().load(iconUrl).get();
            String fileName = bitmap != null ? ActivityUtils.encodeBitmap(context, bitmap) : null;
            return fileName != null ? fileName : "";
        } catch (IOException e) {
            return "";
        }
    }

    /**
     * A shortcut the server lists (RegularController): placed on home page screenNo at the free
     * cell nearest (colIndex, rowIndex), its icon fetched from imageUrl; the stored item, or null
     * when the page has no free cell.
     */
    public Item createFromShortcuts(Context context, Intent intent, String title, int screenNo,
            int colIndex, int rowIndex, String imageUrl) {
        String iconFile = saveIconAndGetIconFileName(context, imageUrl);
        String[] uuid = new String[1];
        synchronized (RealmLocker.LOCK) {
            try (Realm realm = Realm.getDefaultInstance()) {
                realm.executeTransaction(new AddShortcutTransaction(null, screenNo,
                        ScreenFragment.class.getName(), colIndex, rowIndex, 1, 1, new boolean[1],
                        intent, title == null ? "" : title, iconFile, uuid));
                Item item = uuid[0] == null ? null
                        : realm.where(Item.class).equalTo("uuid", uuid[0]).findFirst();
                return item == null ? null : Item.immutableItem(item);
            }
        }
    }

    /** A listed shortcut that is already on the home gets the icon now at imageUrl. */
    public void updateFromShortcuts(Context context, Intent intent, final Item item, String imageUrl) {
        final String iconFile = saveIconAndGetIconFileName(context, imageUrl);
        if (iconFile.isEmpty()) {
            return;
        }
        synchronized (RealmLocker.LOCK) {
            try (Realm realm = Realm.getDefaultInstance()) {
                realm.executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm r) {
                        Item stored = r.where(Item.class).equalTo("uuid", item.getUuid()).findFirst();
                        if (stored != null && stored.getIcon() != null) {
                            stored.getIcon().setFileName(iconFile);
                            stored.setUpdatedAt(System.currentTimeMillis());
                        }
                    }
                });
            }
        }
    }
}
