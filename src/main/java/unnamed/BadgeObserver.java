package unnamed;

import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;

import java.util.HashMap;

/**
 * Watches Samsung's badge provider (content://com.sec.badge/apps, registered by BadgeManager below
 * API 26) and reports each app whose count changed, keyed "package/class", as a badge count.
 */
public final class BadgeObserver extends ContentObserver {

    public final BadgeManager manager;

    public final Uri uri;

    public BadgeObserver(BadgeManager manager, Handler handler, Uri uri) {
        super(handler);
        this.manager = manager;
        this.uri = uri;
    }

    @Override
    public final void onChange(boolean selfChange) {
        HashMap counts = (HashMap) this.manager.activityRef;
        Cursor cursor = this.manager.context.getContentResolver().query(this.uri,
                new String[]{"package", "class", "badgecount"}, null, null, null);
        if (cursor == null) {
            return;
        }
        try {
            while (cursor.moveToNext()) {
                String key = AnimUtils.joinComponent(cursor.getString(0), cursor.getString(1));
                int count = cursor.getInt(2);
                // Only a count that differs from the last one seen is reported.
                Object last = counts.put(key, count);
                if (last == null || ((Integer) last).intValue() != count) {
                    LauncherHelper.reportBadgeCount(count, this.manager.context, key, false);
                }
            }
        } finally {
            cursor.close();
        }
    }
}
